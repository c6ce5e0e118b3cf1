/*
 * Acts as the permission-result handler for AlbumsFragment. On true it loads albums into the
 * fragment's CategoryViewModel unless they are already there, replacing any running AlbumLoader,
 * and on false it does nothing.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import android.content.Context;
import android.os.AsyncTask;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader.AlbumLoader;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CategoryViewModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SearchResultsCallback;

import java.util.Collection;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Starts loading the albums once access is granted, unless they are already loaded. */
public final class AlbumsVisibilityAction implements Function1<Boolean, Unit> {
    public final Context context;
    /**
     * Holds the fragment, not a view model. The view model is fetched from it on each call, so it
     * is the fragment's shared instance.
     */
    public final AlbumsFragment viewModel;

    public AlbumsVisibilityAction(AlbumsFragment albumsFragment, Context context2) {
        this.viewModel = albumsFragment;
        this.context = context2;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean bool) {
        if (bool.booleanValue()) {
            CategoryViewModel albumsViewModel = this.viewModel.getViewModel();
            Context context2 = this.context;
            Objects.requireNonNull(albumsViewModel);
            // Loads when items has no value yet or holds an empty collection, so a grant that
            // arrives after albums are loaded starts no second load.
            if (albumsViewModel.items.getValue() == null || ((Collection) TextUtils2.liveValue(albumsViewModel.items, "albums.value!!")).isEmpty()) {
                AsyncTask<?, ?, ?> asyncTask = albumsViewModel.repository;
                if (asyncTask != null) {
                    // Asks the previous loader to stop before repository is overwritten with the
                    // new one.
                    asyncTask.cancel(true);
                }
                albumsViewModel.permissionState.setValue(Boolean.TRUE);
                (albumsViewModel.repository = new AlbumLoader(context2, new SearchResultsCallback(albumsViewModel))).execute(new Void[0]);
            }
        }
        return Unit.INSTANCE;
    }
}
