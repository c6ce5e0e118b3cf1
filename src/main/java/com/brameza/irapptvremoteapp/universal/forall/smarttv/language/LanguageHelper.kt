package com.brameza.irapptvremoteapp.universal.forall.smarttv.language

import android.app.Activity
import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * Keeps the language code the user chose ("en", "hi", "in", "ar", "ur"; empty until one is
 * stored) and applies it to a screen. The language name that AppUtils.changeLanguage writes under
 * "APP_LANGUAGE" is a separate preference.
 */
object LanguageHelper {

    private const val PREFS_NAME = "language_prefs"
    private const val KEY_LANGUAGE_CODE = "language_code"

    @JvmStatic
    fun getLanguagePref(context: Context?): String {
        if (context == null) return ""
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE_CODE, "") ?: ""
    }

    @JvmStatic
    fun setLanguagePref(context: Context, languageCode: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE_CODE, languageCode).apply()
    }

    /** The stored code under the names the screens use. */
    @JvmStatic
    fun getLanguage(context: Context?): String = getLanguagePref(context)

    @JvmStatic
    fun getLanguageCode(context: Context?): String = getLanguagePref(context)

    @JvmStatic
    fun setLanguage(context: Context, languageCode: String) = setLanguagePref(context, languageCode)

    /** Applies the stored code to the activity's resources; nothing is changed while none is stored. */
    @JvmStatic
    fun applyLanguagePref(activity: Activity) {
        val code = getLanguagePref(activity)
        if (code.isEmpty()) return
        val locale = Locale(code)
        Locale.setDefault(locale)
        val resources = activity.resources
        val config = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
        } else {
            config.locale = locale
        }
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
