/*
 * Shows the app's start menu. onCreate first makes sure SplashActivity.splashText is filled, and
 * then either restarts the app or inflates the menu: it shows an interstitial and, when a network
 * is available, a large native ad, and it wires four debounced buttons. The start button opens
 * SelectRemoteActivity and the second button opens MainActivity, both for result with request code
 * 999 and both behind a storage permission check. They set AppState.isSplashDone to false and true
 * respectively. The other two buttons show a no-infrared dialog, or open the more-apps screen or a
 * share chooser depending on the ad flag, which also drives onResume's icon swap and
 * onBackPressed.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.appcenter.MoreAppsActivity;
import com.example.appcenter.ui.AppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.SelectRemoteActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.ExitDialogs;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import java.util.ArrayList;

public class MainMenuActivity extends AppCompatActivity {
    public static String[] developerUrls = {"https://play.google.com/store/apps/developer?id=Sample+Studio"};
    /**
     * Set to this in onCreate so the anonymous click listeners and openMainActivity can use the
     * activity as a Context; it stays null on the restart path.
     */
    MainMenuActivity activityInstance;
    /**
     * The native-ad row. onResume hides it when ads are disabled, so it relies on onCreate having
     * assigned it.
     */
    LinearLayout nativeAdLayout;

    /**
     * Returns true when at least one of the two storage permissions is already granted. Only when
     * both are denied does it ask for both at once under requestCode and return false, so the
     * caller skips its action. No permission callback is overridden here, so the user has to tap
     * again after answering the system prompt.
     */
    private boolean requestStoragePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * Sets the download label from resources and then starts the more-apps screen with a share
     * message, a dark blue background and a white foreground colour.
     */
    private void openMoreApps() {
        AppSettings.setDownloadLabel(getString(R.string.download));
        int bg = Color.parseColor("#06425C");
        int fg = Color.parseColor("#ffffff");
        Intent intent = MoreAppsActivity.Launcher2.createIntent(this,
                "Download this amazing remote control for all app from play store\n\n\n" + "https://play.google.com/store/apps/details?id=com.remote.control.universal.forall.tv", bg, fg);
        startActivity(intent);
    }

    /**
     * Reached from the second menu button after that listener has already passed its own check
     * with code 23, so this second check normally passes straight through. isSplashDone is set
     * only after the activity start has been requested.
     */
    private void openMainActivity() {
        if (requestStoragePermission(1))
            {
                startActivityForResult(new Intent(activityInstance, MainActivity.class), 999);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                AppState.isSplashDone = true;
            }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language is applied to the base context before super, so every resource lookup
        // in this activity, including the dialog strings below, resolves in that language.
        String language = LanguageHelper.getLanguage(newBase);
        super.attachBaseContext(AppUtils.changeLanguage(newBase, language));
    }

    @Override
    public void onBackPressed() {

        // With ads enabled the activity never finishes here: an empty stored remote name clears
        // isRemoteLoaded and shows the rating dialog, and any other name only sets isRemoteLoaded
        // to true. With ads disabled isRemoteLoaded is always cleared; an empty name shows the
        // rating dialog and a non-empty one finishes. super is never called, and the rating
        // callback ignores the rating.
        if (AppState.isAdEnabled(getApplicationContext())) {

            if (PrefsStore.getRemoteName().equalsIgnoreCase("")) {
                AppState.isRemoteLoaded = false;
                ExitDialogs.showRateDialog(MainMenuActivity.this, rating -> { });
                Log.d("tvremoteonback","-------if----");
            }else
            {
                Log.d("tvremoteonback","-------else----");
                AppState.isRemoteLoaded = true;
            }
        }else{
            AppState.isRemoteLoaded = false;
            if (PrefsStore.getRemoteName().equalsIgnoreCase("")) {
                ExitDialogs.showRateDialog(MainMenuActivity.this, rating -> { });
                Log.d("tvremoteonback","----1212121---else----");
            }else
            {
                finish();
                Log.d("tvremoteonback","----232323232---else----");
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which comes later in this method. Together with the
        // fullscreen flag it removes the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //for splash key
        if (AppState.isSplashKeyEmpty()) {
            // Builds splashText from the two NDKHelper values joined by "///", only while AppState
            // reports the splash key empty.
            SplashActivity.splashText = "";
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI();
            SplashActivity.splashText = SplashActivity.splashText + "///" + NDKHelper.code();
        }

        // Evaluated again after the fill. If AppState still reports the key empty, the app is
        // restarted, and the layout, ads and listeners below are never set up.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        }
        else {


            setContentView(R.layout.activity_main_menu);

            if (AppState.isAdEnabled(getApplicationContext())) {
                // The interstitial is requested without waiting, and the callback's result is
                // ignored.
                InterstitialAdHelper.Companion.showInterstitialAd(this, false, adShown -> null);
            }
            // The ad placeholder is shown only when ads are enabled and a network is available;
            // otherwise it is set to GONE so the layout closes the gap. Both ad callbacks do
            // nothing.
            if (AppState.isAdEnabled(getApplicationContext()) && com.example.appcenter.ui.AppUtils.isNetworkAvailable(getApplicationContext())) {

                new NativeAdvancedModelHelper(this).loadNativeAdvancedAd(NativeAdsSize.Big, (FrameLayout) findViewById(R.id.fl_adplaceholder),
                        null, true, false, s -> {
                            return null;
                        },
                        () -> {
                            return null;
                        });

                findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
            }

            FirebaseAnalytics.getInstance(this);
            activityInstance = this;

            // Rebuilt unconditionally here, so splashText gets a fresh value on every menu
            // creation, not only when the key was empty.
            SplashActivity.splashText = "";
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI();
            SplashActivity.splashText = SplashActivity.splashText + "///" + NDKHelper.code();
            Log.d("TAG", "onCreate: Splashscreen.text loaded");

            try {
                // When ads are disabled, a non-empty remote list saved under
                // AppState.remoteSaveKey is overwritten with an empty list. The size check skips
                // the write when nothing is stored. Store exceptions are printed and creation
                // continues.
                if (!AppState.isAdEnabled(getApplicationContext())) {

                    if (new RemoteListStore(this).loadRemotes(AppState.remoteSaveKey).size() != 0) {
                        new RemoteListStore(this).saveRemotes(AppState.remoteSaveKey, new ArrayList<>());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            LinearLayout llbutton = (LinearLayout) findViewById(R.id.splash_start);
            LinearLayout llrate = (LinearLayout) findViewById(R.id.splash_rate);
            LinearLayout llprivacy = (LinearLayout) findViewById(R.id.splash_free);
            LinearLayout llmore = (LinearLayout) findViewById(R.id.splash_more);

            nativeAdLayout = findViewById(R.id.ln_native);

            llbutton.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onViewClicked(final View view) {
                    // Opens the remote picker with show_in_app set and request code 999, and
                    // clears AppState.isSplashDone, the opposite of what openMainActivity does.
                    if (requestStoragePermission(23)) {
                        Intent intent = new Intent(MainMenuActivity.this, SelectRemoteActivity.class);

                        intent.putExtra("show_in_app", true);
                        startActivityForResult(intent, 999);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        AppState.isSplashDone = false;
                    }
                }


            });

            llrate.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onViewClicked(final View view) {
                    if (requestStoragePermission(23)) {
                        openMainActivity();
                    }

                }


            });
            llprivacy.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onViewClicked(final View view) {
                    if (requestStoragePermission(23)) {
                        // The dialog appears only when AppUtils.isContextValid returns false for
                        // this activity; when it returns true, the tap has no visible effect.
                        if (!AppUtils.isContextValid(activityInstance)) {
                            AlertDialog alertDialog = new AlertDialog.Builder(MainMenuActivity.this).create();
                            alertDialog.setTitle(getString(R.string.device_not_supported));
                            alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }

                    }


                }


            });


            llmore.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onViewClicked(final View view) {


                    // With ads enabled this opens the more-apps screen. Otherwise it builds a
                    // plain-text share with the app name as subject and a store link built from
                    // this package name. Any exception while building or starting the chooser is
                    // silently ignored.
                    if (AppState.isAdEnabled(getApplicationContext())) {
                        openMoreApps();
                    }else{
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.connectsdk.R.string.app_name));
                            String sAux = "Download this amazing " + getString(com.connectsdk.R.string.app_name).toLowerCase() +
                                    " app from play store\n\n\n";
                            sAux = sAux + "https://play.google.com/store/apps/details?id=" +
                                    activityInstance.getPackageName() + "\n" + "\n";
                            i.putExtra(Intent.EXTRA_TEXT, sAux);
                            startActivity(Intent.createChooser(i, "choose one"));
                        } catch (Exception ignore) {
                        }
                    }
                }


            });
        }
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the menu, so the icons follow the current ad setting rather than
        // the one at creation. With ads on, the app-center icon shows; with ads off, the share
        // icon shows and the native ad row is hidden.
        ImageView appcenter = (ImageView) findViewById(R.id.appcenter);
        ImageView shareapp = (ImageView) findViewById(R.id.shareapp);
        if (AppState.isAdEnabled(getApplicationContext())) {
            appcenter.setVisibility(View.VISIBLE);
            shareapp.setVisibility(View.GONE);
        }else{
            appcenter.setVisibility(View.GONE);
            shareapp.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

}
