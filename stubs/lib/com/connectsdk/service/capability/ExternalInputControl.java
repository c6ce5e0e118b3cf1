// Stands in for Connect SDK's ExternalInputControl (com.connectsdk, not served by any registry): the TV's input picker.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface ExternalInputControl {

    String[] Capabilities = {"ExternalInputControl.Picker.Launch", "ExternalInputControl.Picker.Close"};

    void launchInputPicker(Launcher.AppLaunchListener listener);

    void closeInputPicker(LaunchSession launchSession, ResponseListener<Object> listener);
}
