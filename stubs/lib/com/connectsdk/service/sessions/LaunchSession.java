// Stands in for Connect SDK's LaunchSession (com.connectsdk, not served by any registry): something the app opened
// on the TV (an app, the input picker, a media viewer), which close() shuts again.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

public abstract class LaunchSession {

    public abstract void close(ResponseListener<Object> listener);
}
