package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model

/**
 * A cover chosen for a folder (the "album_covers" setting): the folder's path and the file shown.
 */
data class AlbumCover(val path: String, val tmb: String)
