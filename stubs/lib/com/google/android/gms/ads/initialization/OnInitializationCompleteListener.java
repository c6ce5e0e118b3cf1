// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): hears that MobileAds.initialize
// has finished.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(@NonNull InitializationStatus initializationStatus);
}
