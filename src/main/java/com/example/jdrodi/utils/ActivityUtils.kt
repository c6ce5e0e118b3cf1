package com.example.jdrodi.utils

import android.app.Activity

/**
 * Hears that a base screen was resumed (base screens report to it from onResume); nothing in the app
 * asks which screen that was, so it keeps nothing.
 */
object ActivityUtils {

    @JvmStatic
    fun onResume(activity: Activity) {
    }
}
