/*
 * Drives the connected device's volume from a seek bar. Each user-made change divides the progress
 * by 100 and sends the float at once, so progress 35 becomes 0.35. The touch callbacks set a view
 * model flag for as long as the drag lasts.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners;

import android.widget.SeekBar;

import com.connectsdk.service.capability.VolumeControl;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.castcontrol.CastControlFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CastControlFragment fragment;

    public VolumeSeekBarListener(CastControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user are sent; progress set from code sends nothing.
        if (fromUser) {
            float volume = (float) progress / 100.0F;
            VolumeControl volumeControl = null;
            // With no connected device, or a device without a volume capability, the change is not
            // sent.
            if (CastManager.connectedDevice != null) {
                volumeControl = CastManager.connectedDevice.getCapability(VolumeControl.class);
            }
            if (volumeControl != null) {
                volumeControl.setVolume(volume, null);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag stays true until the finger lifts in onStopTrackingTouch.
        fragment.getViewModel().isAdjustingVolume = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.getViewModel().isAdjustingVolume = false;
    }
}
