/*
 * Represents one audio track read from the Android media store, as a MediaItem of type AUDIO.
 * Factory.fromCursor turns the current cursor row into a Song, which the shared companion factory
 * exposes to callers. The companion also loads album art into an ImageView through Glide.
 * Equality, hashing and toString all use the same nine constructor fields, so two rows with
 * identical values compare equal.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song

import android.annotation.SuppressLint
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType

class Song(
    /** Id found in MediaStore.Audio.Media._ID */
    var songId: Long = 0L,

    override var title: String? = null,
    override var path: String? = null,

    var albumId: Long = 0L,
    var artistId: Long = 0L,
    var artist: String? = null,
    var album: String? = null,

    var duration: Int = 0,
    var trackNumber: Int = 0
) : MediaItem(title, path, null, type = MediaType.AUDIO) {

    /**
     * Read-only alias that always returns songId.
     */
    val id: Long
        get() = songId

    companion object {
        /**
         * Utility method to set the corresponding [ImageView] to the
         * album art of a [Song]
         */
        @SuppressLint("CheckResult")
        @JvmStatic
        fun loadAlbumArt(view: ImageView, uri: Uri?) {
            // Caches fetched images with every disk cache strategy and shows the ic_main_audio
            // drawable when loading fails.
            Glide.with(view.context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_main_audio)
                .into(view)
        }

        /**
         * Exposed as a plain static field so Java code can reach the single shared Factory
         * instance without going through the companion.
         */
        @JvmField
        val factory = Factory()
    }

    class Factory {

        /**
         * Java callers also get overloads taking only the cursor, or the cursor plus the album
         * fallback. Omitted fallbacks default to -1.
         */
        @JvmOverloads
        fun fromCursor(
            cursor: Cursor,
            albumIdAlternate: Long = -1,
            artistIdAlternate: Long = -1
        ): Song {

            // _ID, DURATION and TRACK are required, and getColumnIndexOrThrow throws if the cursor
            // lacks one of them.
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
            val title = cursor.getStringColumn(MediaStore.Audio.Media.TITLE)
            val path = cursor.getStringColumn(MediaStore.Audio.Media.DATA)

            // ALBUM_ID and ARTIST_ID are optional. If the projection omits ALBUM_ID,
            // getColumnIndex returns -1 and albumIdAlternate is stored instead, for example -1
            // when the caller passed nothing.
            val albumId = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID).let {
                if (it != -1) {
                    cursor.getLong(it)
                } else {
                    albumIdAlternate
                }
            }
            val artistId = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID).let {
                if (it != -1) {
                    cursor.getLong(it)
                } else {
                    artistIdAlternate
                }
            }

            val artist = cursor.getStringColumn(MediaStore.Audio.Media.ARTIST)
            val album = cursor.getStringColumn(MediaStore.Audio.Media.ALBUM)

            // The duration is read as a Long and narrowed with toInt, which keeps only its low 32
            // bits.
            val duration =
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                    .toInt()
            val trackNumber =
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK))
                    .toInt()

            // The raw TRACK value is not stored directly; it passes through
            // NumberUtils.remainderBelowThousand first.
            return Song(
                id, title, path, albumId, artistId, artist,
                album, duration, NumberUtils.remainderBelowThousand(trackNumber)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Song) return false

        return songId == other.songId &&
                title == other.title &&
                path == other.path &&
                albumId == other.albumId &&
                artistId == other.artistId &&
                artist == other.artist &&
                album == other.album &&
                duration == other.duration &&
                trackNumber == other.trackNumber
    }

    /**
     * Combines the same fields that equals compares, so equal songs hash alike. Long fields go
     * through Album.longHash, and null strings count as 0.
     */
    override fun hashCode(): Int {
        var result = Album.longHash(songId)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + Album.longHash(albumId)
        result = 31 * result + Album.longHash(artistId)
        result = 31 * result + (artist?.hashCode() ?: 0)
        result = 31 * result + (album?.hashCode() ?: 0)
        result = 31 * result + duration
        result = 31 * result + trackNumber
        return result
    }

    override fun toString(): String {
        return "Song(id=$songId, title=$title, path=$path, " +
                "albumId=$albumId, artistId=$artistId, " +
                "artist=$artist, album=$album, duration=$duration, " +
                "trackNumber=$trackNumber)"
    }
}
