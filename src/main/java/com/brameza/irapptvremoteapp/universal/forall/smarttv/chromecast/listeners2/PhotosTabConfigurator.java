/*
 * Labels the photos screen's tabs as TabLayoutMediator creates them. Position 1 gets the "all"
 * string and every other position gets "album", each read from the fragment's resources at
 * configuration time.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners2;

import android.util.Log;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery.PhotosFragment;

public final class PhotosTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final PhotosFragment photosFragment;

    public PhotosTabConfigurator(PhotosFragment photosFragment) {
        super();
        this.photosFragment = photosFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Each call is logged at error level with its position. With two tabs, position 0 is
        // labelled album and position 1 all, and a third tab at position 2 would also read album.
        Log.e("TAG", "onConfigureTab: " + position);
        if (position == 1) {
            tab.setText(photosFragment.requireContext().getResources().getText(R.string.all));
        } else {
            tab.setText(photosFragment.requireContext().getResources().getText(R.string.album));
        }
    }
}
