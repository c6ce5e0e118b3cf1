/*
 * Holds one network service found by discovery (address, port, service type, service name and
 * optional key=value attributes) and exposes it as a display name, a tcp URI and a parameter
 * lookup. Two devices are equal when their ports match and each of address, type and name either
 * matches or is null on one side; the hash mixes only address and port.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery;

import android.net.Uri;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiscoveredDevice extends ServiceEndpoint {
    public InetAddress address = null;
    private final int port;
    private final Map<String, String> params;
    private final String serviceName;
    private final String serviceType;

    DiscoveredDevice(InetAddress address, int port, String serviceType, String serviceName) {
        this(address, port, serviceType, serviceName, null);
    }

    @Override
    public CharSequence getName() {
        return this.serviceName;
    }

    @Override
    public Uri getUri() {
        // Builds a URI with scheme tcp, the numeric host address and port as authority, the
        // service type as path and the service name as fragment; address must be non-null here.
        return new Uri.Builder().scheme("tcp").encodedAuthority(this.address.getHostAddress() + ":" + this.port).encodedPath(this.serviceType).fragment(this.serviceName).build();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiscoveredDevice)) {
            return false;
        }
        DiscoveredDevice discoveredDevice = (DiscoveredDevice) obj;
        InetAddress inetAddress = this.address;
        // A null on either side skips that field's comparison, so a device with an unknown address
        // can still equal one with a known address.
        if (inetAddress != null && discoveredDevice.address != null && !inetAddress.equals(discoveredDevice.address)) {
            return false;
        }
        if (this.serviceType != null && discoveredDevice.serviceType != null && !this.serviceType.equals(discoveredDevice.serviceType)) {
            return false;
        }
        if (this.serviceName != null && discoveredDevice.serviceName != null && !this.serviceName.equals(discoveredDevice.serviceName)) {
            return false;
        }
        if (this.port != discoveredDevice.port) {
            return false;
        }
        return true;
    }

    public String getParam(String key) {
        // Returns null for any key not parsed from the attributes, and for every key when the
        // four-argument constructor was used.
        return this.params.get(key);
    }

    @Override
    public int hashCode() {
        InetAddress inetAddress = this.address;
        return (inetAddress != null ? inetAddress.hashCode() : 0) ^ this.port;
    }

    DiscoveredDevice(InetAddress address, int port, String serviceType, String serviceName, List<String> attributes) {
        this.address = address;
        // A port of 6465 is stored as 6466; every other value is kept as given.
        if (6465 != port) {
            this.port = port;
        } else {
            this.port = 6466;
        }
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.params = new HashMap<>();
        if (attributes != null) {
            for (String entry : attributes) {
                // Splits at the first '=', so a=b=c gives key a and value b=c; entries with no '='
                // are dropped, and a repeated key keeps its last value.
                int equals = entry.indexOf('=');
                if (equals >= 0) {
                    this.params.put(entry.substring(0, equals), entry.substring(equals + 1));
                }
            }
        }
    }
}
