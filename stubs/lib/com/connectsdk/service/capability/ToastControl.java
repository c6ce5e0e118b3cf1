// Stands in for Connect SDK's ToastControl (com.connectsdk, not served by any registry). The app only asks a device
// for it and checks its capability names; the webOS service here shows no toasts, so a device answers null.
package com.connectsdk.service.capability;

public interface ToastControl {

    String[] Capabilities = {"ToastControl.Show"};
}
