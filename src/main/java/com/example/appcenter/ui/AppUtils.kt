package com.example.appcenter.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ActivityNotFoundException
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build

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

    /** True on Android versions before Lollipop (API 21), where the app center fetches without coroutines. */
    @JvmStatic
    fun isPreLollipop(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP

    /**
     * Base address of the app-center server; the package name is appended to it. Setting
     * tvremote.appCenterUrl; the code names no server, so the default is this machine.
     */
    @JvmStatic
    fun getBaseUrl(context: Context): String =
        System.getProperty("tvremote.appCenterUrl", "http://127.0.0.1:8091/")!!

    /**
     * Opens an app's store page: a package name becomes a market:// link (the web page when no
     * store app handles it); a full link is opened as it is.
     */
    @JvmStatic
    fun openPlayStore(context: Context, app: String) {
        val isLink = app.startsWith("http") || app.startsWith("market:")
        val uri = if (isLink) Uri.parse(app) else Uri.parse("market://details?id=$app")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            if (!isLink) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$app"))
                )
            }
        }
    }

    /** False when the context is an activity that is finishing or destroyed. */
    @JvmStatic
    fun isActivityAlive(context: Context): Boolean =
        context !is Activity || (!context.isFinishing && !context.isDestroyed)

    /** Rounds to the nearest half: 3.2 gives 3.0, 3.3 gives 3.5. */
    @JvmStatic
    fun roundToHalf(value: Double): Double = Math.round(value * 2) / 2.0

    /** Opens the system share sheet with text as plain text. */
    @JvmStatic
    fun shareApp(activity: Activity, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
