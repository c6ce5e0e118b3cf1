// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): a full-screen interstitial ad.
// Loads are never filled, so no instance is ever made; the load callback's failure runs instead.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;

public abstract class InterstitialAd {

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        NoFill.post(loadCallback::onAdFailedToLoad);
    }

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);
}
