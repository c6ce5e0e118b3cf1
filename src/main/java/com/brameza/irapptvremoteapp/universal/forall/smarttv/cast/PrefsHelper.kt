/*
 * Reads typed values from the app's private "share_prefs" SharedPreferences file, with getValue
 * choosing the matching getter from the requested Class.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.cast

import android.content.Context
import android.content.SharedPreferences
import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController

class PrefsHelper {
    /**
     * Opened when a PrefsHelper is built; construction throws NullPointerException if
     * AppController.getInstance() returns null.
     */
    @JvmField
    val preferences: SharedPreferences =
        AppController.getInstance()!!.getSharedPreferences("share_prefs", Context.MODE_PRIVATE)

    /**
     * Missing keys yield "", false or 0; any class not matched by a branch gets null.
     */
    fun <T> getValue(key: String, clazz: Class<T>): T? {
        return when (clazz) {
            String::class.java -> preferences.getString(key, "") as T
            Boolean::class.java -> preferences.getBoolean(key, false) as T
            Float::class.java -> preferences.getFloat(key, 0f) as T
            Int::class.java -> preferences.getInt(key, 0) as T
            Long::class.java -> preferences.getLong(key, 0L) as T
            else -> null
        }
    }

    companion object {
        @JvmField
        var instance: PrefsHelper? = null

    }
}
