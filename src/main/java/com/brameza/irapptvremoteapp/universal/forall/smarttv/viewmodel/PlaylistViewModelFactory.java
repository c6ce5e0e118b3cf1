/*
 * Builds PlaylistViewModel instances that carry the two ids it was given.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PlaylistViewModelFactory implements ViewModelProvider.Factory {
    public final long mediaId;
    public final long secondaryId;

    public PlaylistViewModelFactory(long mediaId, long secondaryId) {
        this.mediaId = mediaId;
        this.secondaryId = secondaryId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so asking for any other class still yields a PlaylistViewModel,
        // and the caller gets a ClassCastException where it uses the result.
        return (T) new PlaylistViewModel(this.mediaId, this.secondaryId);
    }
}
