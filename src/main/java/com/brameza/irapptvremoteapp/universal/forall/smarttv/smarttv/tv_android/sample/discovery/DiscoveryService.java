package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery;

import android.os.Handler;

/**
 * Base class for implementing an discovery provider for different network discovery technologies.
 */
public abstract class DiscoveryService {
    /**
     * Callback for use when discovering new endpoints.
     */
    public static abstract class Callback {
        /**
         * The manager counts onStarted and onStopped across all services, so each service has to
         * report them in pairs.
         */
        public abstract void onStarted();

        public abstract void onFound(ServiceEndpoint endpoint);

        public abstract void onLost(ServiceEndpoint endpoint);

        public abstract void onStopped();

        public abstract void onError(int error);
    }

    /**
     * The package-private constructor limits subclasses to this package.
     */
    DiscoveryService() {
    }

    /**
     * Start the discovery service if needed before discovery is started.
     */
    public void start() {
    }

    /**
     * Begin discovery of remote endpoints.
     *
     * @param callback the callback to receive notifications of discovery events
     * @param handler a handler from which to deliver notifications
     */
    public abstract void startDiscovery(Callback callback, Handler handler);

    /**
     * Halt discovery of remote endpoints.
     */
    public abstract void stop();
}
