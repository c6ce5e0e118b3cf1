/*
 * Sends a tap to playback: if the fragment has callbacks, showTracks gets the view model's whole
 * current item list and the tapped position; with no callbacks the tap does nothing.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio

import android.util.Log
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio.SongsFragment

class SongClickAction(val fragment: SongsFragment): (Int) ->Unit{
    override fun invoke(position: Int) {
        fragment.callbacks?.also {
            // This throws if items holds no value, and the log call below also throws on an empty
            // list.
            val songs=fragment.viewModel.items.value!!
            Log.e("RETURN", "invoke: artist->"+(songs[0] as Song).artist)
            it.showTracks(songs as ArrayList<MediaItem>,position)
        }
    }

}
