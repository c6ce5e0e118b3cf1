package com.example.appcenter.autoimageslider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Image slider: a pager of slides that moves on to the next slide every few seconds while it is
 * attached to a window, wrapping round after the last one.
 */
class SliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private val handler = Handler(Looper.getMainLooper())
    private val cycle = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
            if (count > 1) {
                pager.currentItem = (pager.currentItem + 1) % count
            }
            handler.postDelayed(this, CYCLE_MILLIS)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Position of the slide on screen. */
    val currentPagePosition: Int
        get() = pager.currentItem

    fun setSliderAdapter(adapter: PagerAdapter) {
        pager.adapter = adapter
        restartCycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartCycle()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(cycle)
        super.onDetachedFromWindow()
    }

    private fun restartCycle() {
        handler.removeCallbacks(cycle)
        handler.postDelayed(cycle, CYCLE_MILLIS)
    }

    private companion object {
        const val CYCLE_MILLIS = 4000L
    }
}
