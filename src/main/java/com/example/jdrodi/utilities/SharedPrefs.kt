package com.example.jdrodi.utilities

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store of the helper module. Every instance reads and writes the app's default
 * preferences file, so a value written through one instance is read by any other.
 */
class SharedPrefs(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)
}
