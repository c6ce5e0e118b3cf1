// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): hears how an ad load ends.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {

    public void onAdFailedToLoad(@NonNull LoadAdError error) {
    }
}
