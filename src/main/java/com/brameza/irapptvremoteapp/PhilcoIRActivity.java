/*
 * Runs a full-screen TV remote that turns each on-screen key into an infrared burst. onCreate
 * builds the views and wires every key, then fills the irCodes map from a JSON intent extra. Each
 * key handler looks up its own entry in irCodes, parses the comma-separated integers into a pulse
 * pattern and sends it through ConsumerIrManager. If no emitter is found, it shows a dialog
 * instead. Every press, sent or not, then calls vibrateIfEnabled and countAndShowAd. The activity
 * also places an adaptive banner at the bottom and counts presses toward an interstitial ad, whose
 * loading is handed to InterstitialAdHelper.
 */
package com.brameza.irapptvremoteapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.example.app.ads.helper.AdConfigKt;
import com.example.app.ads.helper.InterstitialAdHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Activity holding the remote layout. Handlers read irCodes when clicked, not when wired, so the
 * map loaded after initViews is the one every key uses.
 */
public class PhilcoIRActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * View fields are set once in initViews, before readIrCodeFromIntent runs. After that, each
     * one only carries a click listener tied to one fixed irCodes key.
     */
    private ImageButton power, mute;
    private Button source;
    private Button info;
    private Button ttx;
    private Button guide;
    private Button back;
    private Button menu;
    private Button exit;
    private Button volPlus, volMinus;
    private Button up, left, ok, right, down;
    private Button chUp, chDown;
    private Button red, green, yellow, blue;
    /**
     * Read fresh on every key press by vibrateIfEnabled, so toggling it takes effect on the next
     * press with nothing saved between launches.
     */
    private Switch vibrate;
    /**
     * Replaced with a new BottomSheetDialog each time the numpad image is tapped. The field only
     * ever points at the most recent sheet.
     */
    private BottomSheetDialog numpad;
    /**
     * Maps key names such as "power", "volUp" or "num5" to comma-separated pulse strings, plus an
     * "id" entry used as the title. readIrCodeFromIntent replaces this empty start map with the
     * Gson result.
     */
    private HashMap<String, Object> irCodes = new HashMap<>();
    private Vibrator vibrator;
    /**
     * Null when the system offers no IR service. Each handler checks for null and then calls
     * hasIrEmitter before transmitting.
     */
    private ConsumerIrManager mCIR;
    private ImageView imageview3;
    private Button play, pause, stop, prev, rec, next;
    /**
     * Counts key presses since the last ad attempt. It holds only whole values from 0 to 22, and
     * countAndShowAd is the only method that changes it.
     */
    private double adCounter;

    /**
     * Called after every key press. It adds one to the counter, and on reaching 22 it shows the
     * interstitial that InterstitialAdHelper holds, if there is one. Both the reload after closing
     * and the reload after a failed show go through InterstitialAdHelper.loadInterstitialAd with
     * true.
     */
    private void countAndShowAd() {
        adCounter++;
        // Worked count: presses 1 through 21 only raise the counter, and press 22 triggers the
        // show attempt. The next attempt comes at press 44, then 66, and so on.
        if (adCounter == 22) {
            // If no ad has been loaded by the 22nd press, nothing is shown. The counter is still
            // reset below, so the next chance comes 22 presses later.
            if (InterstitialAdHelper.interstitialAd != null) {
                InterstitialAdHelper.interstitialAd.show(PhilcoIRActivity.this);
                // The callback is attached right after show(). Its dismiss and failure branches
                // start the next load, so another ad can be ready for the following round of 22.
                InterstitialAdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Load a new interstitial ad once the previous one is closed.
                        InterstitialAdHelper.loadInterstitialAd(PhilcoIRActivity.this, true, () -> null);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Load a new ad if showing the ad fails
                        InterstitialAdHelper.loadInterstitialAd(PhilcoIRActivity.this, true, () -> null);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }
            // Resets whether or not an ad was shown, so the count never passes 22.
            adCounter = 0;}}

    /**
     * Builds and shows a new dialog on every call. A user who taps several keys on a phone without
     * an emitter gets one dialog per press.
     */
    private void showNoIrDialog() {
        Dialog dialog = new Dialog(PhilcoIRActivity.this);
        dialog.setContentView(R.layout.dialog_sensor_not_support);
        TextView ok = dialog.findViewById(R.id.tvOk);
        // The only close path wired here is the OK text in the dialog layout, which dismisses this
        // one dialog instance.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shared by every key handler after its transmit attempt. It does nothing when the switch is
     * off.
     */
    private void vibrateIfEnabled() {
        if (vibrate.isChecked()) {
            // Buzzes for 70 milliseconds, a short tap that matches one key press.
            vibrator.vibrate(70);
        }
    }

    /**
     * Looks up the services and views, sets up the toolbar as an action bar with an up arrow,
     * starts the ads, and gives every remote key its click listener. onCreate must call this after
     * setContentView, or every findViewById here returns null.
     */
    private void initViews(Bundle savedInstanceState) {
        // Both services are fetched once and reused by all handlers. A device without the IR
        // feature leaves mCIR null, which every handler checks before transmitting.
        mCIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrate = findViewById(R.id.switch1);

        AppBarLayout app_bar = (AppBarLayout) findViewById(R.id._app_bar);
        CoordinatorLayout coordinator = (CoordinatorLayout) findViewById(R.id._coordinator);
        toolbar = (Toolbar) findViewById(R.id._toolbar);
        // Must come before the two getSupportActionBar calls. Until the toolbar is set as the
        // action bar, getSupportActionBar returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow runs onBackPressed, so it leaves the activity the same way the
        // system back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        LinearLayout patternbg = (LinearLayout) findViewById(R.id.linear47);
        LinearLayout linear52 = (LinearLayout) findViewById(R.id.linear52);
        LinearLayout linear53 = (LinearLayout) findViewById(R.id.linear53);
        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        LinearLayout linear19 = (LinearLayout) findViewById(R.id.linear19);
        LinearLayout linear20 = (LinearLayout) findViewById(R.id.linear20);
        LinearLayout linear42 = (LinearLayout) findViewById(R.id.linear42);
        LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
        power = (ImageButton) findViewById(R.id.power);
        LinearLayout linear43 = (LinearLayout) findViewById(R.id.linear43);
        mute = (ImageButton) findViewById(R.id.mute);
        source = (Button) findViewById(R.id.source);
        LinearLayout linear48 = (LinearLayout) findViewById(R.id.linear48);
        info = (Button) findViewById(R.id.info);
        LinearLayout linear49 = (LinearLayout) findViewById(R.id.linear49);
        ttx = (Button) findViewById(R.id.ttx);
        guide = (Button) findViewById(R.id.guide);
        LinearLayout linear16 = (LinearLayout) findViewById(R.id.linear16);
        back = (Button) findViewById(R.id.back);
        LinearLayout linear17 = (LinearLayout) findViewById(R.id.linear17);
        menu = (Button) findViewById(R.id.menu);
        LinearLayout linear18 = (LinearLayout) findViewById(R.id.linear18);
        exit = (Button) findViewById(R.id.exit);
        LinearLayout volin = (LinearLayout) findViewById(R.id.volin);
        LinearLayout setuplin = (LinearLayout) findViewById(R.id.setuplin);
        volPlus = (Button) findViewById(R.id.vol_plus);
        LinearLayout linear35 = (LinearLayout) findViewById(R.id.linear35);
        volMinus = (Button) findViewById(R.id.vol_minus);
        up = (Button) findViewById(R.id.up);
        left = (Button) findViewById(R.id.left);
        ok = (Button) findViewById(R.id.ok);
        right = (Button) findViewById(R.id.right);
        down = (Button) findViewById(R.id.down);
        chUp = (Button) findViewById(R.id.chup);
        LinearLayout linear39 = (LinearLayout) findViewById(R.id.linear39);
        chDown = (Button) findViewById(R.id.ch_down);
        red = (Button) findViewById(R.id.red);
        green = (Button) findViewById(R.id.green);
        yellow = (Button) findViewById(R.id.yellow);
        blue = (Button) findViewById(R.id.blue);
        imageview3 = (ImageView) findViewById(R.id.imageview3);
        play = (Button) findViewById(R.id.play);
        pause = (Button) findViewById(R.id.pause);
        stop = (Button) findViewById(R.id.stop);
        prev = (Button) findViewById(R.id.previous);
        // The record key is wired from the layout id button5, not from an id named after its role.
        rec = (Button) findViewById(R.id.button5);
        next = (Button) findViewById(R.id.next);
        // These three shortcut keys exist only as locals. Nothing else in the class refers to
        // them, so they can be reached only through the listeners set below.
        Button usb = (Button) findViewById(R.id.usb);
        Button youtube = (Button) findViewById(R.id.youtube);
        Button netflix = (Button) findViewById(R.id.netflix);

        // Ads start loading here, before the intent's codes are read, so a slow or failed ad load
        // does not hold back the remote keys.
        loadBannerAd();
        // Starts the first interstitial load, so one may be ready by the 22nd press. Later loads
        // are started from the callback in countAndShowAd.
        InterstitialAdHelper.loadInterstitialAd(PhilcoIRActivity.this, false, () -> null);

        usb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Turns the stored text into a pulse pattern. For example, "9000,4500,560" splits
                // into three parts and becomes {9000, 4500, 560}. A missing key makes get return
                // null, so toString throws. A part with spaces or other non-digits makes
                // Integer.parseInt throw NumberFormatException.
                String[] split = irCodes.get("usb").toString().split(",");
                int[] data = new int[split.length];
                // Copies the parts in order. ConsumerIrManager treats the array as alternating on
                // and off durations, so a change in order or count changes the signal.
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                // Both checks are needed. mCIR is null when the service is missing, and
                // hasIrEmitter can still be false on a device that exposes the service.
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    // Sends the pattern on a 38400 Hz carrier. Every key in this class uses this
                    // same carrier frequency.
                    mCIR.transmit(38400, data);
                } else {
                    // With no emitter, the press falls back to the explanation dialog, and the
                    // vibrate and ad steps below still run.
                    showNoIrDialog();
                }
                // Runs after either branch, so feedback and the ad count happen even when nothing
                // was sent.
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Same send path as the usb key, using the "youtube" entry. Its pattern is parsed
                // again on every press rather than cached.
                String[] split = irCodes.get("youtube").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        netflix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Uses the "netflix" entry. Like the other keys, a missing entry stops the handler
                // before anything is sent or counted.
                String[] split = irCodes.get("netflix").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of StandBy Button
        power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "power" entry. The key is an ImageButton, but the send path is the
                // same as for the text buttons.
                String[] split = irCodes.get("power").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Mute Button
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "mute" entry through the same parse, check and send steps.
                String[] split = irCodes.get("mute").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Source Button
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The source key reads the entry named "tvav", not "source", so the JSON passed in
                // must use that name.
                String[] split = irCodes.get("tvav").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Info Button
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "info" entry with the shared 38400 Hz carrier.
                String[] split = irCodes.get("info").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Teletext Button
        ttx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "ttx" entry. The key name matches the field and view id here.
                String[] split = irCodes.get("ttx").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of EPG Button
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "guide" entry. The JSON must hold this key for the press to get past
                // the lookup.
                String[] split = irCodes.get("guide").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Return Button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // This key only transmits the "back" entry to the TV. The activity's own back
                // behaviour is wired to the toolbar arrow instead.
                String[] split = irCodes.get("back").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Menu Button
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "menu" entry, parsed fresh from irCodes on each press.
                String[] split = irCodes.get("menu").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Exit Button
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "exit" entry to the TV. It does not close this activity.
                String[] split = irCodes.get("exit").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Volume + Button
        volPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The volume up key reads the camel-case entry "volUp", which differs from its
                // view id vol_plus.
                String[] split = irCodes.get("volUp").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Volume - Button
        volMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The volume down key reads "volDown", which also differs from its view id
                // vol_minus.
                String[] split = irCodes.get("volDown").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Up Button
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "up" entry. The five direction and OK keys each read their own
                // matching lowercase entry.
                String[] split = irCodes.get("up").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Left Button
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "left" entry with the same null and emitter checks as every other key.
                String[] split = irCodes.get("left").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of OK Button
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "ok" entry. This field shadows nothing here, but the local TextView in
                // showNoIrDialog also uses the name ok.
                String[] split = irCodes.get("ok").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });
        // Function of Right Button
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "right" entry, parsed into a fresh int array on each press.
                String[] split = irCodes.get("right").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Down Button
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "down" entry. After the send attempt, the press counts toward the
                // interstitial like any other key.
                String[] split = irCodes.get("down").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Channel Up Button
        chUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The channel up key reads "chup", which also differs from its view id chup only
                // in meaning, not spelling.
                String[] split = irCodes.get("chup").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Channel Down Button
        chDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The channel down key reads "chdown", while its view id is ch_down, so the two
                // names do not match.
                String[] split = irCodes.get("chdown").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Red Button
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                //red
                String[] split = irCodes.get("red").toString().split(",");
                // Sized from the split result, so the pattern length follows exactly how many
                // comma-separated values the "red" entry holds.
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Green Button
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "green" entry. The four colour keys differ only in the entry they
                // read.
                String[] split = irCodes.get("green").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }
        });

        // Function of Yellow Button
        yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                //yellow
                String[] split = irCodes.get("yellow").toString().split(",");
                // Builds the pattern for the "yellow" entry in the same way as the other colour
                // keys.
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }

                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }

                vibrateIfEnabled();
                countAndShowAd();
            }

        });

        // Function of Blue Button
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                //blue
                String[] split = irCodes.get("blue").toString().split(",");
                // Builds the pattern for the "blue" entry. An empty string would split into one
                // empty part and fail in parseInt.
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }

        });

        // Function of Numpad Button
        imageview3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View _view) {

                // A new sheet and view are built on every tap, so the digit listeners below are
                // attached fresh each time and never stack on an old view.
                numpad = new BottomSheetDialog(PhilcoIRActivity.this);
                // Inflated without a parent, because setContentView on the next line supplies the
                // container. The SuppressLint above covers the lint warning about this.
                View numpadView = getLayoutInflater().inflate(R.layout.ir_numpad, null);
                numpad.setContentView(numpadView);
                // Clears the background of the sheet's container view, so only the numpad layout's
                // own background shows.
                numpad.getWindow()
                        .findViewById(R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent);

                // The ten digit buttons are looked up inside the inflated numpad view, not the
                // activity, because they are not part of the activity layout.
                Button one = numpadView.findViewById(R.id.one);
                Button two = numpadView.findViewById(R.id.two);
                Button three = numpadView.findViewById(R.id.three);
                Button four = numpadView.findViewById(R.id.four);
                Button five = numpadView.findViewById(R.id.five);
                Button six = numpadView.findViewById(R.id.six);
                Button seven = numpadView.findViewById(R.id.seven);
                Button eight = numpadView.findViewById(R.id.eight);
                Button nine = numpadView.findViewById(R.id.nine);
                Button zero = numpadView.findViewById(R.id.zero);

                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Digit keys read entries "num0" to "num9". The sheet stays open after a
                        // press, so several digits can be sent in a row.
                        String[] split = irCodes.get("num1").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num2". Like every digit, it shares vibrateIfEnabled and
                        // countAndShowAd with the main keys.
                        String[] split = irCodes.get("num2").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num3" using the same steps of lookup, parse, emitter check and
                        // transmit.
                        String[] split = irCodes.get("num3").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num4". Each digit handler is its own anonymous class, with no
                        // shared state besides the activity fields.
                        String[] split = irCodes.get("num4").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num5", parsed again on every press.
                        String[] split = irCodes.get("num5").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                six.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num6". A missing digit entry throws on this lookup before any
                        // feedback happens.
                        String[] split = irCodes.get("num6").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                seven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num7" on the 38400 Hz carrier.
                        String[] split = irCodes.get("num7").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                // Zero is wired before eight and nine. The order of registration does not matter,
                // because each listener is tied only to its own button.
                zero.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num0", the only digit listed out of numeric order.
                        String[] split = irCodes.get("num0").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                eight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num8" through the shared send path.
                        String[] split = irCodes.get("num8").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                nine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                        // Sends "num9", the last digit wired before the sheet is shown.
                        String[] split = irCodes.get("num9").toString().split(",");
                        int[] data = new int[split.length];
                        for (int i = 0; i < (int) (split.length); i++) {
                            data[i] = Integer.parseInt(split[i]);
                        }
                        if (mCIR != null && mCIR.hasIrEmitter()) {
                            mCIR.transmit(38400, data);
                        } else {
                            showNoIrDialog();
                        }
                        vibrateIfEnabled();
                        countAndShowAd();
                    }

                });
                // Shown only after all ten listeners are attached, so every digit works as soon as
                // the sheet appears.
                numpad.show();
            }

        });

        // Function of Play Button
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The play key sends the "play" entry. The six media keys follow the same pattern
                // as the main keys.
                String[] split = irCodes.get("play").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }

        });

        // Function of Pause Button
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "pause" entry with the same checks and feedback.
                String[] split = irCodes.get("pause").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }

        });

        // Function of Stop Button
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "stop" entry. The view and the key name match here.
                String[] split = irCodes.get("stop").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }

        });

        // Function of Previous Button
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The previous key reads "prev", a shorter name than its view id previous.
                String[] split = irCodes.get("prev").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }

        });

        // Function of Record Button
        rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The record key reads "rec", although its view id is button5.
                String[] split = irCodes.get("rec").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();
            }

        });

        // Function of Next Button
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // Sends the "next" entry, the last key wired in initViews.
                String[] split = irCodes.get("next").toString().split(",");
                int[] data = new int[split.length];
                for (int i = 0; i < (int) (split.length); i++) {
                    data[i] = Integer.parseInt(split[i]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(38400, data);
                } else {
                    showNoIrDialog();
                }
                vibrateIfEnabled();
                countAndShowAd();

            }
        });
    }

    /**
     * Loads the code set for this remote from the "ircode" string extra. The extra must be a JSON
     * object whose values turn into the strings the handlers split, and it must include an "id"
     * entry.
     */
    private void readIrCodeFromIntent() {
        String jsonText = getIntent().getStringExtra("ircode");
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Object> at
        // runtime, so Gson builds a map instead of its default object type.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        Gson gson = new Gson();
        // Replaces the whole map in one assignment. Because the handlers read the field at click
        // time, they all see this map, not the empty one the field started with.
        irCodes = gson.fromJson(jsonText, type);
        // The "id" entry becomes the toolbar title, so it must be present for the activity to
        // finish starting.
        setTitle(irCodes.get("id").toString());
    }

    /**
     * Sets the layout first, wires the views, and only then loads the codes. Any click is handled
     * after onCreate returns, so the map is in place before a handler can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.philco_iractivity);
        // Must run after setContentView, because every findViewById in it depends on the inflated
        // layout.
        initViews(savedInstanceState);
        // Runs after the listeners are attached, which works only because the handlers look up
        // irCodes when clicked.
        readIrCodeFromIntent();

    }
    /**
     * Works out an adaptive banner size that spans the full screen width in the current
     * orientation. It reads the display's pixel width and divides by its density to get the dp
     * width the ads library expects.
     */
    public AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Worked example: a width of 1080 px at density 2.75 gives 392.7, which the int cast below
        // truncates to 392 dp.
        float adWidthPixels = outMetrics.widthPixels;

        // Ad width in dp.
        int adWidth = (int) (adWidthPixels / density);

        // Return the ad size for an adaptive banner within the determined width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts the Mobile Ads SDK, creates a banner sized by getAdSize, and adds it to the adLayout
     * container before requesting an ad. The initialization callback is empty, and the banner
     * request is made right after the initialize call rather than inside that callback.
     */
    public void loadBannerAd() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        LinearLayout adLayout = findViewById(R.id.adLayout);
        // A new banner view is created on each call. This class calls the method only once, from
        // initViews.
        BaseAdView adView = new AdView(this);
        adView.setAdSize(getAdSize());

        // Size and unit id are both set before loadAd. The ads library needs them in place before
        // the first request is made.
        adView.setAdUnitId(AdConfigKt.getBannerUnitId());
        AdRequest adRequest = new AdRequest.Builder().build();

        // The banner is attached to the layout before it loads, so the loaded ad appears in place
        // without another layout step.
        adLayout.addView(adView);
        adView.loadAd(adRequest);
    }
}
