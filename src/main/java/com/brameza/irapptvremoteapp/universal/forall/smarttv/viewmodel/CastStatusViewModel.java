package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;

public final class CastStatusViewModel extends ViewModel {

    public final t<String> statusText = new t<>();

    public final t<Boolean> isVideo = new t<>(Boolean.FALSE);

    /**
     * statusText takes the item's path, and isVideo is true only for MediaType.VIDEO. A null
     * mediaItem throws before anything is set.
     */
    public final void setMediaInfo(MediaItem mediaItem) {
        this.statusText.n(mediaItem.getPath());
        this.isVideo.n(mediaItem.getMediaType() == MediaType.VIDEO);
    }
}
