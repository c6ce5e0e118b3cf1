/*
 * Base for activities that also serve as coroutine scopes: onCreate obtains the activity from
 * provideActivity, builds the helper from it and creates a fresh Job. Coroutines launched on the
 * activity run on the main dispatcher and are cancelled with the Job in onDestroy. Setting a
 * layout by resource id then runs the toolbar, ads, views and listeners hooks in that order, so
 * subclasses call it after super.onCreate.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.jdrodi.utils.ActivityHelper
import com.example.jdrodi.utils.ActivityUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseActivity : FragmentActivity(), View.OnClickListener,
    CoroutineScope {

    // Coroutine Scope job
    lateinit var job: Job

    // Activity Context
    lateinit var mContext: Activity
    // Repeated click guard
    var clickInterval = 1000
    /**
     * Elapsed-realtime milliseconds of the last accepted click; starting at 0 lets the first click
     * pass.
     */
    var lastClickTime = 0L

    lateinit var helper: ActivityHelper

    override fun onClick(view: View) {
        // With a 1000 ms interval, a click at 5400 after one at 5000 returns early and keeps 5000,
        // while a click at 6000 is accepted and stored.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickInterval) {
            return
        } else {
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext must be set before ActivityHelper is built from it.
        mContext = provideActivity()
        helper = ActivityHelper(mContext)
        job = Job()
    }

    /**
     * Only this overload runs the hooks, so views exist before setupViews and setupListeners touch
     * them.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupToolbar()
        setupAds()
        setupViews()
        setupListeners()
    }

    open fun setupToolbar() {

    }

    open fun setupAds() {

    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.onResume(this)
    }

    /**
     * Combined on every access, so launches after onDestroy join the cancelled Job and do not run.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    abstract fun provideActivity(): Activity
    abstract fun setupViews()
    abstract fun setupListeners()
}
