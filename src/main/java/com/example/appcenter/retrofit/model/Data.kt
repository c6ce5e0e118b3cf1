package com.example.appcenter.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One app of the plain more-apps grid: its icon URL, name and store package name.
 */
class Data(
    @Expose
    @SerializedName("icon")
    val icon: String,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("package_name")
    val packageName: String
)
