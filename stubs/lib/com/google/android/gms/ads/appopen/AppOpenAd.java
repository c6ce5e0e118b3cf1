// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the ad shown when the app comes
// to the foreground. Loads are never filled, so no instance is ever made; the load callback's failure runs instead.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.NoFill;

public abstract class AppOpenAd {

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull AppOpenAdLoadCallback loadCallback) {
        NoFill.post(loadCallback::onAdFailedToLoad);
    }

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);

    /** Hears how an app-open ad load ends. */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        }
    }
}
