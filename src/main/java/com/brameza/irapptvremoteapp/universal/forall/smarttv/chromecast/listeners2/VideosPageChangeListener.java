/*
 * Reacts to page changes in the videos pager. Each time a page is selected, the owning fragment's
 * callbacks receive onStopped, whatever the position.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners2;

import androidx.viewpager2.widget.ViewPager2;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery.VideosFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;

public final class VideosPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final VideosFragment videosFragment;

    public VideosPageChangeListener(VideosFragment videosFragment) {
        super();
        this.videosFragment = videosFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The super call keeps the base callback's behaviour, and a null callbacks field is
        // skipped, so page selection never fails for want of a host.
        super.onPageSelected(position);
        RemoteCallback host = videosFragment.callbacks;
        if (host != null) {
            host.onStopped();
        }

    }
}
