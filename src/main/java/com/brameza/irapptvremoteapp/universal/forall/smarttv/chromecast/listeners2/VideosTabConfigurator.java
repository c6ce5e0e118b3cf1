/*
 * Labels the videos screen's tabs as TabLayoutMediator creates them. Position 1 gets the "all"
 * string and every other position gets "album", both read from the fragment's resources.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners2;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery.VideosFragment;

public final class VideosTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final VideosFragment videosFragment;

    public VideosTabConfigurator(VideosFragment videosFragment) {
        super();
        this.videosFragment = videosFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // With two tabs, position 0 shows album and position 1 shows all; any position other than
        // 1, such as 2, also falls back to album.
        if (position == 1) {
            tab.setText(videosFragment.requireContext().getResources().getText(R.string.all));
        } else {
            tab.setText(videosFragment.requireContext().getResources().getText(R.string.album));
        }
    }
}
