/*
 * Sets the audio pager's tab titles from string resources, read through the fragment's context
 * each time a tab is configured.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import android.content.res.Resources;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio.AudioViewPagerFragment;

public final class AudioTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final AudioViewPagerFragment audioFragment;

    public AudioTabConfigurator(AudioViewPagerFragment audioViewPagerFragment) {
        this.audioFragment = audioViewPagerFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Resources resources;
        int titleRes;
        // Position 0 is titled all, 1 is album, and every other position is artist, so with three
        // tabs position 2 shows artist.
        if (i == 0) {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // mediator configures tabs.
            resources = this.audioFragment.requireContext().getResources();
            titleRes = R.string.all;
        } else if (i != 1) {
            resources = this.audioFragment.requireContext().getResources();
            titleRes = R.string.artist;
        } else {
            resources = this.audioFragment.requireContext().getResources();
            titleRes = R.string.album;
        }
        tab.setText(resources.getText(titleRes));
    }
}
