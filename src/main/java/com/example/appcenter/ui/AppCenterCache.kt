package com.example.appcenter.ui

import android.content.Context
import com.example.appcenter.retrofit.model.ModelAppCenter
import com.google.gson.Gson

/**
 * The last app-center answer, kept in preferences so that the screens can show it offline.
 */
object AppCenterCache {
    private const val PREFS_NAME = "app_center"
    private const val KEY_RESPONSE = "app_center_response"

    /** Keeps the raw JSON answer as it came from the server. */
    fun cacheResponse(context: Context, response: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_RESPONSE, response).apply()
    }

    fun saveAppCenter(context: Context, appCenter: ModelAppCenter) {
        cacheResponse(context, Gson().toJson(appCenter))
    }

    /** The kept answer, or null when none is kept or it cannot be parsed. */
    fun getCachedAppCenter(context: Context): ModelAppCenter? {
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_RESPONSE, null)
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, ModelAppCenter::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
