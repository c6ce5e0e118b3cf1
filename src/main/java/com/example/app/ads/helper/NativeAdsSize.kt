package com.example.app.ads.helper

/**
 * How much room a native ad takes: [Big] shows the ad's headline and body, [Medium] its headline only.
 */
enum class NativeAdsSize {
    Big,
    Medium
}
