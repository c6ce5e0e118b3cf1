/*
 * Supplies media file-extension lists, broadcast action names for gallery refreshes, Android
 * version checks and a way to run work away from the main thread.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities

import android.os.Build
import android.os.Looper

/**
 * Class containing utility/constant methods/values related with media files
 */

object MediaUtils {
    // Refresh action names
    private var refreshAction: String? = "com.gallery.Refresh"
    private var refreshVideoAction: String? = "com.gallery.Refresh.video"

    // Constants for media file formats
    fun getVideoExtensions(): Array<String?>? {
        // Each getter builds a new array on every call, so callers may change it freely; entries
        // are lowercase with a leading dot, such as ".mp4".
        return arrayOf(".mp4", ".webm", ".avi", ".3gp", ".mov", ".m4v", ".3gpp")
    }

    fun getAudioExtensions(): Array<String?>? {
        return arrayOf(".mp3", ".wav", ".wma", ".ogg", ".m4a", ".opus", ".flac", ".aac")
    }

    fun getImageExtensions(): Array<String?>? {
        return arrayOf(".jpg", ".png", ".jpeg", ".bmp", ".webp", ".heic", ".heif")
    }

    fun getRawImageExtensions(): Array<String?>? {
        return arrayOf(".dng", ".orf", ".nef", ".arw", ".rw2", ".cr2", ".cr3")
    }

    fun getRefreshAction(): String? {
        return refreshAction
    }

    fun getRefreshVideoAction(): String? {
        return refreshVideoAction
    }

    val isMarshmallowOrLater: Boolean
        // Android version logics
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    val isAndroidROrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    val isOnMainThread: Boolean
        // Thread utility methods
        get() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * On the main thread each call starts a new plain thread, and a failure to start it is
     * swallowed, so the callback then never runs. On any other thread the callback runs at once on
     * the caller's thread and blocks it until done.
     */
    fun invokeOffMainThread(callback: () -> Unit) {
        if (isOnMainThread) {
            try {
                Thread { callback() }.start()
            } catch (e: Exception) {
                // Ignore this
            }
        } else {
            callback()
        }
    }
}
