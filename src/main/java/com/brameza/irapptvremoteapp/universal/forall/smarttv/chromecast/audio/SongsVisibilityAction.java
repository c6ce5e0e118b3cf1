/*
 * Handles the storage-permission outcome for SongsFragment. On true it starts a SongLoader for the
 * fragment's PlaylistViewModel unless its items already hold songs, and on false it does nothing.
 * The loader receives the view model's mediaId and secondaryId as they stand at that moment,
 * together with a MediaListCallback built around the same view model.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader.SongLoader;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.MediaListCallback;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaylistViewModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio.SongsFragment;

import java.util.Collection;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Starts loading the songs once access is granted, unless they are already loaded. */
public final class SongsVisibilityAction implements Function1<Boolean, Unit> {
    public final Context context;
    public final SongsFragment songsFragment;

    public SongsVisibilityAction(SongsFragment songsFragment2, Context context2) {
        this.songsFragment = songsFragment2;
        this.context = context2;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean bool) {
        if (bool.booleanValue()) {
            PlaylistViewModel songsViewModel = this.songsFragment.getViewModel();
            Context context2 = this.context;
            Objects.requireNonNull(songsViewModel);
            // Loads only when items has no value or an empty collection, so a second grant with
            // songs already present starts nothing.
            if (songsViewModel.items.getValue() == null || ((Collection) TextUtils2.liveValue(songsViewModel.items, "songs.value!!")).isEmpty()) {
                AsyncTask<?, ?, ?> asyncTask = songsViewModel.media;
                if (asyncTask != null) {
                    // Asks the running loader to stop before the media field is replaced with the
                    // new one.
                    asyncTask.cancel(true);
                }
                songsViewModel.permissionState.setValue(Boolean.TRUE);
                // Logs the mediaId that the loader below is created with.
                Log.e("TAG", "doInBackground: a.f8677j " + songsViewModel.mediaId);
                (songsViewModel.media = new SongLoader(context2, songsViewModel.mediaId, songsViewModel.secondaryId, new MediaListCallback(songsViewModel))).execute(new Void[0]);
            }
        }
        return Unit.INSTANCE;
    }
}
