/*
 * Publishes a media item's path as status text, along with whether its media type is VIDEO.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;

public final class CastStatusViewModel extends ViewModel {

    public final MutableLiveData<String> statusText = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isVideo = new MutableLiveData<>(Boolean.FALSE);

    /**
     * A null item throws NullPointerException; isVideo becomes false for every type other than
     * VIDEO.
     */
    public final void setMediaInfo(MediaItem mediaItem) {
        this.statusText.setValue(mediaItem.getPath());
        this.isVideo.setValue(mediaItem.getMediaType() == MediaType.VIDEO);
    }
}
