// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): loads native ads. Its loads are
// never filled: the AdListener's failure runs.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        // Unlike the real SDK, which requests an ad, this stub always reports a no-fill failure.
        NoFill.post(adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private AdListener adListener = new AdListener() {
        };

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            // The listener is dropped, so it never hears a loaded ad.
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            this.adListener = listener;
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
