// Stands in for Connect SDK's DeviceService (com.connectsdk, not served by any registry): the connection to one
// service of a found device. WebOSTVService is the one kind there is.
package com.connectsdk.service;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;

import java.util.List;

public abstract class DeviceService {

    /** The callers branch on the ordinals: 1 confirm on the TV, 2 and 3 enter the PIN the TV shows. */
    public enum PairingType {
        NONE, FIRST_SCREEN, PIN_CODE, MIXED
    }

    protected ConnectableDevice device;
    /** Hands the service's events on to the device's listeners. */
    protected ConnectableDeviceListener listener;

    /** Called once by the device that owns this service. */
    public void attach(ConnectableDevice device, ConnectableDeviceListener listener) {
        this.device = device;
        this.listener = listener;
    }

    public abstract String getServiceName();

    public abstract List<String> getCapabilities();

    public abstract boolean isConnected();

    public abstract void connect();

    public abstract void disconnect();

    public abstract void setPairingType(PairingType pairingType);

    public abstract void sendPairingKey(String pairingKey);

    public abstract void cancelPairing();
}
