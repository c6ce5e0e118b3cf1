// Stands in for Connect SDK's TextInputControl (com.connectsdk, not served by any registry): typing into the text
// field focused on the TV.
package com.connectsdk.service.capability;

import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface TextInputControl {

    String[] Capabilities = {
            "TextInputControl.Send", "TextInputControl.Delete", "TextInputControl.Enter", "TextInputControl.Subscribe"
    };

    interface TextInputStatusListener extends ResponseListener<TextInputStatusInfo> {
    }

    void sendText(String input);

    void sendDelete();

    void sendEnter();

    ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener);
}
