package com.example.jdrodi

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Base screen of the helper module. mContext is the activity that the subclass hands back from
 * getActivity(). Once the layout is set, the subclass's hooks run in this order: onInitialize,
 * initData, setupListeners, scheduleFinish. A subclass overrides only the hooks it needs.
 */
abstract class BaseActivity : FragmentActivity() {

    lateinit var mContext: Activity

    abstract fun getActivity(): Activity

    open fun onInitialize() {}

    open fun initData() {}

    open fun setupListeners() {}

    open fun scheduleFinish() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = getActivity()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onInitialize()
        initData()
        setupListeners()
        scheduleFinish()
    }
}
