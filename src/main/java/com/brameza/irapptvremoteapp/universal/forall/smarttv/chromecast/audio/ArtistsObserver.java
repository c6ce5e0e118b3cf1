/*
 * Passes each artist list from the view model's items to the fragment's SongArtistAdapter, which
 * diffs it against the list on screen.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Artist;

import java.util.List;
import java.util.Objects;

public final class ArtistsObserver<T> implements Observer<List<? extends Artist>> {
    public final ArtistsFragment artistsFragment;

    public ArtistsObserver(ArtistsFragment artistsFragment2) {
        this.artistsFragment = artistsFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<? extends Artist> list) {
        // Calls list.size(), so this line needs a non-null list.
        Log.e("TAG", "onChanged: size of artist ========= " + list.size());
        ListAdapter adapter = this.artistsFragment.adapter;
        Objects.requireNonNull(adapter);
        adapter.submitList(list);
    }
}
