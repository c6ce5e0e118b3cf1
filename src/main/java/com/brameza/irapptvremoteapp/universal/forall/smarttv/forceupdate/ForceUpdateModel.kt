/*
 * Holds the server's force-update reply as parsed by Gson; @SerializedName fixes the JSON keys,
 * @Keep protects it from shrinking, and each field has a default.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.forceupdate

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ForceUpdateModel(


    @SerializedName("is_need_to_update")
    @Expose
    val is_need_to_update: Boolean = false,

    @SerializedName("message")
    @Expose
    val message: String = "",

    @SerializedName("status")
    @Expose
    val status: Boolean = false


)
