// Stands in for the LAN's multicast DNS (DNS-SD) under Robolectric (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the LAN's multicast DNS (DNS-SD) under Robolectric: Robolectric's NsdManager shadow, which only keeps
 * the app's listeners, plus the services that the stand-in devices announce (registered for all tests in
 * src/test/resources/robolectric.properties). A discovery of a service type finds each announced service of that
 * type (name and type, as the network reports it); resolving one gives its host and port.
 */
@Implements(NsdManager.class)
public class LanNsd extends ShadowNsdManager {
    private static final List<NsdServiceInfo> services = new CopyOnWriteArrayList<>();

    static void announce(String name, String type, InetAddress host, int port) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(type);
        info.setHost(host);
        info.setPort(port);
        services.add(info);
    }

    @Implementation
    @Override
    protected void discoverServices(String serviceType, int protocolType, NsdManager.DiscoveryListener listener) {
        super.discoverServices(serviceType, protocolType, listener);
        for (NsdServiceInfo service : services) {
            if (service.getServiceType().equals(serviceType)) {
                NsdServiceInfo found = new NsdServiceInfo();
                found.setServiceName(service.getServiceName());
                found.setServiceType(service.getServiceType());
                listener.onServiceFound(found);
            }
        }
    }

    @Implementation
    @Override
    protected void resolveService(NsdServiceInfo serviceInfo, NsdManager.ResolveListener listener) {
        for (NsdServiceInfo service : services) {
            if (service.getServiceName().equals(serviceInfo.getServiceName()) && service.getServiceType().equals(serviceInfo.getServiceType())) {
                listener.onServiceResolved(service);
                return;
            }
        }
        listener.onResolveFailed(serviceInfo, NsdManager.FAILURE_INTERNAL_ERROR);
    }
}
