/*
 * Calls onStopped on the audio pager fragment's callbacks each time a page is selected, so a page
 * change is reported as a stop. When callbacks is null the selection is ignored.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import androidx.viewpager2.widget.ViewPager2;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio.AudioViewPagerFragment;

public final class AudioPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AudioViewPagerFragment audioFragment;

    public AudioPageChangeListener(AudioViewPagerFragment audioViewPagerFragment) {
        this.audioFragment = audioViewPagerFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        RemoteCallback remoteCallback = this.audioFragment.callbacks;
        if (remoteCallback != null) {
            // Runs for every selected position, including the first, with no check on which page
            // was chosen.
            remoteCallback.onStopped();
        }
    }
}
