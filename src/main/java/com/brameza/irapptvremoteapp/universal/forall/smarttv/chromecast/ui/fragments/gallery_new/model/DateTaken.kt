package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * A row of the date_takens table (see PhotoDirectoryDaoImpl): when a file's photo was taken.
 */
data class DateTaken(
    val id: Int?,
    val fullPath: String?,
    val filename: String?,
    val parentPath: String?,
    val dateTaken: Long,
    val lastFixed: Int,
    val lastModified: Long
)
