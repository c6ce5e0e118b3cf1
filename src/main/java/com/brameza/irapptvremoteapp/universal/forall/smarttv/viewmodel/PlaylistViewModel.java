/*
 * Adds a song list and two ids to the permission flow inherited from PermissionViewModel;
 * MediaListCallback fills the list.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader.SongLoader;

public final class PlaylistViewModel extends PermissionViewModel {

    public SongLoader media;
    public final long mediaId;
    public final long secondaryId;

    public MutableLiveData<List<Song>> items;

    /**
     * Without arguments both ids are -1; PlaylistViewModelFactory uses the other constructor.
     */
    public PlaylistViewModel() {
        this.mediaId = -1L;
        this.secondaryId = -1L;
        this.items = new MutableLiveData<>();
    }

    public PlaylistViewModel(long mediaId, long secondaryId) {
        this.mediaId = mediaId;
        this.secondaryId = secondaryId;
        this.items = new MutableLiveData<>();
    }
}
