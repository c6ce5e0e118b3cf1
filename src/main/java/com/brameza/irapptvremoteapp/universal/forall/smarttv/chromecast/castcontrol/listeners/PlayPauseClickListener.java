/*
 * Toggles cast playback from the play state held in the view model. Playing sends pause and Paused
 * sends play, both through the shared media control in CastManager with no response listener.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners;

import android.view.View;

import com.connectsdk.service.capability.MediaControl;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.castcontrol.CastControlFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;

public final class PlayPauseClickListener implements View.OnClickListener {


    public final CastControlFragment fragment;

    public PlayPauseClickListener(CastControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MediaControl.PlayStateStatus status = fragment.getViewModel().playState.getValue();
        // A null state, or any state other than Playing or Paused, does nothing, so taps are
        // ignored until one of those two states is stored.
        if (status != null) {
            switch (status) {
                case Playing: {
                    // The tap is dropped when CastManager holds no media control.
                    if (CastManager.mediaControl != null) {
                        CastManager.mediaControl.pause(null);
                    }
                    break;
                }
                case Paused: {
                    if (CastManager.mediaControl != null) {
                        CastManager.mediaControl.play(null);
                    }
                    break;
                }
            }
        }
    }
}
