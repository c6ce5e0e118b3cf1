// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the error of a failed ad load.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError extends AdError {

    public LoadAdError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }
}
