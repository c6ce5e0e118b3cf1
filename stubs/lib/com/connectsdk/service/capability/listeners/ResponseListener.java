// Stands in for Connect SDK's ResponseListener (com.connectsdk, not served by any registry): the answer to one
// request. Called on the main thread.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {

    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
