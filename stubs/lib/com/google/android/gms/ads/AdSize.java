// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the size of a banner, in dp.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as asked, anchored to the screen edge. Its height is a tenth of the width, kept between the
     * standard banner heights of 50 and 90 dp.
     */
    @NonNull
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(@NonNull Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 10)));
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
