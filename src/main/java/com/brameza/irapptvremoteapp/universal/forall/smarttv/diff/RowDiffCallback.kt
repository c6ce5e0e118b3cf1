/*
 * Tells DiffUtil how to compare Song rows between two lists: the same row when ids match, and
 * unchanged content when equals holds.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff

import androidx.recyclerview.widget.DiffUtil
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song

class RowDiffCallback : DiffUtil.ItemCallback<Song>() {


    override fun areItemsTheSame(oldSong: Song, newSong: Song): Boolean {
        return oldSong.id === newSong.id
    }

    override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean {
        return oldItem == newItem
    }
}
