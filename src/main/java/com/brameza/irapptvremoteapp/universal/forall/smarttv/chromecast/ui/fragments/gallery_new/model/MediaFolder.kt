package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * A folder of photos (mediaType 1) or videos (mediaType 2) as the folder grid shows it. bucketId is
 * the folder's path, thumbPath the file shown as its cover.
 */
class MediaFolder(
    val bucketId: String,
    var thumbPath: String,
    val name: String,
    var mediaCount: Int,
    val modified: Long,
    val taken: Long,
    val size: Long,
    val types: Int,
    val sortValue: String,
    val mediaType: Int
) {
    /** The row the folder is stored as. */
    fun toDirectoryRecord() =
        VideoDirectory(bucketId, thumbPath, name, mediaCount, modified, taken, size, types, sortValue)
}
