package com.example.appcenter.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

object AppUtils {

    /**
     * The app's one network check: true when the device has an active network that is connected.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** Opens the system share sheet with text as plain text. */
    @JvmStatic
    fun shareApp(activity: Activity, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
