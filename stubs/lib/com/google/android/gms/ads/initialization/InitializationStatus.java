// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the state MobileAds.initialize
// reports (the stand-in has no mediation adapters to report on).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
