// Stands in for Connect SDK's PowerControl (com.connectsdk, not served by any registry): turning the TV off.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface PowerControl {

    void powerOff(ResponseListener<Object> listener);
}
