package com.example.jdrodi

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base fragment of the helper module. It inflates getLayoutResId(), then runs initData and
 * setupClickListeners once the view exists. The host activity is reachable as mContext,
 * hostActivity or getActivityContext(); all three are the same activity.
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {

    lateinit var mContext: Activity

    val hostActivity: Activity
        get() = mContext

    fun getActivityContext(): Activity = mContext

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initData()

    abstract fun setupClickListeners()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setupClickListeners()
    }

    /** Subclasses handle the click after calling super. */
    override fun onClick(view: View) {}
}
