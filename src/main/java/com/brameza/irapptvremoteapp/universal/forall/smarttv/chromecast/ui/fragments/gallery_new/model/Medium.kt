package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * One photo or video file found by a folder scan. type is one of the MediaFetcher TYPE_ flags;
 * modified and taken are epoch milliseconds, size is in bytes.
 */
data class Medium(
    val name: String,
    val path: String,
    val parentPath: String,
    val modified: Long,
    val taken: Long,
    val size: Long,
    val type: Int
)
