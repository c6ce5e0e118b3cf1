package com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType

/**
 * A photo, video, song or stream to cast: its title, the file path or stream URL, a description
 * (for a video, the URL of its artwork) and its kind.
 */
open class MediaItem(
    open val title: String?,
    open val path: String?,
    val description: String?,
    type: MediaType
) {

    val mediaType: MediaType = type

    val isImage: Boolean
        get() = mediaType == MediaType.IMAGE

    val isVideo: Boolean
        get() = mediaType == MediaType.VIDEO

    companion object {
        /**
         * Shows the image at [path] (a file path, content URI or URL) in [view]; no path clears it.
         */
        @JvmStatic
        fun loadImage(view: ImageView, path: String?) {
            Glide.with(view.context).load(path).into(view)
        }
    }
}
