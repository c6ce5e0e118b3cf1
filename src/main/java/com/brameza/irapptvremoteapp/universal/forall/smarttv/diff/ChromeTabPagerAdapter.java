/*
 * Supplies the three pages of an audio tab pager, creating a fresh fragment each time ViewPager2
 * asks for one.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio.AlbumsFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio.ArtistsFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio.SongsFragment;

public final class ChromeTabPagerAdapter extends FragmentStateAdapter {
    public ChromeTabPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // This fixed count must match the branches in createFragment.
        return 3;
    }

    @Override
    public Fragment createFragment(int i) {
        // Position 0 gives songs, 1 gives albums, and anything else (here 2) gives artists.
        return i != 0 ? i != 1 ? new ArtistsFragment() : new AlbumsFragment() : new SongsFragment();
    }
}
