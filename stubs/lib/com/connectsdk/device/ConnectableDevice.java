// Stands in for Connect SDK's ConnectableDevice (com.connectsdk, not served by any registry): a TV found on the
// network, with the service that connects to it. Its listeners hear the connection's events on the main thread; a
// listener removed before an event is delivered does not hear it.
package com.connectsdk.device;

import com.connectsdk.core.Util;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {

    private final String ipAddress;
    private final String friendlyName;
    private final String modelName;
    private final DeviceService service;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, DeviceService service) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.service = service;
        service.attach(this, new Relay());
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    /** The names of the device's services, comma separated. */
    public String getConnectedServiceNames() {
        return service.getServiceName();
    }

    public boolean isConnected() {
        return service.isConnected();
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /** Set before connect(); null asks for no particular kind of pairing. */
    public void setPairingType(DeviceService.PairingType pairingType) {
        service.setPairingType(pairingType == null ? DeviceService.PairingType.NONE : pairingType);
    }

    public void connect() {
        service.connect();
    }

    public void disconnect() {
        service.disconnect();
    }

    /** The PIN the TV shows. Sent as soon as the TV asks for it, or at once when it already has. */
    public void sendPairingKey(String pairingKey) {
        service.sendPairingKey(pairingKey);
    }

    public void cancelPairing() {
        service.cancelPairing();
    }

    /** The service as the given capability, or null when it does not offer it. */
    public <T> T getCapability(Class<T> controllerClass) {
        return controllerClass.isInstance(service) ? controllerClass.cast(service) : null;
    }

    public boolean hasCapability(String capability) {
        return service.getCapabilities().contains(capability);
    }

    public boolean hasAnyCapability(String... capabilities) {
        for (String capability : capabilities) {
            if (hasCapability(capability)) {
                return true;
            }
        }
        return false;
    }

    /** Delivers the service's events to the listeners registered when each event reaches the main thread. */
    private final class Relay implements ConnectableDeviceListener {

        @Override
        public void onDeviceReady(ConnectableDevice device) {
            Util.runOnUI(() -> {
                for (ConnectableDeviceListener l : listeners) {
                    l.onDeviceReady(device);
                }
            });
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            Util.runOnUI(() -> {
                for (ConnectableDeviceListener l : listeners) {
                    l.onDeviceDisconnected(device);
                }
            });
        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service,
                                      DeviceService.PairingType pairingType) {
            Util.runOnUI(() -> {
                for (ConnectableDeviceListener l : listeners) {
                    l.onPairingRequired(device, service, pairingType);
                }
            });
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
            Util.runOnUI(() -> {
                for (ConnectableDeviceListener l : listeners) {
                    l.onCapabilityUpdated(device, added, removed);
                }
            });
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            Util.runOnUI(() -> {
                for (ConnectableDeviceListener l : listeners) {
                    l.onConnectionFailed(device, error);
                }
            });
        }
    }
}
