/*
 * Base for activities that split their setup into steps and throttle clicks. Subclasses supply
 * their Activity through provideContext, which onCreate stores in mContext. Each setContentView
 * call then runs initViews, initData and initListeners in that order, so views exist before data
 * fills them and listeners attach last.
 */
package com.example.appcenter

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity(), View.OnClickListener {
    abstract fun initViews()
    abstract fun initListeners()
    abstract fun initData()

    abstract fun provideContext(): Activity
    lateinit var mContext: Activity

    private var clickIntervalMillis: Int = 1200
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        // Ignore clicks that come within the click interval of the previous one
        val currentTime: Long = SystemClock.elapsedRealtime()
        // Example: with the 1200 ms interval, a click 800 ms after the last accepted one returns
        // early and leaves lastClickTime unchanged.
        if (currentTime - lastClickTime < clickIntervalMillis) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = provideContext()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initViews()
        initData()
        initListeners()
    }
}
