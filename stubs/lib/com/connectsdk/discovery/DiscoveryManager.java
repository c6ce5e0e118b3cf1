// Stands in for Connect SDK's DiscoveryManager (com.connectsdk, not served by any registry). It finds the one kind of
// device this replacement serves, LG webOS TVs (WebOSTVService, found by SSDPDiscoveryProvider), keeps the devices
// found and tells its listeners, on the main thread, of devices added and removed.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {

    /** ON lets a device pair when the TV asks for it; OFF fails such a connection. */
    public enum PairingLevel {
        OFF, ON
    }

    private static DiscoveryManager instance;

    private final Context context;
    private final Map<Class<? extends DeviceService>, Class<? extends SSDPDiscoveryProvider>> registered =
            new LinkedHashMap<>();
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile PairingLevel pairingLevel = PairingLevel.OFF;
    private SSDPDiscoveryProvider provider;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    /** Creates the shared instance on the first call; later calls keep it. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context.getApplicationContext());
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DiscoveryManager.init(Context) has not been called");
        }
        return instance;
    }

    /** Makes discovery look for devices of the service, with the given provider. */
    public synchronized void registerDeviceService(Class<? extends DeviceService> deviceClass,
                                                   Class<? extends SSDPDiscoveryProvider> discoveryClass) {
        registered.put(deviceClass, discoveryClass);
    }

    /** Registers every kind of device this replacement knows: the webOS TV over SSDP. */
    public void registerDefaultDeviceTypes() {
        registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
    }

    public PairingLevel getPairingLevel() {
        return pairingLevel;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    /** Starts searching for the registered kinds of device; a running search goes on. */
    public synchronized void start() {
        if (provider == null && registered.get(WebOSTVService.class) == SSDPDiscoveryProvider.class) {
            provider = new SSDPDiscoveryProvider(WebOSTVService.SEARCH_TARGET, new Found());
            provider.start();
        }
    }

    /** Stops the search. The devices found so far stay known; start() searches again. */
    public synchronized void onDestroy() {
        if (provider != null) {
            provider.stop();
            provider = null;
        }
    }

    /** The devices found, by id. Every found device is compatible: no capability filters can be set. */
    public synchronized Map<String, ConnectableDevice> getCompatibleDevices() {
        return new LinkedHashMap<>(devices);
    }

    /** No caller sets capability filters, so there are none. */
    public List<String> getCapabilityFilters() {
        return Collections.emptyList();
    }

    /** Each service found is a device of its own here: services of one device are not merged. */
    public boolean isServiceIntegrationEnabled() {
        return false;
    }

    /** The new listener also hears, as added, of the devices already found. */
    public synchronized void addListener(DiscoveryManagerListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        for (ConnectableDevice device : devices.values()) {
            Util.runOnUI(() -> listener.onDeviceAdded(this, device));
        }
    }

    public synchronized void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    private void notifyAdded(ConnectableDevice device) {
        Util.runOnUI(() -> {
            for (DiscoveryManagerListener l : listeners) {
                l.onDeviceAdded(this, device);
            }
        });
    }

    private void notifyRemoved(ConnectableDevice device) {
        Util.runOnUI(() -> {
            for (DiscoveryManagerListener l : listeners) {
                l.onDeviceRemoved(this, device);
            }
        });
    }

    /** What the SSDP search reports, on its own thread. */
    private final class Found implements SSDPDiscoveryProvider.Listener {

        @Override
        public void onServiceFound(String uuid, String ipAddress, Map<String, String> description) {
            String friendlyName = description.get("friendlyName");
            String modelName = description.get("modelName");
            ConnectableDevice device;
            synchronized (DiscoveryManager.this) {
                ConnectableDevice known = devices.get(uuid);
                if (known != null && known.getIpAddress().equals(ipAddress)
                        && String.valueOf(known.getFriendlyName()).equals(String.valueOf(friendlyName))) {
                    return;
                }
                if (known != null) {
                    devices.remove(uuid);
                    notifyRemoved(known);
                }
                device = new ConnectableDevice(ipAddress, friendlyName, modelName,
                        new WebOSTVService(context, uuid));
                devices.put(uuid, device);
            }
            notifyAdded(device);
        }

        @Override
        public void onServiceLost(String uuid) {
            ConnectableDevice lost;
            synchronized (DiscoveryManager.this) {
                lost = devices.remove(uuid);
            }
            if (lost != null) {
                notifyRemoved(lost);
            }
        }

        @Override
        public void onSearchFailed(Exception error) {
            ServiceCommandError commandError = new ServiceCommandError("SSDP search failed: " + error.getMessage());
            Util.runOnUI(() -> {
                for (DiscoveryManagerListener l : listeners) {
                    l.onDiscoveryFailed(DiscoveryManager.this, commandError);
                }
            });
        }
    }
}
