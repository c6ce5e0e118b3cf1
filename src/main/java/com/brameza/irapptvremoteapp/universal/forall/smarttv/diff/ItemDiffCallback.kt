/*
 * Tells DiffUtil how to compare Artist items between two lists: the same item when ids match, and
 * unchanged content when equals holds.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff

import androidx.recyclerview.widget.DiffUtil
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Artist

class ItemDiffCallback : DiffUtil.ItemCallback<Artist>() {

    override fun areItemsTheSame(oldItem: Artist, newItem: Artist): Boolean {
        return oldItem.id === newItem.id
    }

    override fun areContentsTheSame(oldItem: Artist, newItem: Artist): Boolean {
        return oldItem == newItem
    }
}
