// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the view a banner shows in.
// Its requests are never filled, so it stays empty and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BaseAdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    protected BaseAdView(@NonNull Context context) {
        super(context);
    }

    public void setAdSize(@NonNull AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        NoFill.post(error -> Log.d("Ads", "Banner " + adSize + " (" + adUnitId + ") not loaded: " + error));
    }
}
