// Stands in for Connect SDK's VolumeControl (com.connectsdk, not served by any registry): volume and mute.
// Volume levels are 0..1.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

/**
 * Unlike Connect SDK's VolumeControl, this stub has no getMute method and no Mute.Get capability
 * name.
 */
public interface VolumeControl {

    String[] Capabilities = {
            "VolumeControl.UpDown", "VolumeControl.Set", "VolumeControl.Get", "VolumeControl.Subscribe",
            "VolumeControl.Mute.Set", "VolumeControl.Mute.Subscribe"
    };

    interface VolumeListener extends ResponseListener<Float> {
    }

    interface MuteListener extends ResponseListener<Boolean> {
    }

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);

    void setVolume(float volume, ResponseListener<Object> listener);

    void getVolume(VolumeListener listener);

    ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener listener);

    void setMute(boolean isMute, ResponseListener<Object> listener);

    ServiceSubscription<MuteListener> subscribeMute(MuteListener listener);
}
