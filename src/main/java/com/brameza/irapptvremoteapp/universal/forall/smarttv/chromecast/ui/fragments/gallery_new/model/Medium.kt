package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * One photo or video file found by a folder scan. type is one of the MediaFetcher TYPE_ flags;
 * modified and taken are epoch milliseconds, size is in bytes.
 */
data class Medium(
    var name: String,
    var path: String,
    var parentPath: String,
    var modified: Long,
    var taken: Long,
    var size: Long,
    var type: Int
)
