/*
 * Stores the raw force-update JSON string under a single SharedPrefs key and reads it back as a
 * ForceUpdateModel.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.forceupdate

import android.content.Context
import com.example.jdrodi.utilities.SharedPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val KEY_FORCE_UPDATE = "key_force_update"
fun Context.saveForceUpdate(appCenterData: String) {
    SharedPrefs(this).putString(KEY_FORCE_UPDATE, appCenterData)
}

fun Context.loadForceUpdate(): ForceUpdateModel? {
    val json: String? = SharedPrefs(this)
        .getString(KEY_FORCE_UPDATE, "")
    // Null, empty or blank stored text gives null; anything else goes to Gson, so malformed JSON
    // throws instead of returning null.
    return if (json == null || json.length==0 || json.isBlank()) {
        null
    } else {
        val type = object : TypeToken<ForceUpdateModel>() {}.type
        Gson().fromJson<ForceUpdateModel>(json, type)
    }

}
