// Stands in for Connect SDK's ServiceCommandError (com.connectsdk, not served by any registry): why a request to the
// TV, the connection or the discovery failed.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {

    public ServiceCommandError(String message) {
        super(message);
    }
}
