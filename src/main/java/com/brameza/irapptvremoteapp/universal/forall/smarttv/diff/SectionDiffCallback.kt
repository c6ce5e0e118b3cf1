/*
 * Tells DiffUtil how to compare Album items between two lists: the same item when ids match, and
 * unchanged content when equals holds.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff

import androidx.recyclerview.widget.DiffUtil
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Album

class SectionDiffCallback : DiffUtil.ItemCallback<Album>() {


    override fun areItemsTheSame(oldItem: Album, newItem: Album): Boolean {
        return oldItem.id === newItem.id
    }

    override fun areContentsTheSame(oldItem: Album, newItem: Album): Boolean {
        return oldItem == newItem
    }
}
