package com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song

import android.database.Cursor
import android.provider.MediaStore

/**
 * An artist of the media store: its id and name.
 */
data class Artist(
    val id: Long,
    val name: String?
) {

    class Factory {
        /**
         * Reads the artist at the cursor's row; the cursor must include MediaStore.Audio.Artists._ID.
         */
        fun fromCursor(cursor: Cursor): Artist {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID))
            return Artist(id, cursor.getStringColumn(MediaStore.Audio.Artists.ARTIST))
        }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
