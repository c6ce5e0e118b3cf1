/*
 * Handles the storage-permission outcome for ArtistsFragment. On true it starts an ArtistLoader
 * for the fragment's SubCategoryViewModel unless that view model already has a non-empty artist
 * list, and on false it only logs. The loader reports back through a DeviceListCallback built
 * around the same view model.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader.ArtistLoader;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.DeviceListCallback;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SubCategoryViewModel;

import java.util.Collection;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Starts loading the artists once access is granted, unless they are already loaded. */
public final class ArtistsVisibilityAction implements Function1<Boolean, Unit> {
    public final ArtistsFragment artistsFragment;
    public final Context context;

    public ArtistsVisibilityAction(ArtistsFragment artistsFragment2, Context context2) {
        this.artistsFragment = artistsFragment2;
        this.context = context2;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean bool) {
        Log.e("TAG", "invoke: " + bool);
        if (bool.booleanValue()) {
            SubCategoryViewModel artistsViewModel = this.artistsFragment.getViewModel();
            Log.e("TAG", "invoke: a ==> " + artistsViewModel);
            Context context2 = this.context;
            Objects.requireNonNull(artistsViewModel);
            // Starts a load only when items is unset or holds an empty collection, so repeated
            // grants after artists are present leave the list alone.
            if (artistsViewModel.items.getValue() == null || ((Collection) TextUtils2.liveValue(artistsViewModel.items, "artists.value!!")).isEmpty()) {
                AsyncTask<?, ?, ?> asyncTask = artistsViewModel.repository;
                if (asyncTask != null) {
                    // Requests that the earlier loader stop before repository points at the new
                    // one.
                    asyncTask.cancel(true);
                }
                // Set on this thread before the loader starts, so anything bound to
                // permissionState shows access granted ahead of any results.
                artistsViewModel.permissionState.setValue(Boolean.TRUE);
                (artistsViewModel.repository = new ArtistLoader(context2, new DeviceListCallback(artistsViewModel))).execute(new Void[0]);
            }
        }
        return Unit.INSTANCE;
    }
}
