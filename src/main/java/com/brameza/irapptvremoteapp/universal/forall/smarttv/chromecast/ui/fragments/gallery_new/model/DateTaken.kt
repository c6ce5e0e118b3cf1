package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * A row of the date_takens table (see PhotoDirectoryDaoImpl): when a file's photo was taken.
 */
data class DateTaken(
    var id: Int?,
    var fullPath: String?,
    var filename: String?,
    var parentPath: String?,
    var dateTaken: Long,
    var lastFixed: Int,
    var lastModified: Long
)
