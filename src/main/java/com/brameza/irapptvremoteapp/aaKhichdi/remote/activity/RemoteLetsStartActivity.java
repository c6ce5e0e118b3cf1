/*
 * Shows the intro screen before matching an infrared remote. It fills the header and instruction
 * texts from the launching intent's "remote_name" and "type" extras, and shows a count taken from
 * AppState.bannerIndex. onCreate either restarts the app or builds the layout, shows optional ads
 * and wires the buttons. The start button checks the system ConsumerIrManager for an emitter, then
 * either forwards both extras to NewRemoteMatchActivity or shows a dialog that closes this screen.
 * The static instance field points at the live screen from onCreate until its onDestroy.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.appcenter.ui.AppUtils;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;

public class RemoteLetsStartActivity extends AppCompatActivity {
    /**
     * Copied from AppState.bannerIndex in onCreate and used only to build the "found" text.
     */
    int remoteCount;

    AppCompatButton startButton;

    TextView notWorkingText;
    LinearLayout startLayout;
    LinearLayout homeLayout;
    /**
     * Set to this in onCreate, so the null check before the ad code passes whenever that code
     * runs.
     */
    Activity hostActivity;

    /**
     * Assigned in onCreate and cleared in onDestroy only if it still refers to the screen being
     * destroyed.
     */
    public static RemoteLetsStartActivity instance = null;
    TextView headerText;
    TextView foundText;
    public RemoteLetsStartActivity() {
        new Handler();
    }

    /**
     * Wired to the back icon; it takes the same path as the system back key.
     */
    private void onBackClicked(View view) {

        onBackPressed();
    }


    /**
     * The dialog is not cancelable, so only its OK button closes it, and that button also finishes
     * this activity, returning the user to the previous screen.
     */
    private void showUnsupportedDialog() {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_sensor_not_support);
            dialog.setCancelable(false);
            TextView okButton = dialog.findViewById(R.id.tvOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();

                }
            });
            // The transparent window background lets the layout's own background show, and the
            // dialog spans the full screen width with height fitted to its content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the language stored by LanguageHelper before the
        // activity uses it, so every getString call here resolves in that language.
        super.attachBaseContext(com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.changeLanguage(newBase, LanguageHelper.getLanguage(newBase)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores no saved view
        // state after recreation.
        super.onCreate(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When the splash key is empty, the app is restarted and none of the setup below runs, so
        // no layout is set and instance stays unset.
        if(AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        }else{
        setContentView(R.layout.activity_remote_lets_start);
        hostActivity = this;
        startButton = findViewById(R.id.txt_lets_start);

        notWorkingText = findViewById(R.id.tv_remote_not_working);
        startLayout = findViewById(R.id.ll_start);
        homeLayout = findViewById(R.id.txt_home_page);
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is cleared before going home, because the home row is shown only while
                // it is true.
                AppState.isSupportChecked = false;
                com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.redirectToHome(RemoteLetsStartActivity.this);
            }
        });

        if (hostActivity != null) {
            if (AppState.isAdEnabled(this)) {
                // The interstitial depends only on the ad setting, not on network state, and its
                // result callback is ignored.
                InterstitialAdHelper.Companion.showInterstitialAd(this, false, adShown -> null);
            }

            // A native ad is loaded only when ads are enabled and a network is available;
            // otherwise the placeholder is collapsed with GONE so it takes no space.
            if(AppState.isAdEnabled(this) && AppUtils.isNetworkAvailable(this)) {
                new NativeAdvancedModelHelper(hostActivity).loadNativeAdvancedAd(NativeAdsSize.Medium, (FrameLayout) findViewById(R.id.fl_adplaceholder), null, true, false, loaded -> null, () -> null);
                findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
            }
        }
        if (AppState.isSupportChecked){
            homeLayout.setVisibility(View.VISIBLE);
        }
        ImageView moreIcon = findViewById(R.id.id_more);
        headerText = findViewById(R.id.header);
        final String string = getIntent().getStringExtra("remote_name");
        final String type = getIntent().getStringExtra("type");
        // If either extra is absent, string concatenation puts the word null into these texts.
        headerText.setText(string + " " + getString(R.string._remote_));
        instance = this;
        TextView textView = (TextView) findViewById(R.id.txt1);
        textView.setText(getString(R.string.point_remote_at)+ " " + type + " " + getString(R.string.and_tap_button));
        // When isContextValid returns false, the header switches to the not-supported message and
        // the start layout and more icon are hidden, so the start button cannot be reached.
        if (com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(hostActivity)) {
            notWorkingText.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            headerText.setText(getString(R.string.device_not_supported));
            notWorkingText.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
            notWorkingText.setText(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
        }
        ((TextView) findViewById(R.id.txt2)).setText(getString(R.string.make_sure_) + " " + type + " " + getString(R.string.responds_));
        ImageView imageView = (ImageView) findViewById(R.id.id_back);
        remoteCount = AppState.bannerIndex;
        foundText = findViewById(R.id.txt0);
        // With bannerIndex 3 this reads the we_found string, " 3 ", the remote_for_you string,
        // then the name and type, each separated by single spaces.
        foundText.setText(getString(R.string.we_found) + " " + remoteCount + " " + getString(R.string.remote_for_you) + " " + getIntent().getStringExtra("remote_name") + " " + getIntent().getStringExtra("type"));

        ImageView backView = findViewById(R.id.id_back);
        // On KitKat and later, the dialog appears only if isContextValid is false at tap time;
        // below KitKat it always appears. DebouncedClickListener filters repeated taps.
        moreIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(RemoteLetsStartActivity.this)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(RemoteLetsStartActivity.this).create();
                        alertDialog.setTitle(RemoteLetsStartActivity.this.getString(R.string.device_not_supported));
                        alertDialog.setMessage(RemoteLetsStartActivity.this.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, RemoteLetsStartActivity.this.getString(R.string.ok_), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        return;
                    }
                    // A valid context on KitKat or later means the tap does nothing.
                    return;
                }
                AlertDialog alertDialog2 = new AlertDialog.Builder(RemoteLetsStartActivity.this).create();
                alertDialog2.setTitle(RemoteLetsStartActivity.this.getString(R.string.device_not_supported));
                alertDialog2.setMessage(RemoteLetsStartActivity.this.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                // -1 is the value of DialogInterface.BUTTON_POSITIVE, so this matches the button
                // used in the branch above.
                alertDialog2.setButton(-1, RemoteLetsStartActivity.this.getString(R.string.ok_), (dialog2, i2) -> dialog2.dismiss());
                alertDialog2.show();
            }
        });
        backView.setOnClickListener(view -> onBackClicked(view));

        // The emitter is checked at tap time, separately from the isContextValid check that chose
        // the layout, so a device with no IR service or no emitter gets the dialog instead.
        startButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ConsumerIrManager mCIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    Intent intent = new Intent(RemoteLetsStartActivity.this, NewRemoteMatchActivity.class);
                    // Both extras are read again from this screen's intent and passed on
                    // unchanged.
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    // Replaces the default activity transition with a fade.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    showUnsupportedDialog();
                }
            }
        });

    }
    }


    @Override
    protected void onDestroy() {
        // If a newer screen has already taken the static reference, it is left in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "data" extra only selects which log message is written; no other behaviour depends
        // on it.
        if (getIntent().hasExtra("data")) {
            Log.d("from", "-Asstes");
        } else {
            Log.d("from", "-Storage");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }




}
