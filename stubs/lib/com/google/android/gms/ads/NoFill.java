// Part of the stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not a class of the
// SDK: how every ad load of the stand-in ends. No ad server is reached; the load fails with "no fill", reported on the
// main thread once the caller's current work is done, as the real SDK delivers its load results.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class NoFill {

    private NoFill() {
    }

    public static void post(@NonNull Callback callback) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error));
    }

    /** Receives the failure of one load. */
    public interface Callback {
        void onAdFailedToLoad(@NonNull LoadAdError error);
    }
}
