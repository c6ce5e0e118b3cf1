package com.example.appcenter

/** Log tag of the app center. */
fun tag(): String = "AppCenter"

private var shareRequested = true

/** Whether a share tap may open the share sheet (cleared by the tap, set again on resume). */
fun isShareRequested(): Boolean = shareRequested

fun setShareRequested(requested: Boolean) {
    shareRequested = requested
}
