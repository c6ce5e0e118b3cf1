/*
 * Helpers used by activities: they persist and apply the app language, log screen-open events,
 * read app-wide preferences, play a click sound, confirm and perform navigation to the dashboard,
 * and share the app. The object keeps one piece of state of its own, a FirebaseAnalytics
 * reference, which initAnalytics must set before logOpenEvent records anything.
 * confirmRedirectToHome chains showGoBackDialog into redirectToHome, which replaces the whole task
 * with the dashboard. Text, sounds and labels come from app resources, and several calls delegate
 * to jdrodi and appcenter library helpers.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.jdrodi.utils.AlertCallback
import unnamed.showAlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper
import java.util.Locale

object AppUtils {

    @JvmStatic
    fun changeLanguage(context: Context, lang_code: String): ContextWrapper {
        var context = context
        val TAG = "TAG"

        Log.e(TAG, "changeLang: old ==>  " + AppState.appLanguage)
        val res = context.resources
        val config = res.configuration

        LanguageHelper.setLanguage(context, lang_code)

        // Only in, hi, ar and ur get their own name, matched without regard to case; any other
        // code is stored as "english".
        if (lang_code.equals("in", ignoreCase = true)) {
            PreferenceStore.writeString(context, "APP_LANGUAGE", "indonesian")
        } else if (lang_code.equals("hi", ignoreCase = true)) {
            PreferenceStore.writeString(context, "APP_LANGUAGE", "hindi")
        } else if (lang_code.equals("ar", ignoreCase = true)) {
            PreferenceStore.writeString(context, "APP_LANGUAGE", "arabic")
        } else if (lang_code.equals("ur", ignoreCase = true)) {
            PreferenceStore.writeString(context, "APP_LANGUAGE", "urdu")
        } else {
            PreferenceStore.writeString(context, "APP_LANGUAGE", "english")
        }

        Log.e(
            TAG,
            "changeLang: new ==>  " + PreferenceStore.readStringOrDefault(
                context,
                "APP_LANGUAGE",
                "english"
            )
        )

        // From API 24 a configuration holds a list of locales, and only the first one is compared.
        val currentLocale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.locales[0]
            } else config.locale

        // A code equal to the current language, or an empty one, skips the locale change, so the
        // returned wrapper then holds the context that was passed in.
        if (lang_code != "" && !currentLocale.language.equals(lang_code)) {
            val locale = Locale(lang_code)
            Locale.setDefault(locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale)
            } else {
                config.locale = locale
            }
            // From API 17 a new context carrying the configuration is created and returned; older
            // versions update the existing resources in place instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context = context.createConfigurationContext(config)
            } else {
                context.resources.updateConfiguration(config, context.resources.displayMetrics)
            }
        }
        return ContextWrapper(context)
    }

    /**
     * Stays null until initAnalytics runs; until then logOpenEvent writes only its log line and
     * sends no event.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    @JvmStatic
    fun logOpenEvent(context: Context?, screenName: String) {
        Log.e("Firebase Event ==>>>", "Open_$screenName")
        val bundle = Bundle()
        bundle.putString(screenName, "Open Activity")
        firebaseAnalytics?.logEvent("Open_$screenName", bundle)
    }


    /**
     * Reads through the application instance held by AppController, so it throws if that instance
     * is null; mode 0 keeps the file private to the app.
     */
    fun getPreferences(): SharedPreferences {
        return AppController.getAppInstance()!!
            .getSharedPreferences("a^;", 0)
    }

    fun initAnalytics(currentActivity: Activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(currentActivity)
    }

    @JvmStatic
    fun isContextValid(context: Context): Boolean {
        val packageManager = context.packageManager
        return true
    }

    /**
     * Whether a screen may reload its data now: only while it is not finishing.
     */
    fun canRefresh(activity: Activity): Boolean {
        return !activity.isFinishing
    }

    @JvmStatic
    fun showGoBackDialog(context: Context, alertCallback: AlertCallback) {
        val title = context.resources.getString(R.string.go_back_remote)
        val posLbl = context.resources.getString(R.string.yes)
        val negLbl = context.resources.getString(R.string.no)

        context.showAlertDialog(null, title, posLbl, negLbl, alertCallback)
    }

    @JvmStatic
    fun playTickSound(context: Context) {
        // Each call creates its own player, and the completion listener releases it once the sound
        // ends, so quick repeated calls play on separate players.
        val mp = MediaPlayer.create(context, R.raw.tick)
        mp.start()
        mp.setOnCompletionListener {
            releasePlayer(it)
        }
    }

    private fun releasePlayer(mp: MediaPlayer) {
        mp.release()
    }

    @JvmStatic
    fun redirectToHome(activity: Activity) {
        var intent: Intent =
            com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022.SmartTvRemoteDashboard.createIntent(activity)
        val openLB = com.example.jdrodi.utils.ActivityHelper(activity)
        // A country name outside the three listed below keeps the createIntent result.
        val COUNTRY_NAME =
            PreferenceStore.readStringOrDefault(activity, "country_name", "")

        Log.i("redirectToHome", "COUNTRY_NAME: " + COUNTRY_NAME)
        // For these countries the intent is built directly instead of through createIntent; both
        // paths target SmartTvRemoteDashboard.
        when (COUNTRY_NAME) {
            "United Kingdom", "USA", "India" -> intent =
                Intent(activity, com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022.SmartTvRemoteDashboard::class.java)
        }

        // Clear-task with new-task leaves the dashboard as the only screen in the task; the fade
        // transition is applied right after the start call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    }

    @JvmStatic
    fun confirmRedirectToHome(activity: Activity) {
        // Only onPositive is overridden here, so only a yes answer navigates home.
        AppUtils.showGoBackDialog(activity, object : AlertCallback {
            override fun onPositive() {
                redirectToHome(activity)
            }
        })
    }

    fun shareApp(activity: Activity) {
        // The store link is appended after a space to the localized share message, and the library
        // helper that is also named AppUtils, written with its full package, sends it.
        val text =
            activity.getString(R.string.share_msg) + " https://play.google.com/store/apps/details?id=com.remote.control.universal.forall.tv"
        com.example.appcenter.ui.AppUtils.shareApp(activity, text)
    }
}
