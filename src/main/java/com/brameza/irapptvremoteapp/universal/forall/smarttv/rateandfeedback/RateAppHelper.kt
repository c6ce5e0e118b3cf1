package com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback

import android.content.Context

/**
 * Remembers in preferences how the user answered the rating prompts: rated, dismissed the
 * rating dialog, sent feedback, and how many times the exit was confirmed.
 */
class RateAppHelper(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isRated(): Boolean = prefs.getBoolean(KEY_RATED, false)

    fun setRated() {
        prefs.edit().putBoolean(KEY_RATED, true).apply()
    }

    fun setRateDismissed(dismissed: Boolean) {
        prefs.edit().putBoolean(KEY_RATE_DISMISSED, dismissed).apply()
    }

    fun isFeedbackGiven(): Boolean = prefs.getBoolean(KEY_FEEDBACK_GIVEN, false)

    fun setFeedbackGiven() {
        prefs.edit().putBoolean(KEY_FEEDBACK_GIVEN, true).apply()
    }

    fun onExitConfirmed() {
        prefs.edit().putInt(KEY_EXIT_COUNT, prefs.getInt(KEY_EXIT_COUNT, 0) + 1).apply()
    }

    private companion object {
        const val PREFS_NAME = "rate_app"
        const val KEY_RATED = "is_rated"
        const val KEY_RATE_DISMISSED = "is_rate_dismissed"
        const val KEY_FEEDBACK_GIVEN = "is_feedback_given"
        const val KEY_EXIT_COUNT = "exit_count"
    }
}
