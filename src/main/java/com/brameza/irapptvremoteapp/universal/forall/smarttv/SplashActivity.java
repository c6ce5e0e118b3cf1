package com.brameza.irapptvremoteapp.universal.forall.smarttv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.AppLanguageActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.forceupdate.ForceUpdateCheckTask;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.forceupdate.ForceUpdateStorageKt;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022.SmartTvRemoteDashboard;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;
import com.example.appcenter.network.FetchCallback;

/**
 * The launcher. It builds the key that the screens send to the remote-code server as "lock" and
 * test before they start (AppState.isSplashKeyEmpty), runs the force-update check once, then opens
 * the language screen on the first start (no language stored yet) and the dashboard after that.
 */
public class SplashActivity extends Activity {

    public static String splashText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashText = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();
        checkForceUpdate();

        Intent next;
        if (LanguageHelper.getLanguagePref(this).isEmpty()) {
            next = new Intent(this, AppLanguageActivity.class);
        } else {
            next = SmartTvRemoteDashboard.Companion.createIntent(this);
        }
        startActivity(next);
        finish();
    }

    /** Asks the update service whether this version must be updated and stores its answer; a failure is only logged. */
    private void checkForceUpdate() {
        Context app = getApplicationContext();
        String version;
        try {
            version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        new ForceUpdateCheckTask(new FetchCallback() {
            @Override
            public void onSuccess(String response) {
                ForceUpdateStorageKt.saveForceUpdate(app, response);
            }

            @Override
            public void onFailure(String message) {
                Log.e("SplashActivity", "force update check: " + message);
            }
        }).execute(System.getProperty("tvremote.forceUpdateUrl", "http://127.0.0.1:8091/force-update"), getPackageName(), version);
    }
}
