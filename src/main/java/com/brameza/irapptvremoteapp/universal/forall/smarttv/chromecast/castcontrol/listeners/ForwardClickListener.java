/*
 * Handles the forward button by seeking the cast playback ten seconds past the position last
 * stored in the view model.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners;

import android.util.Log;
import android.view.View;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.castcontrol.CastControlFragment;

public final class ForwardClickListener implements View.OnClickListener {

    public final CastControlFragment fragment;

    public ForwardClickListener(CastControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Log.e("TAG", "onClick:forward click ");

        Long d = fragment.getViewModel().position.getValue();

        Log.e("TAG", "onClick: d => " + d);
        // A position not yet reported counts as 0, so the first forward click then seeks to 10000
        // ms.
        long current = d == null ? 0L : d;

        fragment.getViewModel().stopPolling();
        // Polling is stopped before the seek request; a stored position of 65000 gives a seek to
        // 75000.
        fragment.getViewModel().seekTo(current + 10000L);
    }
}
