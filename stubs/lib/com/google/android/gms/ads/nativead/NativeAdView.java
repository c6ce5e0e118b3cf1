// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the view that holds a native ad's
// parts and tells the SDK which of its views shows which part.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    @Nullable
    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(@Nullable View view) {
        this.headlineView = view;
    }

    @Nullable
    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(@Nullable View view) {
        this.bodyView = view;
    }

    /** Registers the ad shown in this view; the stand-in tracks no clicks or views, so it keeps nothing. */
    public void setNativeAd(@NonNull NativeAd ad) {
    }
}
