package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * A folder of photos (mediaType 1) or videos (mediaType 2) as the folder grid shows it. bucketId is
 * the folder's path, thumbPath the file shown as its cover.
 */
class MediaFolder(
    var bucketId: String,
    var thumbPath: String,
    var name: String,
    var mediaCount: Int,
    var modified: Long,
    var taken: Long,
    var size: Long,
    var types: Int,
    var sortValue: String,
    var mediaType: Int
) {
    /** The row the folder is stored as. */
    fun toDirectoryRecord() =
        VideoDirectory(bucketId, thumbPath, name, mediaCount, modified, taken, size, types, sortValue)
}
