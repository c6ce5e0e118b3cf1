package com.example.jdrodi.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps track of the activity that was resumed last; base screens report to it from onResume.
 */
object ActivityUtils {

    private var resumed: WeakReference<Activity>? = null

    @JvmStatic
    fun onResume(activity: Activity) {
        resumed = WeakReference(activity)
    }
}
