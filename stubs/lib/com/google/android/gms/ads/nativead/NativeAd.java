// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): a native ad, which the app lays
// out itself. Loads are never filled, so no instance is ever made.
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NativeAd {

    @Nullable
    public abstract String getHeadline();

    @Nullable
    public abstract String getBody();

    /** Hears that a native ad has loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }
}
