package com.example.appcenter.ui

/**
 * App-center settings shared with the app. While isEnabled is set, the app shows no app-open ad
 * (the more-apps click); nothing sets it. The app hands on the text for the app center's download
 * buttons, but its buttons show their own, so it is not kept.
 */
object AppSettings {
    val isEnabled: Boolean = false

    @JvmStatic
    fun setDownloadLabel(label: String?) {
    }
}
