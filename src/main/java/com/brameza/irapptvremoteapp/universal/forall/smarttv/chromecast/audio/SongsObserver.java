/*
 * Hands each song list from the view model's items to SongsFragment's adapter. Its submitList
 * diffs the list on a background thread and updates rows on the main thread, and a null list
 * clears it.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio.SongsFragment;

import java.util.List;
import java.util.Objects;

public final class SongsObserver<T> implements Observer<List<? extends Song>> {
    public final SongsFragment songsFragment;

    public SongsObserver(SongsFragment songsFragment2) {
        this.songsFragment = songsFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<? extends Song> list) {
        ListAdapter adapter = this.songsFragment.adapter;
        // Throws NullPointerException if the fragment never assigned its adapter.
        Objects.requireNonNull(adapter);
        adapter.submitList(list);
    }
}
