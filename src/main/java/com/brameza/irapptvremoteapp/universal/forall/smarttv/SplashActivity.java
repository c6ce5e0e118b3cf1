package com.brameza.irapptvremoteapp.universal.forall.smarttv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.AppLanguageActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022.SmartTvRemoteDashboard;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

/**
 * The launcher. It builds the key that the screens send to the remote-code server as "lock" and
 * test before they start (AppState.isSplashKeyEmpty), then opens the language screen on the first
 * start (no language stored yet) and the dashboard after that.
 */
public class SplashActivity extends Activity {

    public static String splashText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashText = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();

        Intent next;
        if (LanguageHelper.getLanguagePref(this).isEmpty()) {
            next = new Intent(this, AppLanguageActivity.class);
        } else {
            next = SmartTvRemoteDashboard.Companion.createIntent(this);
        }
        startActivity(next);
        finish();
    }
}
