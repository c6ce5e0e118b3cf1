/*
 * Feeds every album list emitted by the view model to the fragment's adapter, whose submitList
 * diffs it against the current list.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Album;

import java.util.List;
import java.util.Objects;

public final class AlbumsObserver<T> implements Observer<List<? extends Album>> {
    public final AlbumsFragment albumsFragment;

    public AlbumsObserver(AlbumsFragment albumsFragment2) {
        this.albumsFragment = albumsFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<? extends Album> list) {
        ListAdapter adapter = this.albumsFragment.adapter;
        // Throws NullPointerException if the fragment built its view without a context and so
        // never created the adapter.
        Objects.requireNonNull(adapter);
        adapter.submitList(list);
    }
}
