/*
 * Walks the user through a list of candidate infrared codes for one device brand and type, one
 * candidate at a time, and asks whether the device reacted. The brand and type come from the
 * "remote_name" and "type" intent extras, the candidate count from AppState.bannerIndex, and each
 * candidate's JSON from AppState.remoteDataArray. Touching the test area sends the current
 * candidate's power code through the transmitter. It then opens a yes/no panel that blocks the
 * arrows and further tests until it is answered. Yes opens PairedActivity with the chosen
 * zero-based index. No lets testing continue, wrapping back to the first candidate after the last
 * one. The position, currentIndex and isDialogOpen fields carry this state between the touch,
 * arrow and panel handlers.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.appcenter.ui.AppUtils;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.transmit.TransmitterType;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.h.a.IrSignal;
import infrared.transmitter.core.InfraredTransmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewRemoteMatchActivity extends AppCompatActivity {

    private static final String TAG = "remotecontrol";

    /**
     * Zero-based index of the candidate whose code was last loaded and sent. The Yes button passes
     * it as the "index" extra, and the No button compares it with remoteCount - 1 to detect that
     * the last candidate was rejected.
     */
    int currentIndex;
    ImageView leftArrow;    ImageView rightArrow;
    TextView dialogText;    TextView headerText;    TextView powerText;    TextView acText;    TextView testButton;
    TextView noButton;    TextView yesButton;
    LinearLayout testPowerLayout;    LinearLayout dialogLayout;
    /**
     * Built in onCreate for the detected transmitter type, and used to turn cycle-count patterns
     * into TransmitInfo objects that suit that transmitter.
     */
    com.obd.infrared.patterns.PatternAdapter irPattern;
    Animation bottomUpAnim;    Animation bottomDownAnim;
    /**
     * remoteJson holds the candidate most recently read by loadRemoteJson. If a lookup fails, it
     * keeps the previous candidate.
     */
    private InfraredTransmitter transmitter;    JSONObject remoteJson;
    Vibrator vibrator;
    /**
     * One-based number of the candidate shown in the labels. The arrows keep it between 1 and
     * remoteCount, and onTestTouch advances it after sending unless it is already the last
     * candidate.
     */
    int position = 1;
    /**
     * Set to the screen most recently created in onCreate, and cleared when that screen is destroyed.
     */
    int remoteCount;    public static NewRemoteMatchActivity instance;
    /**
     * True while the yes/no panel is showing. onTestTouch returns at once and both arrow handlers
     * ignore clicks until Yes or No clears it.
     */
    boolean isDialogOpen = false;
    /**
     * Holds the signal encoded by the latest sendProtocolCode call.
     */
    IrSignal lastSignal;
    Activity hostActivity;

    /**
     * OK handler of the not-supported dialog shown on KitKat and later. It closes the dialog and
     * then this screen.
     */
    private void dismissAndFinish(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        finish();
    }

    /**
     * OK handler of the not-supported dialog shown before KitKat. It does the same as
     * dismissAndFinish.
     */
    private void dismissAndExit(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        finish();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Acts only on ACTION_DOWN and always returns true, so the touch is consumed even while the
     * panel is open. It relabels for the current position, vibrates for 100 ms, loads candidate
     * position - 1, sends its power code, and opens the panel. For example, with 12 candidates and
     * position 3, the labels read "(03/12)", entry 2 is sent, and position becomes 4.
     */
    private boolean onTestTouch(View view, MotionEvent motionEvent) {
        if (isDialogOpen) {
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            String count;
            // Pads counts below ten with a leading zero, so 7 becomes "07" and 12 stays "12". The
            // same padding is repeated in every relabel below.
            if (remoteCount > 9) {
                count = remoteCount + "";
            } else {
                count = "0" + remoteCount;
            }
            // Positions of ten or more are printed as they are. Smaller ones get " 0" in front, so
            // position 3 shows as " 03".
            if (position > 9) {
                powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + position);
                testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (" + position + "/" + count + ")");
            } else {
                powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + " " + "0" + position);
                testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (0" + position + "/" + count + ")");
            }
            vibrator.vibrate(100L);
            // At the last candidate, position is not advanced, so another touch resends the same
            // code.
            if (position == remoteCount) {
                isDialogOpen = true;
                dialogText.setText(powerText.getText().toString() + " " + getString(R.string.is_working_for_your) + " " + getIntent().getStringExtra("type") + " ?");
                dialogLayout.startAnimation(bottomUpAnim);
                dialogLayout.setVisibility(View.VISIBLE);
                // Both indexes get the same value: position 3 reads element 2 of
                // AppState.remoteDataArray and, inside it, the key "2".
                loadRemoteJson(position - 1, position - 1);
                currentIndex = position - 1;
                try {
                    // For AC, the "Power Off" string is sent as a raw comma list when the entry
                    // has a "raw" key, and as a frequency-first pulse pattern otherwise. A missing
                    // "type" extra throws here and is caught, so nothing is sent.
                    if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                        Log.d(TAG, "------if---AC-----0-");
                        if (remoteJson.has("raw")) {
                            sendRawCode(remoteJson.getString("Power Off"));
                            Log.d(TAG, "------if---AC--if---1-");
                        } else {
                            sendPulsePattern(remoteJson.getString("Power Off"));
                            Log.d(TAG, "------if---AC--else---2-");
                        }
                    } else {
                        Log.d(TAG, "------else---tv-----0-");
                        // Any "type" other than "tvraw" goes through Long.decode, which accepts
                        // decimal, "0x" or "#" hex and leading-zero octal. intValue keeps the low
                        // 32 bits. An entry without a "type" key reaches the last else and is sent
                        // as a pulse pattern.
                        if (remoteJson.has("type") && !remoteJson.getString("type").equalsIgnoreCase("tvraw")) {
                            Log.d(TAG, "------else---tv--if---1-");
                            sendProtocolCode(Long.decode(remoteJson.getString("power")).intValue());
                        } else if (remoteJson.has("type") && remoteJson.getString("type").equalsIgnoreCase("tvraw")) {
                            Log.d(TAG, "------else---tv--else--if--2-");
                            sendRawCode(remoteJson.getString("power"));
                        } else if (remoteJson.has("type") && remoteJson.getString("type").equalsIgnoreCase("tvhex")) {
                            Log.d(TAG, "------else---tv--else--if--3-");
                            sendProtocolCode(remoteJson.getInt("power"));
                        } else {
                            Log.d(TAG, "------else---tv--else---4-");
                            sendPulsePattern(remoteJson.getString("power"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Same sending path as the last-candidate branch, but position is advanced
                // afterwards.
                loadRemoteJson(position - 1, position - 1);
                currentIndex = position - 1;
                try {
                    if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                        Log.d(TAG, "---0---if---AC-----0-");
                        if (remoteJson.has("raw")) {
                            sendRawCode(remoteJson.getString("Power Off"));
                            Log.d(TAG, "---0---if---AC--if---1-");
                        } else {
                            sendPulsePattern(remoteJson.getString("Power Off"));
                            Log.d(TAG, "--0----if---AC--else---2-");
                        }
                    } else {
                        Log.d(TAG, "->>--0---else---tv-----0-");
                        if (remoteJson.has("type") && !remoteJson.getString("type").equalsIgnoreCase("tvraw")) {
                            Log.d(TAG, "->>-0----else---tv--if---1-");
                            sendProtocolCode(Long.decode(remoteJson.getString("power")).intValue());
                        } else if (remoteJson.has("type") && remoteJson.getString("type").equalsIgnoreCase("tvraw")) {
                            Log.d(TAG, "->>-0----else---tv--else--if--2-");
                            sendRawCode(remoteJson.getString("power"));
                        } else if (remoteJson.has("type") && remoteJson.getString("type").equalsIgnoreCase("tvhex")) {
                            Log.d(TAG, "->>--0---else---tv--else--if--2-");
                            sendProtocolCode(remoteJson.getInt("power"));
                        } else {
                            Log.d(TAG, "->>--0---else---AC--else---2-");
                            sendPulsePattern(remoteJson.getString("power"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Advancing after the send means the next touch tests the following candidate. The
                // labels keep showing the sent number until the next relabel.
                position++;
            }
            // Runs after either branch, so this text replaces the one set earlier in the
            // last-candidate branch.
            isDialogOpen = true;
            dialogText.setText(powerText.getText().toString() + getString(R.string.is_working_for_your) + getIntent().getStringExtra("type") + " ?");
            dialogLayout.startAnimation(bottomUpAnim);
            dialogLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Ignored while the panel is open or at the first candidate. Setting testButton's text fires
     * the TextWatcher from onCreate, which updates both arrows' look and clickability.
     */
    private void onLeftArrowClicked(View view) {
        if (!isDialogOpen && position != 1) {
            position--;
            String count;
            if (remoteCount > 9) {
                count = remoteCount + "";
            } else {
                count = "0" + remoteCount;
            }
            if (position > 9) {
                powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + position);
                testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (" + position + "/" + count + ")");
            } else {
                powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + " " + "0" + position);
                testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (0" + position + "/" + count + ")");
            }
        }
    }

    /**
     * Mirror of onLeftArrowClicked, with remoteCount as the upper bound. With 5 candidates,
     * position goes 4 to 5, and the TextWatcher then dims the right arrow.
     */
    private void onRightArrowClicked(View view) {
        if (!isDialogOpen && position != remoteCount) {
            position++;
            String count;
            if (remoteCount > 9) {
                count = remoteCount + "";
            } else {
                count = "0" + remoteCount;
            }
            if (position > 9) {
                powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + position);
                testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (" + position + "/" + count + ")");
            } else {
                powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + " " + "0" + position);
                testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (0" + position + "/" + count + ")");
            }
        }
    }

    /**
     * Reads element outerIndex of AppState.remoteDataArray and, inside it, the object under the
     * string key innerIndex. Any failure, such as an out-of-range index, a missing key or a null
     * array, is printed and leaves remoteJson unchanged.
     */
    private void loadRemoteJson(int outerIndex, int innerIndex) {
        try {
            remoteJson = AppState.remoteDataArray.getJSONObject(outerIndex).getJSONObject(String.valueOf(innerIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects comma-separated decimals: the carrier frequency first, then durations counted in
     * carrier cycles. For example, "38000,342,171,21" gives frequency 38000 and pattern [342, 171,
     * 21]. Strings starting with "0000 " are first passed through AppState.convertHexCodes, and
     * the result is parsed the same way.
     */
    public void sendPulsePattern(String pattern) {
        try {
            if (pattern.startsWith("0000 ")) {
                pattern = AppState.convertHexCodes(pattern);
            }
            // No spaces are trimmed here, so an element such as " 171" makes parseInt throw. The
            // catch below then drops the whole send.
            String[] stringArray = pattern.split(",");
            List<String> list = new ArrayList<>();
            // Copies every element except the first, which is the frequency.
            for (int i = 0; i < stringArray.length; i++) {
                if (i != 0) {
                    list.add(stringArray[i]);
                }
            }
            int frequency = Integer.parseInt(stringArray[0]);

            String[] patternStringArray = list.toArray(new String[list.size()]);
            int[] pattern1 = new int[patternStringArray.length];
            for (int i = 0; i < patternStringArray.length; i++) {
                pattern1[i] = Integer.parseInt(patternStringArray[i]);
            }

            // PatternType.Cycles tells the converter that the values are cycle counts at the given
            // frequency. The PatternAdapter then builds a TransmitInfo suited to the transmitter
            // type.
            PatternConverter converter = new PatternConverter(PatternType.Cycles, frequency, pattern1);
            com.obd.infrared.transmit.TransmitInfo transmitInfo = irPattern.createTransmitInfo(converter);
            transmitter.transmit(transmitInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks an encoder from the "type" field of remoteJson. "rc5" and "rc6" (any case) use their
     * encoders with the entry's "freq" value. Every other type uses IrSignal.defaultEncoder with
     * 32 as its first argument. The encoded header and data are sent as a cycle pattern, and the
     * signal is also kept in lastSignal.
     */
    public void sendProtocolCode(int code) {
        try {
            if (remoteJson.getString("type").equalsIgnoreCase("rc5")) {
                IrSignal rc5 = IrSignal.rc5Encoder.encode(remoteJson.getInt("freq"), code);
                lastSignal = rc5;
                PatternConverter converter = new PatternConverter(PatternType.Cycles, rc5.header, rc5.data);
                com.obd.infrared.transmit.TransmitInfo transmitInfo = irPattern.createTransmitInfo(converter);
                transmitter.transmit(transmitInfo);
            } else if (remoteJson.getString("type").equalsIgnoreCase("rc6")) {
                IrSignal rc6 = IrSignal.rc6Encoder.encode(remoteJson.getInt("freq"), code);
                lastSignal = rc6;
                PatternConverter converter = new PatternConverter(PatternType.Cycles, rc6.header, rc6.data);
                com.obd.infrared.transmit.TransmitInfo transmitInfo = irPattern.createTransmitInfo(converter);
                transmitter.transmit(transmitInfo);
            } else {
                IrSignal nec = IrSignal.defaultEncoder.encode(32, code);
                lastSignal = nec;
                PatternConverter converter = new PatternConverter(PatternType.Cycles, nec.header, nec.data);
                com.obd.infrared.transmit.TransmitInfo transmitInfo = irPattern.createTransmitInfo(converter);
                transmitter.transmit(transmitInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every space, splits on commas and parses each value. The array goes straight into a
     * TransmitInfo at a fixed 40000 Hz, without a PatternAdapter conversion. For example, "9000,
     * 4500, 560" becomes [9000, 4500, 560].
     */
    public void sendRawCode(String rawCode) {
        try {
            rawCode = rawCode.replace(" ", "");
            String[] patternArray = rawCode.split(",");
            int[] rawPattern = new int[patternArray.length];
            for (int i = 0; i < patternArray.length; i++) {
                rawPattern[i] = Integer.parseInt(patternArray[i]);
            }
            com.obd.infrared.transmit.TransmitInfo transmitInfo = new com.obd.infrared.transmit.TransmitInfo(40000, rawPattern);
            transmitter.transmit(transmitInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Exception", e.getMessage());
        }
    }


    public NewRemoteMatchActivity() {
        new Handler();
    }

    /**
     * Wraps the base context in the language returned by LanguageHelper before anything else uses
     * it, so every getString call on this screen resolves in that language.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.changeLanguage(context, LanguageHelper.getLanguage(context)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so views restore nothing and position starts
        // again at 1 after the activity is recreated.
        super.onCreate(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hostActivity = this;
        remoteCount = AppState.bannerIndex;
        // Leaves before setContentView when the check passes. No views, transmitter or instance
        // are set up, and AppState.restartApp takes over.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
            return;
        }
        setContentView(R.layout.activity_new_remote_match);
        this.transmitter = new InfraredTransmitter(getApplication());
        // Set only after the splash check, so a screen that returned early never becomes the
        // instance.
        NewRemoteMatchActivity.instance = this;
        // Preloads the first candidate (element 0, key "0") before any test touch.
        loadRemoteJson(0, 0);

        // The interstitial needs only the ad flag. The native ad placeholder is filled and shown
        // only when the network is also available, and hidden otherwise.
        if (AppState.isAdEnabled(getApplicationContext())) {
            InterstitialAdHelper.Companion.showInterstitialAd(NewRemoteMatchActivity.this, false, adShown -> null);
        }

        if (AppState.isAdEnabled(getApplicationContext())&& AppUtils.isNetworkAvailable(getApplicationContext())) {
            final NativeAdvancedModelHelper nativeAdvancedModelHelper = new NativeAdvancedModelHelper(hostActivity);
            nativeAdvancedModelHelper.loadNativeAdvancedAd(NativeAdsSize.Medium, findViewById(R.id.fl_adplaceholder), null, true, false,
                    aBoolean -> null,
                    () -> null);

            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);

        }
        else {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);

        }


        // The detected type is used both to create the transmitter and, further down, to build the
        // PatternAdapter, so the patterns match the transmitter actually in use.
        TransmitterType type = this.transmitter.detectTransmitterType();
        transmitter.createTransmitter(type);
        this.headerText = (TextView) this.findViewById(R.id.header);
        this.headerText.setText(getIntent().getStringExtra("remote_name") + " " + getString(R.string.remote));


        ((TextView) findViewById(R.id.txt0)).setText(getString(R.string.only_one_remote_work_desc) + " " + getIntent().getStringExtra("type") + " " + getString(R.string.so_test_one_by_one_desc));


        irPattern = new com.obd.infrared.patterns.PatternAdapter(type);
        testButton = findViewById(R.id.testbutton);
        powerText = findViewById(R.id.txt_power);
        acText = findViewById(R.id.txt_ac);
        dialogText = findViewById(R.id.txt_dialog);
        ImageView backButton = findViewById(R.id.id_back);
        testPowerLayout = findViewById(R.id.id_test_power);
        yesButton = findViewById(R.id.layout_dailog_yes);
        noButton = findViewById(R.id.layout_dailog_no);
        dialogLayout = findViewById(R.id.layout_dailog);
        dialogLayout.setVisibility(View.GONE);
        bottomUpAnim = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        bottomDownAnim = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);
        leftArrow = this.findViewById(R.id.id_leftArrow);
        rightArrow = this.findViewById(R.id.id_rightArrow);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ImageView backImage = findViewById(R.id.id_back);
        ImageView moreButton = findViewById(R.id.id_more);


        // On KitKat and later, the not-supported dialog appears only when
        // AppUtils.isContextValid(hostActivity) returns false. Below KitKat it always appears. In
        // both cases, OK closes this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(!com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(hostActivity)){
                final AlertDialog dialog = new AlertDialog.Builder(NewRemoteMatchActivity.this).create();
                dialog.setTitle(getString(R.string.device_not_supported));
                dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_),
                        (dialog1, i) -> NewRemoteMatchActivity.this.dismissAndFinish(dialog1, i));
                dialog.show();
            }
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(NewRemoteMatchActivity.this).create();
            dialog.setTitle(getString(R.string.device_not_supported));
            dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_),
                    (dialog1, i) -> NewRemoteMatchActivity.this.dismissAndExit(dialog1, i));
            dialog.show();
        }

        // Repeats the same check on demand. Here OK only dismisses the dialog and the screen stays
        // open.
        moreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                if(!com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(hostActivity)){
                    final AlertDialog dialog = new AlertDialog.Builder(NewRemoteMatchActivity.this).create();
                    dialog.setTitle(getString(R.string.device_not_supported));
                    dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_),
                            (dialog1, i) -> dialog1.dismiss()
                    );
                    dialog.show();
                }
            }
        });

        backImage.setOnClickListener(view -> NewRemoteMatchActivity.this.onBackClicked(view));

        // position is still 1 at this point, so the initial labels always take the zero-padded
        // branch, for example "(01/12)".
        String count;
        if (remoteCount > 9) {
            count = remoteCount + "";
        } else {
            count = "0" + remoteCount;
        }
        if (position > 9) {
            powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + position);
            testButton.setText(getString(R.string.test_) + " " + getIntent().getStringExtra("type") + " " + getString(R.string._remote_) + " (" + position + "/" + count + ")");
        } else {
            powerText.setText(getIntent().getStringExtra("remote_name") + " " + getString(R.string._remote_) + " " + "0" + position);
            testButton.setText(getString(R.string.test_) + " " + getIntent().getStringExtra("type") + " " + getString(R.string._remote_) + " (0" + position + "/" + count + ")");
        }
        // The AC hint is shown only for type "AC" in any case. A missing type throws and is
        // caught, leaving the visibility the layout gives it.
        try {
            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                acText.setVisibility(View.VISIBLE);
            } else {
                acText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambda returns onTestTouch's result, which is always true, so the layout consumes
        // every touch.
        testPowerLayout.setOnTouchListener((view, motionEvent) -> onTestTouch(view, motionEvent));
        // Fewer than two candidates leaves the right arrow dimmed. With remoteCount 1, position
        // equals remoteCount. With 0, the second test fails.
        if (position != remoteCount && remoteCount != 0) {
            rightArrow.setClickable(true);
            rightArrow.setAlpha(1f);
        } else {
            rightArrow.setClickable(false);
            rightArrow.setAlpha(0.5f);
        }
        // Matches the type extra case-insensitively against known device types. On a match it
        // opens PairedActivity with the candidate index, the brand, a display name (brand plus
        // suffix) and the type. It then hides the panel, clears isDialogOpen and sets position to
        // currentIndex + 1, so the number shown is the one that worked. For example, currentIndex
        // 4 gives position 5.
        yesButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (getIntent().getStringExtra("type").equalsIgnoreCase("ac")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " AC");
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                }
                if (getIntent().getStringExtra("type").equalsIgnoreCase("A/V Reciever")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " AV Receiver");
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Camera")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " Camera");
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("DVD Player")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " DVD");
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Set-top Box")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " Set-Top-Box");
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Projector")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " Projector");
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("tv")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " TV");
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Fan")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " Fan");
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Wifi Device")) {
                    Intent intent = new Intent(NewRemoteMatchActivity.this, PairedActivity.class);
                    intent.putExtra("index", currentIndex);
                    intent.putExtra("devicename", getIntent().getStringExtra("remote_name") + " Wifi Device");
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                    dialogLayout.startAnimation(bottomDownAnim);
                    dialogLayout.setVisibility(View.GONE);
                    isDialogOpen = false;
                    position = currentIndex + 1;
                    return;
                } else {
                    return;
                }
            }
        });
        // Relabels for the current position, which already points at the next candidate after a
        // non-last test. It then closes the panel without animation and allows testing again.
        noButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                String count1;
                if (remoteCount > 9) {
                    count1 = remoteCount + "";
                } else {
                    count1 = "0" + remoteCount;
                }
                if (position > 9) {
                    powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + position);
                    testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (" + position + "/" + count1 + ")");
                } else {
                    powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + " " + "0" + position);
                    testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (0" + position + "/" + count1 + ")");
                }
                dialogLayout.setVisibility(View.GONE);
                isDialogOpen = false;
                // True only when the rejected candidate was the last one, for example currentIndex
                // 11 of 12. A toast is shown and position wraps to 1 with fresh labels.
                if (currentIndex == remoteCount - 1) {
                    Toast.makeText(NewRemoteMatchActivity.this, getString(R.string.set_device_proper_to_sensor), Toast.LENGTH_SHORT).show();
                    position = 1;
                    String count2;
                    if (remoteCount > 9) {
                        count2 = remoteCount + "";
                    } else {
                        count2 = "0" + remoteCount;
                    }
                    if (position > 9) {
                        powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + position);
                        testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (" + position + "/" + count2 + ")");
                    } else {
                        powerText.setText(getIntent().getStringExtra("remote_name") + getString(R.string._remote_) + "0" + position);
                        testButton.setText(getString(R.string.test_) + getIntent().getStringExtra("type") + getString(R.string._remote_) + " (0" + position + "/" + count2 + ")");
                    }
                }
            }
        });
        leftArrow.setOnClickListener(view -> onLeftArrowClicked(view));
        // Must come after setOnClickListener, which marks the view clickable. Otherwise the left
        // arrow would start active at position 1.
        leftArrow.setClickable(false);
        leftArrow.setAlpha(0.5f);
        // setOnClickListener also marks the right arrow clickable again, so the guard in
        // onRightArrowClicked is what keeps position at or below remoteCount.
        rightArrow.setOnClickListener(view -> onRightArrowClicked(view));
        // Every relabel goes through testButton.setText, so this callback recomputes both arrows
        // each time position is shown. The left arrow is dimmed at 1 and the right arrow at
        // remoteCount.
        testButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (position == 1) {
                    leftArrow.setClickable(false);
                    leftArrow.setAlpha(0.5f);
                } else {
                    leftArrow.setClickable(true);
                    leftArrow.setAlpha(1f);
                }
                if (position == remoteCount) {
                    rightArrow.setClickable(false);
                    rightArrow.setAlpha(0.5f);
                } else {
                    rightArrow.setClickable(true);
                    rightArrow.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Clears the static reference only if it still points to this screen, so destroying an older
     * screen does not wipe a newer one's reference.
     */
    @Override
    protected void onDestroy() {
        if (NewRemoteMatchActivity.instance == this) {
            NewRemoteMatchActivity.instance = null;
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
