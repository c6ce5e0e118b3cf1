package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * A stored folder row (see DateTakenDao): the folder's path, cover, name, item count, newest
 * modified and taken times, total size, the media types in it and its name sort key.
 */
data class VideoDirectory(
    var path: String,
    var thumbnail: String,
    var name: String,
    var mediaCount: Int,
    var modified: Long,
    var taken: Long,
    var size: Long,
    var types: Int,
    var sortValue: String
)
