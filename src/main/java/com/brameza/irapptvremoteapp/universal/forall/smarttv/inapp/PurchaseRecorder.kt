package com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp

import android.content.Context

/**
 * Records in preferences what the billing client reported: the one-time "remove ads" product and
 * the subscriptions, each bought or expired. Ads are shown unless a purchase that has not expired
 * since is recorded.
 */
class PurchaseRecorder(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun onProductPurchased() {
        prefs.edit().putBoolean(KEY_PRODUCT, true).apply()
    }

    fun onProductExpired() {
        prefs.edit().putBoolean(KEY_PRODUCT, false).apply()
    }

    fun onSubscriptionPurchased() {
        prefs.edit().putBoolean(KEY_SUBSCRIPTION, true).apply()
    }

    fun onSubscriptionExpired() {
        prefs.edit().putBoolean(KEY_SUBSCRIPTION, false).apply()
    }

    fun shouldShowAds(): Boolean {
        return !prefs.getBoolean(KEY_PRODUCT, false) && !prefs.getBoolean(KEY_SUBSCRIPTION, false)
    }

    private companion object {
        const val PREFS_NAME = "purchase_recorder"
        const val KEY_PRODUCT = "product_purchased"
        const val KEY_SUBSCRIPTION = "subscription_purchased"
    }
}
