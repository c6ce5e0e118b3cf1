/*
 * Inflates the layout from getLayoutId, then runs a fixed setup order once the view exists:
 * initState, initToolbar, bindData, setupListeners. A shared click timestamp lets onClick and
 * subclasses drop taps that come within 1.5 seconds of the last accepted one.
 */
package com.example.appcenter.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.example.jdrodi.utils.ActivityHelper

abstract class BaseFragment : Fragment(), View.OnClickListener {

    lateinit var activityContext: FragmentActivity

    var lastClickTime: Long = 0
    val CLICK_INTERVAL = 1500 // 1.5 seconds

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun bindData()
    abstract fun setupListeners()

    open fun initToolbar() {}
    open fun initState() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the setup hooks run, so subclasses can use activityContext in bindData; the
        // !! throws if the fragment has no activity.
        activityContext = activity!!

        setNavigation(ActivityHelper(activityContext))

        initState()
        initToolbar()
        bindData()
        setupListeners()
    }

    fun setNavigation(helper: ActivityHelper) {
        // The helper is not kept
    }

    override fun onClick(view: View) {
        // Example: a tap at 1000 ms after one accepted at 0 returns early; a tap at 1600 ms passes
        // and becomes the new baseline.
        if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_INTERVAL) return
        lastClickTime = SystemClock.elapsedRealtime()
        // Child can handle the click
    }
}
