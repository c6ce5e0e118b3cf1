/*
 * Shows a placeholder "coming soon" screen whose header text comes from the "Data" intent extra,
 * with back and more buttons. When ads are enabled, onCreate loads an interstitial and a big
 * native ad into a placeholder frame. onResume then shows or hides that frame on each resume,
 * depending on ad settings and network availability. Two different AppUtils classes are used: the
 * imported one for the network check and the fully qualified one for the context check.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.appcenter.ui.AppUtils;

public class CommingSoonActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate before any listener or ad call uses it.
     */
    Activity hostActivity;

    /**
     * Same rule as in the camera remote: the dialog shows only when isContextValid returns false
     * for hostActivity.
     */
    private void showDeviceNotSupported(View view) {
        if(!com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(hostActivity)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.device_not_supported));
            alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_),
                    (dialog,
                     which) -> dialog.dismiss());
            alertDialog.show();
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_comming_soon);
        hostActivity = this;
        ImageView backButton = findViewById(R.id.id_back);
        TextView headerText = findViewById(R.id.id_header);
        headerText.setText((CharSequence)this.getIntent().getStringExtra("Data"));
        ImageView moreButton = findViewById(R.id.id_more);

        // The frame is made visible before the native ad loads into it; the null callbacks return
        // null and have no other effect.
        if(AppState.isAdEnabled(getApplicationContext()))
        {
            InterstitialAdHelper.Companion.loadInterstitialAd(hostActivity, false,() -> null);
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            new NativeAdvancedModelHelper(hostActivity)
                    .loadNativeAdvancedAd(NativeAdsSize.Big, (FrameLayout) findViewById(R.id.fl_adplaceholder), null, true, false,
                            nativeAd -> null, () -> null);
        }
        moreButton.setOnClickListener(v -> showDeviceNotSupported(v));
        backButton.setOnClickListener(v -> goBack(v));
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
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate, so this check decides the frame's final visibility. With
        // no network it is hidden, even when ads are enabled.
        if(AppState.isAdEnabled(getApplicationContext()) && AppUtils.isNetworkAvailable(getApplicationContext())) {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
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
