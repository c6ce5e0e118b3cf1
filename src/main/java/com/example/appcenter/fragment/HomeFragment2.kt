/*
 * Shows a home screen built from a list of Home entries passed through fragment arguments:
 * newInstance stores them, onCreate reads them into homeApps, and bindData fills a banner
 * carousel, a top-apps list and a download button from them. Subcategories with a non-empty banner
 * feed both the carousel and the download button, which opens the store link of the banner at the
 * slider's current position. The download button shares BaseFragment's click timestamp to ignore
 * repeated taps.
 */
package com.example.appcenter.fragment

import android.os.Bundle
import android.os.SystemClock
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.appcenter.R
import com.example.appcenter.ThemeColors
import com.example.appcenter.adapter.ImageSliderAdapter
import com.example.appcenter.adapter.TopThreeAdapter
import com.example.appcenter.autoimageslider.SliderView
import com.example.appcenter.retrofit.model.Home
import com.example.appcenter.retrofit.model.SubCategory
import com.example.appcenter.ui.AppUtils
import com.makeramen.roundedimageview.RoundedImageView

class HomeFragment2 : BaseFragment() {

    /**
     * Null until onCreate reads the arguments; bindData and collectSubCategories read it with !!,
     * so it must be set by then.
     */
    private var homeApps: ArrayList<Home>? = null

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_home_app_center

    override fun setupListeners() {}

    override fun bindData() {

        // --- Carousel images ---
        val carouselImages = collectSubCategories()
        val imageSliderAdapter = ImageSliderAdapter(activityContext, carouselImages)
        view!!.findViewById<SliderView>(R.id.home_img_slider).setSliderAdapter(imageSliderAdapter)

        // --- RecyclerView with top apps ---
       val topThreeAdapter = TopThreeAdapter(activityContext, homeApps!!, DefaultAppClickListener())
        view!!.findViewById<RecyclerView>(R.id.home_rv_apps).adapter = topThreeAdapter

        // --- Download button click ---
        view!!.findViewById<ConstraintLayout>(R.id.home_download).setOnClickListener {
            onDownloadClick(carouselImages)
        }

        // --- Apply tint based on theme ---
        val tint = ThemeColors.getTintColor()
        // The color filter is set only when the theme supplies a tint color; with null, neither
        // image gets a filter.
        tint?.let { color ->
            view!!.findViewById<ImageView>(R.id.home_iv_ad).setColorFilter(color, PorterDuff.Mode.SRC_IN)
            view!!.findViewById<RoundedImageView>(R.id.iv_download_bg).setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Flattens each Home's subcategories in order, keeping only those with a banner; the same list
     * goes to the slider adapter and is indexed by the slider's current position on download.
     */
    private fun collectSubCategories(): ArrayList<SubCategory> {
        val allSubs = ArrayList<SubCategory>()
        homeApps!!.forEach { homeApp -> homeApp.subCategories.forEach { sub ->
            if (!sub.banner.isNullOrEmpty()) {
                allSubs.add(sub)
            }
        } }
        return allSubs
    }
    private fun onDownloadClick(banners: ArrayList<SubCategory>) {
        // Uses the same lastClickTime as BaseFragment.onClick, so an accepted tap on either path
        // blocks the other for 1.5 seconds.
        if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_INTERVAL) return
        lastClickTime = SystemClock.elapsedRealtime()

        // --- Carousel redirect ---
        val context = context!!
        view!!.findViewById<SliderView>(R.id.home_img_slider).let { sliderView ->
            val currentIndex = sliderView.currentPagePosition
            // getOrNull skips the redirect when the position has no matching banner, for example
            // when the list is empty.
            val banner = banners.getOrNull(currentIndex) ?: return@let
            AppUtils.openPlayStore(context, banner.appLink)
        }
    }
    class DefaultAppClickListener : TopThreeAdapter.OnHeightListener {
        override fun onHeight(height: Int) {
            // Default implementation does nothing
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            homeApps = it.getParcelableArrayList(ARG_HOME_APPS)
        }

    }
    companion object {
        private const val ARG_HOME_APPS = "arg_home_apps"

        fun newInstance(home: List<Home>): HomeFragment2 {
            val fragment = HomeFragment2()
            val bundle = Bundle()
            // The cast needs the caller to pass an ArrayList; any other List type throws
            // ClassCastException here.
            bundle.putParcelableArrayList(ARG_HOME_APPS, home as ArrayList<Home>)
            fragment.arguments = bundle
            return fragment
        }
    }

}
