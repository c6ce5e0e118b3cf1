/*
 * Runs network discovery for Android TV remote endpoints and passes de-duplicated results to one
 * DiscoveryListener. The constructor creates a single NSD discovery service. startDiscovery wraps
 * the listener in a ForwardingCallback that each service reports into, and that callback runs
 * every found or lost endpoint through updateEndpoint. Its maps, keyed by the "bt" parameter and
 * by URI authority, decide whether an event is reported as found, replaced, lost or not at all.
 * stopDiscovery stops the services and empties every map.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * Manager which ties all discovery providers together to find remote endpoints.
 */
public final class DiscoveryManager2 {
    private final List<DiscoveryService> discoverers;
    private final ArrayMap<String, ServiceEndpoint> endpointsById = new ArrayMap<String, ServiceEndpoint>();
    /**
     * One device per URI authority (host and port); the replacement path in onFound overwrites the
     * entry.
     */
    private final ArrayMap<String, DiscoveredDevice> endpointsByAuthority = new ArrayMap<>();
    /**
     * Devices with a non-empty "bt" parameter, added when found and removed when lost.
     */
    private final ArrayMap<String, ServiceEndpoint> pendingById = new ArrayMap<String, ServiceEndpoint>();
    /**
     * Non-null while a discovery session runs; every service reports into this same callback.
     */
    private DiscoveryService.Callback discoveryListener;

    public static abstract class DiscoveryListener {
        public abstract void onDiscoveryStarted();
        public abstract void onFound(ServiceEndpoint endpoint);
        public abstract void onReplaced(ServiceEndpoint oldEndpoint, ServiceEndpoint newEndpoint);
        public abstract void onLost(ServiceEndpoint endpoint);
        public abstract void onDiscoveryStopped();
        public abstract void onDiscoveryError(int error);
    }

    class ForwardingCallback extends DiscoveryService.Callback {
        /**
         * Used here only as the monitor guarding pendingCount.
         */
        private final CountDownLatch startLatch = new StartLatch(1);
        /**
         * Count of started services minus stopped ones: the listener hears started on the first
         * onStarted, and stopped when the count drops back to 0.
         */
        private int pendingCount = 0;
        final DiscoveryListener delegate;

        ForwardingCallback(DiscoveryListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStarted() {
            synchronized (startLatch) {
                pendingCount++;
                if (1 == pendingCount) {
                    delegate.onDiscoveryStarted();
                }
            }
        }

        @Override
        public void onFound(ServiceEndpoint endpoint) {
            // Codes follow updateEndpoint: 1 is new, 3 is a different endpoint with a known
            // authority, and 0 is already known and stays silent.
            final int endpointState = updateEndpoint(endpoint, true);
            switch (endpointState) {
                case 1: {
                    delegate.onFound(endpoint);
                    break;
                }
                case 3: {
                    // putByAuthority stores the new device and returns the one it displaced, which
                    // becomes oldEndpoint.
                    delegate.onReplaced(putByAuthority(endpoint), endpoint);
                    break;
                }
                default: {
                    // Nothing
                }
            }
        }

        @Override
        public void onLost(ServiceEndpoint endpoint) {
            // Only code 2 is forwarded; a lost endpoint whose "bt" id is already in endpointsById
            // returns 0 and is dropped.
            if (2 == updateEndpoint(endpoint, false)) {
                delegate.onLost(endpoint);
            }
        }

        @Override
        public void onStopped() {
            synchronized (startLatch) {
                pendingCount--;
                if (0 == pendingCount) {
                    delegate.onDiscoveryStopped();
                }
            }
        }

        @Override
        public void onError(int error) {
            // Errors pass straight through without touching pendingCount.
            delegate.onDiscoveryError(error);
        }

        private class StartLatch extends CountDownLatch {
            StartLatch(int count) {
                super(count);
            }
        }
    }

    public DiscoveryManager2(Context context) {
        discoverers = new ArrayList<>();
        discoverers.addAll(createDiscoverers(context));
    }

    private static List<DiscoveryService> createDiscoverers(Context context) {
        List<DiscoveryService> discoverers = new ArrayList<DiscoveryService>();
        // The only DNS-SD service type browsed.
        discoverers.add(new NsdDiscovery(context, "_androidtvremote._tcp."));
        return discoverers;
    }

    /**
     * The base start does nothing; per DiscoveryService, call this before startDiscovery for
     * services that need it.
     */
    public void startDiscoverers() {
        for (DiscoveryService d : discoverers) {
            d.start();
        }
    }

    /**
     * Throws ClassCastException for endpoints that are not DiscoveredDevice; returns the device
     * previously stored for that authority, or null.
     */
    public DiscoveredDevice putByAuthority(ServiceEndpoint value) {
        DiscoveredDevice device = (DiscoveredDevice) value;
        final Uri uri = device.getUri();
        return endpointsByAuthority.put(uri.getAuthority(), device);
    }

    /**
     * Records an endpoint being found or lost.
     *
     * @return 0 if nothing changed, 1 if it is new, 2 if it was lost, 3 if it replaces another
     *         endpoint with the same authority
     */
    public int updateEndpoint(ServiceEndpoint endpoint, boolean isNew) {
        ServiceEndpoint previous;
        if (endpoint instanceof DiscoveredDevice) {
            DiscoveredDevice device = (DiscoveredDevice) endpoint;
            final String deviceId = device.getParam("bt");
            if (!TextUtils.isEmpty(deviceId)) {
                if (endpointsById.containsKey(deviceId)) {
                    previous = endpointsById.get(deviceId);
                    // A device whose id is already recorded is merged into the stored one (a no-op
                    // in the base ServiceEndpoint), and nothing is reported.
                    previous.merge(endpoint);
                    return 0;
                } else {
                    SimpleArrayMap<String, ServiceEndpoint> endpoints = pendingById;
                    if (isNew) {
                        endpoints.put(deviceId, device);
                    } else {
                        endpoints.remove(deviceId);
                    }
                }

            }
            final String authority = device.getUri().getAuthority();
            final DiscoveredDevice authorityDevice = endpointsByAuthority.get(authority);
            if (null != authorityDevice) {
                boolean sameDevice = authorityDevice.equals(endpoint);
                if (isNew && sameDevice) {
                    return 0;
                }

                if (isNew && !sameDevice) {
                    return 3;
                }

                // A lost endpoint that differs from the stored one leaves the map unchanged but
                // still falls through and returns 2.
                if (!isNew && sameDevice) {
                    endpointsByAuthority.remove(authority);
                }
            } else if (isNew){
                endpointsByAuthority.put(authority, device);
            }
        }
        return !isNew ? 2 : 1;
    }

    /**
     * Any running session is stopped first, which also clears the maps; a fresh ForwardingCallback
     * restarts the started/stopped count at 0.
     */
    public void startDiscovery(DiscoveryListener listener, Handler handler) {
        if (null != discoveryListener) {
            stopDiscovery();
        }
        discoveryListener = new ForwardingCallback(listener);
        for (DiscoveryService d : discoverers) {
            d.startDiscovery(discoveryListener, handler);
        }
    }

    public void stopDiscovery() {
        if (null != discoveryListener) {
            for (DiscoveryService d : discoverers) {
                d.stop();
            }
            discoveryListener = null;
        }
        // The maps are cleared even when no session was running.
        pendingById.clear();
        endpointsById.clear();
        endpointsByAuthority.clear();
    }
}
