/*
 * Builder that collects AdMob ids and, in initialize, copies them into the shared unit-id fields
 * the ad helpers read and sets up the open ad. The setters may come in any order but must precede
 * initialize, because values are copied only then. Any id never set stays an empty string.
 */
package com.example.app.ads.helper

import android.content.Context
import android.util.Log
import com.example.app.ads.helper.openad.OpenAdHelper
import com.google.android.gms.ads.MobileAds

/**
 * Takes the app's AdMob ids once at start-up: `AdsIdHelper.with(context).setAdmob...(id)...initialize()`.
 * [initialize] hands the unit ids to the helpers that load the ads and starts the Mobile Ads SDK.
 */
class AdsIdHelper private constructor(private val mContext: Context) {

    private var isEnableOpenAd = false
    private var admobAppId = ""
    private var admobBannerAdId = ""
    private var admobInterstitialAdId = ""
    private var admobNativeAdvancedAdId = ""
    private var admobOpenAdId = ""

    fun isEnableOpenAd(fIsEnable: Boolean): AdsIdHelper = apply { isEnableOpenAd = fIsEnable }

    fun setAdmobAppId(fAppId: String): AdsIdHelper = apply { admobAppId = fAppId }

    fun setAdmobBannerAdId(fAdId: String): AdsIdHelper = apply { admobBannerAdId = fAdId }

    fun setAdmobInterstitialAdId(fAdId: String): AdsIdHelper = apply { admobInterstitialAdId = fAdId }

    fun setAdmobNativeAdvancedAdId(fAdId: String): AdsIdHelper = apply { admobNativeAdvancedAdId = fAdId }

    fun setAdmobOpenAdId(fAdId: String): AdsIdHelper = apply { admobOpenAdId = fAdId }

    fun initialize() {
        // These shared fields are what the load calls of the ad helpers read, so they change only
        // when initialize runs.
        bannerUnitId = admobBannerAdId
        interstitialUnitId = admobInterstitialAdId
        nativeUnitId = admobNativeAdvancedAdId
        OpenAdHelper.setUp(isEnableOpenAd, admobOpenAdId)
        // admobAppId is used only in this log message.
        MobileAds.initialize(mContext) { Log.d(TAG, "Mobile Ads ready for app $admobAppId") }
    }

    companion object {
        private const val TAG = "AdsIdHelper"

        /**
         * Keeps the application context, so the builder does not hold on to an activity.
         */
        @JvmStatic
        fun with(fContext: Context): AdsIdHelper = AdsIdHelper(fContext.applicationContext)
    }
}
