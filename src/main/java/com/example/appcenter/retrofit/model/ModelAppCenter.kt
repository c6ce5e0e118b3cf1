package com.example.appcenter.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The app-center answer for one package: a message, the plain app grid (data), the Home sections
 * and the category tabs (each a MoreApps: a title and its apps).
 */
class ModelAppCenter(
    @Expose
    @SerializedName("message")
    val message: String,
    @Expose
    @SerializedName("data")
    val data: List<Data>,
    @Expose
    @SerializedName("home")
    val home: List<Home>?,
    @Expose
    @SerializedName("app_center")
    val appCenter: List<MoreApps>?
) {
    fun hasHome(): Boolean = !home.isNullOrEmpty()

    /** The Home sections as an ArrayList, the form HomeFragment2 puts in its arguments. */
    fun homeApps(): ArrayList<Home> = ArrayList(home.orEmpty())

    fun categories(): List<MoreApps> = appCenter.orEmpty()
}
