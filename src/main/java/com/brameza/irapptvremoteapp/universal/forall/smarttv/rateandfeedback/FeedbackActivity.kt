package com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.jdrodi.utilities.toast

/**
 * Feedback after a low rating: shows the rating given, takes the user's text and hands it to an
 * e-mail app. Sending marks the feedback as given, so the rating prompt is not shown again.
 */
class FeedbackActivity : BaseActivity() {

    override fun provideActivity(): Activity = this

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
    }

    override fun setupViews() {
        val rating = intent.getIntExtra(EXTRA_RATING, 0)
        findViewById<TextView>(R.id.feedback_tv_rating).text = getString(R.string.feedback_rating, rating)
    }

    override fun setupListeners() {
        findViewById<View>(R.id.feedback_btn_back).setOnClickListener(this)
        findViewById<View>(R.id.feedback_btn_submit).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.feedback_btn_back -> finish()
            R.id.feedback_btn_submit -> sendFeedback()
        }
    }

    private fun sendFeedback() {
        val message = findViewById<EditText>(R.id.feedback_et_message).text.toString().trim()
        if (message.isEmpty()) {
            toast(getString(R.string.feedback_empty))
            return
        }
        val rating = intent.getIntExtra(EXTRA_RATING, 0)
        val email = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name), rating))
            .putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(email, getString(R.string.feedback_send)))
        RateAppHelper(this).setFeedbackGiven()
        finish()
    }

    companion object {
        private const val EXTRA_RATING = "rating"

        /** Opens the feedback screen for the given rating (Java callers: Companion.newIntent). */
        @JvmName("newIntent")
        fun createIntent(context: Context, rating: Int): Intent =
            Intent(context, FeedbackActivity::class.java).putExtra(EXTRA_RATING, rating)
    }
}
