package com.example.app.ads.helper

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads and shows the app's interstitial ads, of the unit [interstitialUnitId] (set by [AdsIdHelper]). One ad is kept
 * ready at a time.
 */
class InterstitialAdHelper {

    companion object {
        private const val TAG = "InterstitialAdHelper"

        /** The loaded ad that is ready to show, or null while none is. */
        @JvmField
        var interstitialAd: InterstitialAd? = null

        private var isLoading = false
        private val onLoadEnded = mutableListOf<() -> Unit>()

        /**
         * Loads an ad unless one is ready or loading; [fIsForce] drops a ready ad and loads a fresh one. [onLoaded]
         * runs once the load has ended, whether an ad came or not ([interstitialAd] tells which).
         */
        @JvmStatic
        fun loadInterstitialAd(fActivity: Activity, fIsForce: Boolean, onLoaded: () -> Unit) {
            if (fIsForce) {
                interstitialAd = null
            } else if (interstitialAd != null) {
                onLoaded()
                return
            }
            onLoadEnded.add(onLoaded)
            if (isLoading) return
            isLoading = true
            InterstitialAd.load(
                fActivity,
                interstitialUnitId.orEmpty(),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                        endLoad()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.d(TAG, "Interstitial not loaded: $error")
                        interstitialAd = null
                        endLoad()
                    }
                })
        }

        private fun endLoad() {
            isLoading = false
            val callbacks = onLoadEnded.toList()
            onLoadEnded.clear()
            callbacks.forEach { it() }
        }

        /**
         * Shows the ready ad, then calls [onAdClosed] with true once the user has closed it. With no ad ready it calls
         * [onAdClosed] with false at once and loads one for next time; [fIsForce] instead loads one now and shows it
         * if it comes (false when it does not).
         */
        @JvmStatic
        fun showInterstitialAd(fActivity: Activity, fIsForce: Boolean, onAdClosed: ((Boolean) -> Unit)?) {
            val ad = interstitialAd
            when {
                ad != null -> show(fActivity, ad, onAdClosed)
                fIsForce -> loadInterstitialAd(fActivity, true) {
                    val loaded = interstitialAd
                    if (loaded != null && !fActivity.isFinishing) show(fActivity, loaded, onAdClosed)
                    else onAdClosed?.invoke(false)
                }
                else -> {
                    onAdClosed?.invoke(false)
                    loadInterstitialAd(fActivity, false) {}
                }
            }
        }

        private fun show(fActivity: Activity, ad: InterstitialAd, onAdClosed: ((Boolean) -> Unit)?) {
            interstitialAd = null
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    onAdClosed?.invoke(true)
                    loadInterstitialAd(fActivity, false) {}
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Interstitial not shown: $adError")
                    onAdClosed?.invoke(false)
                    loadInterstitialAd(fActivity, false) {}
                }
            })
            ad.show(fActivity)
        }
    }
}
