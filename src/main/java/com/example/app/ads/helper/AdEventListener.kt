/*
 * Callback contract for ad lifecycle events. Every method has an empty default body, so
 * implementers override only the events they need.
 */
package com.example.app.ads.helper

import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

interface AdEventListener {
    fun onAdLoaded() {}
    fun onAdOpened() {}
    /**
     * closed is false when the caller omits it.
     */
    fun onAdClosed(closed: Boolean = false) {}
    fun onNativeAdLoaded(nativeAd: NativeAd) {}
    fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {}
    fun onAppOpenAdLoaded(appOpenAd: AppOpenAd) {}
}
