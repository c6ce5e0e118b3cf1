/*
 * Shows a splash layout for three seconds, then opens the home screen and closes itself. Before
 * that it loads the two ad-removal flags from shared preferences into static fields that later
 * screens read. A Handler on the main looper runs the delayed launch, and onDestroy cancels it, so
 * a splash left early never starts the home screen.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

public class _LogoScreen extends Activity {

	public static boolean removeAds = false;
	/**
	 * Cleared by the dashboard when it opens the Wi-Fi model list.
	 */
	public static boolean isShowLogo;
	public static boolean nativeAdsRemoved;
	public static boolean interstitialAdsRemoved;

	/**
	 * Bound to the main looper so the launch task runs on the UI thread.
	 */
	private final Handler launchHandler = new Handler(Looper.getMainLooper());
	private final Runnable launchTask = new DelayedLaunch();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		SharedPreferences pref_remove_native_ads = getSharedPreferences("utrc_tv_remove_native_ads", MODE_PRIVATE);
		nativeAdsRemoved = pref_remove_native_ads.getBoolean("utrc_tv_remove_native_ads_id", false);

		SharedPreferences pref_remove_interstitial_ads = getSharedPreferences("utrc_tv_remove_interstitial_ads", MODE_PRIVATE);
		interstitialAdsRemoved = pref_remove_interstitial_ads.getBoolean("utrc_tv_remove_interstitial_ads_id", false);

		SharedPreferences inAppReviewPref = getSharedPreferences("user_use_count_inappReview", MODE_PRIVATE);
		int use_count = inAppReviewPref.getInt("user_use_count_inappReview_id", 0);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.consent_dialog);

		// 3000 ms delay; if the activity is destroyed first, onDestroy removes this pending task.
		launchHandler.postDelayed(launchTask, 3000);
	}

	@Override
	protected void onDestroy() {
		launchHandler.removeCallbacks(launchTask);
		super.onDestroy();
	}

	/**
	 * Inner, non-static class so it can start the next activity and finish this one, which removes
	 * the splash from the back stack.
	 */
	class DelayedLaunch implements Runnable {
		@Override
		public void run() {
			// Start the Main Activity
			startActivity(new Intent(_LogoScreen.this, _FirstScreen.class));
			// Finish current Activity
			finish();
		}
	}
}
