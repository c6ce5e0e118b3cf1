package com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback

import android.content.Context

/**
 * Remembers in preferences how the user answered the rating prompts: rated, or sent feedback. The
 * dismissal of the rating dialog and the confirmed exits are told to it too, but nothing in the
 * app asks for them, so it keeps neither.
 */
class RateAppHelper(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isRated(): Boolean = prefs.getBoolean(KEY_RATED, false)

    fun setRated() {
        prefs.edit().putBoolean(KEY_RATED, true).apply()
    }

    fun setRateDismissed(dismissed: Boolean) {
    }

    fun isFeedbackGiven(): Boolean = prefs.getBoolean(KEY_FEEDBACK_GIVEN, false)

    fun setFeedbackGiven() {
        prefs.edit().putBoolean(KEY_FEEDBACK_GIVEN, true).apply()
    }

    fun onExitConfirmed() {
    }

    private companion object {
        const val PREFS_NAME = "rate_app"
        const val KEY_RATED = "is_rated"
        const val KEY_FEEDBACK_GIVEN = "is_feedback_given"
    }
}
