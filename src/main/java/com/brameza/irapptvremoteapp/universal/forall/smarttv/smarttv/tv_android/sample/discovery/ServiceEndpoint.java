package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery;

import android.net.Uri;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Describes a network service endpoint.
 */
public abstract class ServiceEndpoint implements Comparable<ServiceEndpoint> {
    /**
     * Get a URI describing the connection properties of the service endpoint.
     *
     * @return a URI describing the connection properties of the service endpoint
     */
    public abstract Uri getUri();

    /**
     * Get an opaque, human-readable string describing the name of this endpoint.
     *
     * @return an opaque, human-readable string describing the name of this endpoint.
     */
    public abstract CharSequence getName();

    /**
     * Parse a tcp device address into an endpoint. The host is read as a dotted IPv4 address
     * and port 6465 is mapped to 6466.
     *
     * @param address a uri describing the address of the endpoint
     * @return a descriptor for the remote endpoint
     *
     * @throws IllegalArgumentException if the address is not supported.
     */
    public static ServiceEndpoint parse(Uri address) throws IllegalArgumentException {
        if ("tcp".equals(address.getScheme())) {
            try {
                byte[] ip = new byte[4];

                final String[] parts = address.getHost().split("\\.");
                int i;
                if (parts.length >= 4) {
                    for (i = 0; i < 4; i++) {
                        try {
                            ip[i] = (byte) Integer.parseInt(parts[i]);
                        } catch (NumberFormatException e) {
                        }
                    }
                } else {
                    for (i = 0; i < parts.length; i++) {
                        try {
                            ip[i] = (byte) Integer.parseInt(parts[i]);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                // With an array of exactly four bytes, getByAddress does no name lookup. It throws
                // UnknownHostException only for an illegal address length.
                final InetAddress device = InetAddress.getByAddress(ip);

                // A URI without a port yields -1, which is passed through unchanged.
                int port = address.getPort();
                if (6465 == port) {
                    port = 6466;
                }

                return new DiscoveredDevice(device, port, address.getPath(), address.getFragment());
            } catch (UnknownHostException e) {
                throw new IllegalArgumentException("Unsupported URI");
            }
        } else {
            throw new IllegalArgumentException("Unsupported URI");
        }
    }

    /**
     * Ordering, equality and hashing all come from getUri alone. Two endpoints with equal URIs are
     * equal even when their names differ.
     */
    @Override
    public int compareTo(ServiceEndpoint that) {
        return this.getUri().compareTo(that.getUri());
    }

    @Override
    public boolean equals(Object x) {
        if (this == x) {
            return true;
        }
        if (!(x instanceof ServiceEndpoint)) {
            return false;
        }

        ServiceEndpoint other = (ServiceEndpoint) x;
        return this.getUri().equals(other.getUri());
    }

    @Override
    public int hashCode() {
        return getUri().hashCode();
    }

    @Override
    public String toString() {
        // getName must not return null here.
        return String.format("%s (%s)", getName().toString(), getUri());
    }

    /**
     * Merges another endpoint for the same device into this one; does nothing by default.
     */
    public void merge(ServiceEndpoint other) {
    }
}
