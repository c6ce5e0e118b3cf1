package com.example.app.ads.helper.openad

import android.app.Activity
import android.app.Application
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps one app-open ad loaded and shows it when [AppOpenApplication] asks. Needs [initialize] with the application,
 * and the unit id and switch that AdsIdHelper hands on.
 */
object OpenAdHelper {

    private const val TAG = "OpenAdHelper"

    private var mApplication: Application? = null
    private var isEnabled = false
    private var adUnitId = ""
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var isShowing = false

    @JvmStatic
    fun initialize(fApplication: Application) {
        mApplication = fApplication
    }

    /** Called by AdsIdHelper.initialize: switches app-open ads on or off and, when on, loads the first one. */
    internal fun setUp(fIsEnable: Boolean, fAdUnitId: String) {
        isEnabled = fIsEnable
        adUnitId = fAdUnitId
        if (isEnabled) loadAd()
    }

    /** Shows the loaded ad over [fActivity]; with none loaded it loads one for the next time. */
    internal fun showAdIfAvailable(fActivity: Activity) {
        if (!isEnabled || isShowing) return
        val ad = appOpenAd
        if (ad == null) {
            loadAd()
            return
        }
        appOpenAd = null
        isShowing = true
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG, "App-open ad not shown: $adError")
                isShowing = false
                loadAd()
            }
        })
        ad.show(fActivity)
    }

    private fun loadAd() {
        val application = mApplication ?: return
        if (isLoading || appOpenAd != null) return
        isLoading = true
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                isLoading = false
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                Log.d(TAG, "App-open ad not loaded: $error")
            }
        })
    }
}
