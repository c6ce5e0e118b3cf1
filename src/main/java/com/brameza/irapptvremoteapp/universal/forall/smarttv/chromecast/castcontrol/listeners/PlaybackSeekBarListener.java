/*
 * Lets the user scrub cast playback with a seek bar: position polling stops when a drag starts,
 * and on release the bar's progress is passed to seekTo as the new position.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners;

import android.widget.SeekBar;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.castcontrol.CastControlFragment;

public final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CastControlFragment fragment;

    public PlaybackSeekBarListener(CastControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        fragment.getViewModel().stopPolling();
    }

    /**
     * Intermediate moves send nothing; only the release seeks.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is passed unchanged, so the bar's range must use the same units as seekTo.
        fragment.getViewModel().seekTo(seekBar.getProgress());
    }
}
