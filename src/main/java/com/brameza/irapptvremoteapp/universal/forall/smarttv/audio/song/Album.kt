package com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song

import android.database.Cursor
import android.provider.MediaStore

/**
 * An album of the media store: its id, title and artist.
 */
data class Album(
    val id: Long,
    val title: String?,
    val artist: String?
) {

    class Factory {
        /**
         * Reads the album at the cursor's row; the cursor must include MediaStore.Audio.Albums._ID.
         */
        fun fromCursor(cursor: Cursor): Album {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID))
            return Album(
                id,
                cursor.getStringColumn(MediaStore.Audio.Albums.ALBUM),
                cursor.getStringColumn(MediaStore.Audio.Albums.ARTIST)
            )
        }
    }

    companion object {
        @JvmField
        val factory = Factory()

        /** The hash of a Long, as java.lang.Long.hashCode computes it. */
        fun longHash(value: Long): Int = (value xor (value ushr 32)).toInt()
    }
}
