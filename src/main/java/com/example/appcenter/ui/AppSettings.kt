package com.example.appcenter.ui

/**
 * App-center settings shared with the app. While isEnabled is set, the app shows no app-open ad
 * (the more-apps click). downloadLabel is the text for the app center's download buttons.
 */
object AppSettings {
    var isEnabled: Boolean = false

    @JvmStatic
    var downloadLabel: String? = null
}
