package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery;

import android.net.Uri;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoint built from a resolved NSD service. The name is the service name, and equality ignores
 * params.
 */
public final class DiscoveredDevice extends ServiceEndpoint {
    public InetAddress address = null;
    private final int port;
    private final Map<String, String> params;
    private final String serviceName;
    private final String serviceType;

    DiscoveredDevice(InetAddress inetAddress, int i, String str, String str2) {
        this(inetAddress, i, str, str2, (List<String>) null);
    }

    @Override
    public CharSequence getName() {
        return this.serviceName;
    }

    @Override
    public Uri getUri() {
        return new Uri.Builder().scheme("tcp").encodedAuthority(this.address.getHostAddress() + ":" + this.port).encodedPath(this.serviceType).fragment(this.serviceName).build();
    }

    @Override
    public boolean equals(Object obj) {
        // A field that is null on either side is skipped. Two devices match when every field set
        // on both sides agrees. Port is always compared.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiscoveredDevice)) {
            return false;
        }
        DiscoveredDevice discoveredDevice = (DiscoveredDevice) obj;
        InetAddress inetAddress = this.address;
        if (inetAddress != null && discoveredDevice.address != null && !inetAddress.equals(discoveredDevice.address)) {
            return false;
        }
        String str = this.serviceType;
        if (str != null && discoveredDevice.serviceType != null && !this.serviceType.equals(discoveredDevice.serviceType)) {
            return false;
        }
        String str2 = this.serviceName;
        if (str2 != null && discoveredDevice.serviceName != null && !this.serviceName.equals(discoveredDevice.serviceName)) {
            return false;
        }
        if (this.port != discoveredDevice.port) {
            return false;
        }
        return true;
    }

    public String getParam(String str) {
        return this.params.get(str);
    }

    @Override
    public int hashCode() {
        InetAddress inetAddress = this.address;
        return (inetAddress != null ? inetAddress.hashCode() : 0) ^ this.port;
    }

    DiscoveredDevice(InetAddress inetAddress, int i, String str, String str2, List<String> list) {
        this.address = inetAddress;
        // A reported port of 6465 is stored as 6466; every other port is kept.
        if (6465 != i) {
            this.port = i;
        } else {
            this.port = 6466;
        }
        this.serviceType = str;
        this.serviceName = str2;
        this.params = new HashMap<>();
        if (list != null) {
            for (String str3 : list) {
                // Each entry is split at its first '=' into key and value. Entries without '=' are
                // dropped, and a repeated key keeps the last value. A null list leaves params
                // empty.
                int indexOf = str3.indexOf(61);
                if (indexOf >= 0) {
                    this.params.put(str3.substring(0, indexOf), str3.substring(indexOf + 1));
                }
            }
        }
    }
}
