// Stands in for Connect SDK's ServiceSubscription (com.connectsdk, not served by any registry): a running
// subscription to the TV; the listener hears each update until it is unsubscribed.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {

    void unsubscribe();
}
