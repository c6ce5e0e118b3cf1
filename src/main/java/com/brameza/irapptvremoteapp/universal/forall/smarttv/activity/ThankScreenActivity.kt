package com.brameza.irapptvremoteapp.universal.forall.smarttv.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.PhilcoSmartTv.irappTvRemoteApp.R

/**
 * Shown once a purchase went through: thanks the user for the plan bought (extra
 * subscription_type: weekly, monthly, yearly or lifetime); Continue closes it.
 */
class ThankScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thank_screen)
        val plan = intent.getStringExtra("subscription_type").orEmpty()
        findViewById<TextView>(R.id.thank_tv_plan).text = getString(R.string.thank_plan, plan)
        findViewById<TextView>(R.id.thank_btn_continue).setOnClickListener { finish() }
    }
}
