/*
 * Receives a list of Song entries, publishes it into a PlaylistViewModel, and then updates that
 * view model's two flags.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import java.util.ArrayList;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaListCallback implements Function1<ArrayList<Song>, Unit> {
    public final PlaylistViewModel viewModel;

    public MediaListCallback(PlaylistViewModel playlistViewModel) {
        this.viewModel = playlistViewModel;
    }

    @Override
    public Unit invoke(ArrayList<Song> items) {
        // setValue needs the main thread, so this must be invoked there; an empty list sets
        // rationaleShown to true and any other list sets it to false.
        this.viewModel.items.setValue(items);
        this.viewModel.permissionState.setValue(Boolean.FALSE);
        this.viewModel.rationaleShown.setValue(Boolean.valueOf(items.isEmpty()));
        return Unit.INSTANCE;
    }
}
