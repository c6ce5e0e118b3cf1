// Stands in for Connect SDK's WebAppLauncher (com.connectsdk, not served by any registry). The app only asks a
// device for it; the webOS service here launches no web apps, so a device answers null.
package com.connectsdk.service.capability;

public interface WebAppLauncher {
}
