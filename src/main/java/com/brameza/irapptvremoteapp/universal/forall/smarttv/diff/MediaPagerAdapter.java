/*
 * Builds the two pages of a media pager. Each page's fragment receives the same is_photo flag as
 * an argument.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.AllMediaFolderFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.AllMediaTempFragment;

public final class MediaPagerAdapter extends FragmentStateAdapter {
    /**
     * Fixed at construction, so switching the flag needs a new adapter.
     */
    public final boolean isPhoto;

    public MediaPagerAdapter(boolean isPhoto, Fragment fragment) {
        super(fragment);
        this.isPhoto = isPhoto;
    }

    @Override
    public Fragment createFragment(int i) {
        Log.e("TAG", "createFragment: " + i + " if 0 then AllMediaFragment else AllFolderFragment ");
        // Page 0 is the folder fragment; any other position, here only 1, gets the temp fragment.
        if (i == 0) {
            AllMediaFolderFragment allMediaFolderFragment = new AllMediaFolderFragment();
            Bundle bundle = new Bundle();
            // Passed as arguments, so the flag survives when the fragment manager recreates the
            // fragment.
            bundle.putBoolean("is_photo", this.isPhoto);
            allMediaFolderFragment.setArguments(bundle);
            return allMediaFolderFragment;
        }
        AllMediaTempFragment temp = new AllMediaTempFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("is_photo", this.isPhoto);
        temp.setArguments(bundle2);
        return temp;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
