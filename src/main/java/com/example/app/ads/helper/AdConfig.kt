/*
 * Holds package-wide mutable state (nullable unit IDs, readiness flags, test and enable switches)
 * that other code reads and writes. addTestDevices pushes a test-device list into the global
 * MobileAds request configuration. A Context extension reads string resources.
 */
package com.example.app.ads.helper

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

var bannerUnitId: String? = null
var interstitialUnitId: String? = null
var nativeUnitId: String? = null

var interstitialReady: Boolean = false
var nativeReady: Boolean = false
var appOpenReady: Boolean = false
var bannerReady: Boolean = false

var testMode: Boolean = true
var adsEnabled: Boolean = true

// The following unit ID setters are intentionally no-ops.
fun setAppOpenUnitId(unitId: String) {
}

fun setRewardedUnitId(unitId: String) {
}

fun setAdManagerUnitId(unitId: String) {
}

fun setRewardedInterstitialUnitId(unitId: String) {
}

/**
 * The fixed ID is always first, followed by caller IDs, with duplicates kept. Each call builds a
 * fresh configuration, so other request settings return to builder defaults.
 */
fun addTestDevices(vararg fDeviceId: String) {
    val myDevice = "B3EEABB8EE11C2BE770B684D95219ECB"
    val deviceIds = mutableListOf(myDevice).apply {
        addAll(fDeviceId)
    }
    MobileAds.setRequestConfiguration(
        RequestConfiguration.Builder()
            .setTestDeviceIds(deviceIds)
            .build()
    )
}

fun Context.getResourceString(id: Int): String {
    return this.resources.getString(id)
}
