/*
 * Handles a click on the home screen's YouTube entry by branching on AppState.isAdEnabled for the
 * fragment's context. When that returns false, an open event is logged and the fragment's listener
 * is told onDisconnected. When it returns true, PremiumActivity is started instead and nothing is
 * logged.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.homeclicks;

import android.content.Intent;
import android.view.View;

import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.home.HomeFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

public final class HomeYoutubeClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public HomeYoutubeClickListener(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!AppState.isAdEnabled(this.homeFragment.requireContext())) {
            AppUtils.logOpenEvent(this.homeFragment.requireContext(), "YoutubeFragment");
            // A null listener is skipped, so in that case the click only logs the event.
            RemoteCallback host = this.homeFragment.listener;
            if (host != null) {
                host.onDisconnected();
            }
        } else {
            // The intent is built from requireContext, which throws IllegalStateException if the
            // fragment is no longer attached.
            Intent intent = new Intent(this.homeFragment.requireContext(), PremiumActivity.class);
            this.homeFragment.startActivity(intent);
        }

    }
}
