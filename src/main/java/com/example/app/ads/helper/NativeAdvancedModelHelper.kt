package com.example.app.ads.helper

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads one native ad of the unit [nativeUnitId] (set by [AdsIdHelper]) and shows it in a placeholder.
 */
class NativeAdvancedModelHelper(private val mActivity: Activity) {

    /**
     * Loads an ad and, when it comes, lays it out in [fLayout] (in [fAdView] if one is given, else in a plain view of
     * the [fSize]) and calls [onAdLoaded]. When none comes, [fLayout] is emptied, hidden if [fIsHideOnFailure], and
     * [onAdFailed] runs. [fIsShowLoader] shows a spinner in [fLayout] while the ad loads.
     */
    fun loadNativeAdvancedAd(
        fSize: NativeAdsSize,
        fLayout: FrameLayout,
        fAdView: NativeAdView?,
        fIsHideOnFailure: Boolean,
        fIsShowLoader: Boolean,
        onAdLoaded: (NativeAd) -> Unit,
        onAdFailed: () -> Unit
    ) {
        if (fIsShowLoader) {
            fLayout.removeAllViews()
            fLayout.addView(
                ProgressBar(mActivity),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        }
        AdLoader.Builder(mActivity, nativeUnitId.orEmpty())
            .forNativeAd { ad ->
                fLayout.removeAllViews()
                fLayout.addView(bindAd(ad, fSize, fAdView))
                fLayout.visibility = View.VISIBLE
                onAdLoaded(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "Native ad not loaded: $error")
                    fLayout.removeAllViews()
                    if (fIsHideOnFailure) fLayout.visibility = View.GONE
                    onAdFailed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun bindAd(ad: NativeAd, fSize: NativeAdsSize, fAdView: NativeAdView?): NativeAdView {
        val adView = fAdView ?: NativeAdView(mActivity).apply {
            val column = LinearLayout(mActivity)
            column.orientation = LinearLayout.VERTICAL
            val headline = TextView(mActivity)
            column.addView(headline)
            headlineView = headline
            if (fSize == NativeAdsSize.Big) {
                val body = TextView(mActivity)
                column.addView(body)
                bodyView = body
            }
            addView(column)
        }
        (adView.headlineView as? TextView)?.text = ad.headline
        (adView.bodyView as? TextView)?.text = ad.body
        adView.setNativeAd(ad)
        return adView
    }

    private companion object {
        const val TAG = "NativeAdvancedModelHelper"
    }
}
