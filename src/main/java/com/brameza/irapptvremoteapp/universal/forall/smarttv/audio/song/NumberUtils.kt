package com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song

object NumberUtils {
    /**
     * The media store keeps a track number as disc * 1000 + track; this is the track on its disc.
     */
    fun remainderBelowThousand(value: Int): Int = value % 1000
}
