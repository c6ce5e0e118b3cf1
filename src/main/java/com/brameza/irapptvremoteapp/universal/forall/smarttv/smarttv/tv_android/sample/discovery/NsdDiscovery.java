/*
 * Wraps Android's NsdManager to browse one DNS-SD service type and turn each found or lost service
 * into a resolved DiscoveredDevice for a Callback. Discovery events are handed to a single-thread
 * executor, where each task calls resolve, which blocks until NsdManager answers, so resolves run
 * one after another. A found service is remembered by name once it resolves. A lost service is
 * resolved again, and if that fails it is reported with the remembered endpoint. stop unregisters
 * the listener that startDiscovery registered.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NsdDiscovery extends DiscoveryService {
    private ServiceDiscoveryListener discoveryListener;
    /**
     * One worker thread, so the blocking resolve calls inside found and lost tasks never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final NsdManager nsdManager;
    private final String serviceType;

    /**
     * Adapts NsdManager's per-resolve callbacks to a ResolveCallback and releases the thread
     * waiting in resolve through its latch, which counts down before the callback is invoked.
     */
    private class ResolveListener implements NsdManager.ResolveListener {
        private final ResolveCallback callback;
        private final CountDownLatch done = new CountDownLatch(1);

        private ResolveListener(ResolveCallback resolveCallback) {
            this.callback = resolveCallback;
        }

        @Override // android.net.nsd.NsdManager.ResolveListener
        public void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
            this.done.countDown();
            // Failure carries no endpoint, only NsdManager's error code.
            this.callback.onError(null, i);
        }

        @Override // android.net.nsd.NsdManager.ResolveListener
        public void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
            this.done.countDown();
            Log.e("TAG", "onServiceResolved: "+callback );
            Log.d("IP", String.valueOf(nsdServiceInfo.getHost().getHostAddress()));
            Log.d("Port", String.valueOf(nsdServiceInfo.getPort()));
            Log.d("ServiceType", String.valueOf(nsdServiceInfo.getServiceType()));
            Log.d("ServiceName", String.valueOf(nsdServiceInfo.getServiceName()));

            Log.e("TAG", "onServiceResolved:m28737g =-= >  "+toDevice(nsdServiceInfo) );
            // toDevice builds a new DiscoveredDevice from the resolved host, port, type and name
            // on each call.
            this.callback.onResolved(toDevice(nsdServiceInfo));

            Log.d("IP", String.valueOf(nsdServiceInfo.getHost().getHostAddress()));
            Log.d("Port", String.valueOf(nsdServiceInfo.getPort()));
            Log.d("ServiceType", String.valueOf(nsdServiceInfo.getServiceType()));
            Log.d("ServiceName", String.valueOf(nsdServiceInfo.getServiceName()));


        }
    }

    private class ServiceDiscoveryListener implements NsdManager.DiscoveryListener {
        public final Callback callback;
        /** Endpoints reported found, by service name, so a loss is reported even when it no longer resolves. */
        final Map<String, ServiceEndpoint> foundByName = new ConcurrentHashMap<>();

        class ServiceFoundTask implements Runnable {
            final NsdServiceInfo serviceInfo;

            ServiceFoundTask(NsdServiceInfo nsdServiceInfo) {
                this.serviceInfo = nsdServiceInfo;
            }

            @Override // java.lang.Runnable
            public void run() {
                // Runs on the executor thread and blocks there until the resolve finishes.
                NsdDiscovery.this.resolve(this.serviceInfo, new FoundResolveCallback());
            }

            class FoundResolveCallback implements ResolveCallback {
                /**
                 * A service that fails to resolve when found is neither reported nor remembered,
                 * so a later loss of it produces no onLost.
                 */
                @Override
                public void onError(ServiceEndpoint serviceEndpoint, int i) {
                }

                @Override
                public void onResolved(ServiceEndpoint serviceEndpoint) {
                    // Recorded before onFound, so a lost event processed later on the same
                    // executor can fall back to this endpoint.
                    ServiceDiscoveryListener.this.foundByName.put(ServiceFoundTask.this.serviceInfo.getServiceName(), serviceEndpoint);
                    ServiceDiscoveryListener.this.callback.onFound(serviceEndpoint);
                }
            }
        }

        class ServiceLostTask implements Runnable {
            final NsdServiceInfo serviceInfo;

            ServiceLostTask(NsdServiceInfo nsdServiceInfo) {
                this.serviceInfo = nsdServiceInfo;
            }

            /**
             * Lost services are resolved too; if the service no longer resolves, onLost fires
             * with the endpoint reported when it was found.
             */
            class LostResolveCallback implements ResolveCallback {
                @Override
                public void onError(ServiceEndpoint serviceEndpoint, int i) {
                    ServiceEndpoint found = ServiceDiscoveryListener.this.foundByName.remove(ServiceLostTask.this.serviceInfo.getServiceName());
                    if (found != null) {
                        ServiceDiscoveryListener.this.callback.onLost(found);
                    }
                }

                @Override
                public void onResolved(ServiceEndpoint serviceEndpoint) {
                    // On success the freshly resolved endpoint is reported, and the name's entry
                    // stays in foundByName.
                    ServiceDiscoveryListener.this.callback.onLost(serviceEndpoint);
                }
            }

            @Override // java.lang.Runnable
            public void run() {
                NsdDiscovery.this.resolve(this.serviceInfo, new LostResolveCallback());
            }
        }

        private ServiceDiscoveryListener(Callback callback2) {
            this.callback = callback2;
        }

        @Override // android.net.nsd.NsdManager.DiscoveryListener
        public void onDiscoveryStarted(String str) {
            this.callback.onStarted();
        }

        @Override // android.net.nsd.NsdManager.DiscoveryListener
        public void onDiscoveryStopped(String str) {
            this.callback.onStopped();
        }

        @Override // android.net.nsd.NsdManager.DiscoveryListener
        public void onServiceFound(NsdServiceInfo nsdServiceInfo) {

            // Submitting keeps the blocking resolve off NsdManager's callback thread and in
            // arrival order with lost events.
            NsdDiscovery.this.executor.submit(new ServiceFoundTask(nsdServiceInfo));
        }

        @Override // android.net.nsd.NsdManager.DiscoveryListener
        public void onServiceLost(NsdServiceInfo nsdServiceInfo) {

            NsdDiscovery.this.executor.submit(new ServiceLostTask(nsdServiceInfo));
        }

        @Override // android.net.nsd.NsdManager.DiscoveryListener
        public void onStartDiscoveryFailed(String str, int i) {
            this.callback.onError(i);
        }

        @Override // android.net.nsd.NsdManager.DiscoveryListener
        public void onStopDiscoveryFailed(String str, int i) {
        }
    }

    private interface ResolveCallback {
        void onError(ServiceEndpoint serviceEndpoint, int i);

        void onResolved(ServiceEndpoint serviceEndpoint);
    }

    public NsdDiscovery(Context context, String str) {
        this.serviceType = str;
        // The service type string is later passed unchanged to discoverServices.
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    @Override
    public void stop() {
        // Clearing the field after stopping makes a second stop a no-op.
        if (this.discoveryListener != null) {
            this.nsdManager.stopServiceDiscovery(this.discoveryListener);
            this.discoveryListener = null;
        }
    }

    @Override
    public void startDiscovery(Callback callback, Handler handler) {
        // Any running discovery is stopped first, and each start registers a new listener object,
        // so NsdManager never sees one listener registered twice.
        if (this.discoveryListener != null) {
            stop();
        }
        this.discoveryListener = new ServiceDiscoveryListener(callback);

        this.nsdManager.discoverServices(this.serviceType, NsdManager.PROTOCOL_DNS_SD, this.discoveryListener);
    }

    /**
     * Uses the four-argument constructor, so the device has no attributes, and a reported port of
     * 6465 becomes 6466.
     */
    public DiscoveredDevice toDevice(NsdServiceInfo nsdServiceInfo) {
        return new DiscoveredDevice(nsdServiceInfo.getHost(), nsdServiceInfo.getPort(), nsdServiceInfo.getServiceType(), nsdServiceInfo.getServiceName());
    }

    /**
     * Waits until NsdManager has reported the result to resolveCallback, so only one resolve is
     * active at a time. Each call gets its own ResolveListener.
     */
    public void resolve(NsdServiceInfo nsdServiceInfo, ResolveCallback resolveCallback) {
        ResolveListener listener = new ResolveListener(resolveCallback);
        this.nsdManager.resolveService(nsdServiceInfo, listener);
        try {
            listener.done.await();
        } catch (InterruptedException e) {
            // On interrupt the wait ends early and the flag is restored; the task then returns
            // without waiting for the result.
            Thread.currentThread().interrupt();
        }
    }
}
