/*
 * Handles the rewind button by seeking ten seconds before the view model's stored position, with
 * polling stopped first.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.castcontrol.listeners;

import android.util.Log;
import android.view.View;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.castcontrol.CastControlFragment;

public final class RewindClickListener implements View.OnClickListener {

    public final CastControlFragment fragment;

    public RewindClickListener(CastControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Log.e("TAG", "onClick: backward click ");
        Long d = fragment.getViewModel().position.getValue();
        long current = d == null ? 0L : d;

        fragment.getViewModel().stopPolling();
        // The target is clamped at zero: a position of 4000 ms seeks to 0, and 25000 seeks to
        // 15000.
        fragment.getViewModel().seekTo(Math.max(0L, current - 10000L));

    }
}
