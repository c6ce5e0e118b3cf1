package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * A stored folder row (see DateTakenDao): the folder's path, cover, name, item count, newest
 * modified and taken times, total size, the media types in it and its name sort key.
 */
data class VideoDirectory(
    val path: String,
    val thumbnail: String,
    val name: String,
    val mediaCount: Int,
    val modified: Long,
    val taken: Long,
    val size: Long,
    val types: Int,
    val sortValue: String
)
