// Stands in for Connect SDK's ConnectableDeviceListener (com.connectsdk, not served by any registry): what happens to
// a connection. Called on the main thread.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;

public interface ConnectableDeviceListener {

    /** Connected and paired: the capabilities can be used. */
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);

    /** The TV asks to pair: with PIN_CODE or MIXED it shows a PIN that sendPairingKey must send. */
    void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType);

    void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
