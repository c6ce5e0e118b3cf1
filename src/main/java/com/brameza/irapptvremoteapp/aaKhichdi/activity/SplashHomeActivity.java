/*
 * Start screen. On create it empties the saved remote list, wires the start button and records the
 * screen size in AppGlobals. A tap rotates a persisted ad index, opens MainMenuActivity and, when
 * ads are enabled and an ad list is non-empty, opens FullScreenAdActivity on top of it. Back shows
 * a rate dialog instead of closing the screen.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.appsflyer.R;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.AppGlobals;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.BaseActivity;
import com.example.appcenter.ui.AppUtils;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.ExitDialogs;

import java.util.ArrayList;

public class SplashHomeActivity extends BaseActivity {
    /**
     * Set to the latest instance in setupClickListener and used as the Intent context when leaving
     * this screen.
     */
    public static Activity currentActivity;
    private Button startButton;
    private Handler handler;
    private Runnable handlerRunnable;

    private void bindViews() {
        startButton = (Button) findViewById(R.id.start);
    }

    /**
     * Stores the default display's pixel size in AppGlobals for other screens to read.
     */
    private void storeScreenSize() {
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        AppGlobals.screenWidth = point.x;
        AppGlobals.screenHeight = point.y;
    }

    private void setupClickListener() {
        currentActivity = this;
        startButton.setOnClickListener(view -> showNextScreen(view));
    }

    private void showNextScreen(View view) {
        int adIndex = 0;
        int savedIndex = 0;

        try {
            // Any failure reading the stored index falls back to 0.
            savedIndex = PreferenceStore.getInt(getApplicationContext(), "ad_index");
        } catch (Exception ignored) {
        }

        // Wrap the stored ad index back to the start once both ad lists are exhausted
        if (savedIndex >= AppGlobals.fullScreenAds.size() && savedIndex >= AppGlobals.fallbackAds.size()) {
            PreferenceStore.putInt(getApplicationContext(), "ad_index", adIndex);
        } else {
            adIndex = savedIndex;
        }

        // Example with 3 full-screen ads and 2 fallback ads: a stored 2 is used and 3 is saved; a
        // stored 3 is at least both sizes, so 0 is used and 1 is saved.
        AppGlobals.adIndex = adIndex;
        PreferenceStore.putInt(getApplicationContext(), "ad_index", adIndex + 1);
        // Opened for result with request code 999. The slide transition below applies to this
        // launch.
        startActivityForResult(new Intent(currentActivity, MainMenuActivity.class), 999);
        overridePendingTransition(com.PhilcoSmartTv.irappTvRemoteApp.R.anim.right_in,
                com.PhilcoSmartTv.irappTvRemoteApp.R.anim.left_out);

        // Started after the main menu so the ad screen sits on top of it. Both branches open the
        // same activity, so either list being non-empty is enough.
        if (AppState.isAdEnabled(getApplicationContext())) {
            if (AppGlobals.fullScreenAds.size() > 0) {
                startActivity(new Intent(currentActivity, FullScreenAdActivity.class));
            } else if (AppGlobals.fallbackAds.size() > 0) {
                startActivity(new Intent(currentActivity, FullScreenAdActivity.class));
            }
        }

    }

    @Override
    public void onBackPressed() {
        Log.d("onbackpress", "------back---");
        // super is not called, so back never finishes this activity here; the rating callback does
        // nothing.
        ExitDialogs.showRateDialog(this, rating -> { });
    }

    @Override
    @TargetApi(17)
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar; the orientation is then locked to portrait before the
        // layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(com.PhilcoSmartTv.irappTvRemoteApp.R.layout.activity_splash_home);
        // Any remotes saved under remoteSaveKey are replaced with an empty list, so every creation
        // of this screen starts with none saved.
        if (new RemoteListStore(this).loadRemotes(AppState.remoteSaveKey).size() != 0) {
            new RemoteListStore(this).saveRemotes(AppState.remoteSaveKey, new ArrayList<>());
        }
        bindViews();
        setupClickListener();
        setupAds();
        storeScreenSize();
        // Only logs network availability; nothing here depends on it.
        Log.d("NETWORK", "onCreate: " + AppUtils.isNetworkAvailable(currentActivity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending runnable if a handler was set, so it cannot run after destruction;
        // errors during this cleanup are ignored.
        try {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.handlerRunnable);
                this.handlerRunnable = null;
                this.handler = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setupAds() {
    }
}
