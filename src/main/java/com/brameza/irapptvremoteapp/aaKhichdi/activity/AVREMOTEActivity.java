/*
 * Runs a portrait-mode infrared remote screen for an AV receiver. Each button's view tag is used
 * as a key into a JSON object of IR codes, and the matching code is parsed into a carrier
 * frequency and a cycle pattern, then sent through an InfraredTransmitter. onCreate builds the
 * layout, the transmitter and its pattern encoder, and logs an analytics event from the launching
 * intent's extras. It loads the code JSON last, so helpData stays null until then. A header button
 * can pin a home-screen shortcut whose intent carries the same extras, including the code JSON as
 * text, back into this activity.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;
import infrared.transmitter.core.InfraredTransmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AVREMOTEActivity extends AppCompatActivity {
    /**
     * Used for a 100 ms buzz on every remote button press in onClick.
     */
    Vibrator v;
    TextView switchButton;
    TextView headerText,notWorkingText;
    /**
     * Maps button tags and the mode_* keys to IR code text. It is null until loadHelpData succeeds
     * at the end of onCreate.
     */
    JSONObject helpData = null;
    /**
     * Built in onCreate from the detected transmitter type; it turns a PatternConverter into the
     * TransmitInfo that the transmitter sends.
     */
    com.obd.infrared.patterns.PatternAdapter patternEncoder;

    /**
     * Holds "true" when the activity was launched from a shortcut made by createShortcut; onCreate
     * reads it to choose between the plus icon and the more button.
     */
    String shortcutFlag = "";
    /**
     * Steps through 1 to 4 in chngeMode and is reset to 0 on the fourth step, so the next press
     * starts again at 1.
     */
    private int modeIndex = 0;
    private InfraredTransmitter transmitter;
    private HomeKeyWatcher remoteController;
    SaveRemoteModel remoteModel;
    /**
     * Taken from the "index" extra, defaulting to 0; it is appended to the remote name passed to
     * the not-working screen.
     */
    int remoteIndex;
    private FirebaseAnalytics analytics;

    /**
     * Positive-button handler of the shortcut dialog; it ignores both arguments.
     */
    private void onShortcutConfirmed(DialogInterface dialogInterface, int i) {
        createShortcut();
    }

    private void openMainMenu(View view) {
        // Navigate to main menu activity
        startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
    }

    /**
     * Shows a one-button alert with the device-not-supported strings only when
     * AppUtils.isContextValid returns false for this activity; otherwise it does nothing.
     */
    private void checkInfraredSupport(View view) {
        if (!AppUtils.isContextValid(this)) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getString(R.string.device_not_supported));
            dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.ok_),
                    (dialogInterface, i) -> dialogInterface.dismiss()
            );
            dialog.show();
        }
    }


    /**
     * Only "yes" leads to createShortcut; "no" just dismisses the dialog.
     */
    private void showShortcutDialog(View view) {
        // Confirm if user wants to add a shortcut
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.shortcut));
        builder.setMessage(getString(R.string.are_you_sure_want_to_create_shortcut));
        builder.setPositiveButton(
                getString(R.string.yes),
                (dialog, which) -> onShortcutConfirmed(dialog, which)
        );
        builder.setNegativeButton(getString(R.string.no), (dialog, which)
                -> dialog.dismiss());
        builder.show();
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Prefers the JSON already held in AppState.settingsJson and otherwise parses the "help_data"
     * extra, which createShortcut writes into shortcut intents as text. Any failure, such as a
     * missing extra or bad JSON, is printed and leaves helpData unchanged.
     */
    private void loadHelpData() {
        try {
            if (AppState.settingsJson != null) {
                helpData = AppState.settingsJson;
            } else {
                helpData = new JSONObject(getIntent().getStringExtra("help_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Builds an intent back into this activity that carries the remote's data and the code JSON.
     * It pins the intent with the launcher broadcast below Android O and through ShortcutManager
     * from O on. MainActivity.selectedRemote replaces the remoteModel field when it is set.
     */
    private void createShortcut() {
        if (MainActivity.selectedRemote != null) {
            remoteModel = MainActivity.selectedRemote;
        }
        // Resolves the icon by name at run time; getIdentifier returns 0 when no drawable has that
        // name.
        int ic = getResources().getIdentifier("a_c_reciever", "drawable", getApplicationContext().getPackageName());
if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
    Intent originalIntent = new Intent(this, AVREMOTEActivity.class);
    originalIntent.putExtra("index", remoteModel.getIndex());
    originalIntent.putExtra("remote", remoteModel.getRemote_id());
    originalIntent.putExtra("remote_name", remoteModel.getRemote_name());
    originalIntent.putExtra("main", remoteModel.getCompany_name());
    originalIntent.putExtra("Company", remoteModel.getMain_name());
    originalIntent.putExtra("file", remoteModel.getFilename());
    // "homeshortcut" makes the Home-key listener in onCreate finish this activity when it was
    // opened from the shortcut.
    originalIntent.putExtra("filespace", "homeshortcut");
    // Read back into shortcutFlag in onCreate, which hides the plus icon and shows the more
    // button.
    originalIntent.putExtra("isShortCut", "true");
    // Concatenation turns the JSON into its text, or "null" when helpData is null; loadHelpData
    // parses it back when AppState.settingsJson is null.
    originalIntent.putExtra("help_data", helpData + "");

    // Launcher broadcast used before Android O; the "duplicate" extra set to false asks the
    // launcher not to add a second copy.
    Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
            originalIntent);
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, remoteModel.getRemote_name());
    shortcutIntent.putExtra("duplicate", false);
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
            Intent.ShortcutIconResource
                    .fromContext(this, ic));
    sendBroadcast(shortcutIntent);
    Toast.makeText(this, getString(R.string.shortcut_create_successfully),
            Toast.LENGTH_SHORT).show();
} else {
    Intent originalIntent = new Intent(this, AVREMOTEActivity.class);
    // ShortcutInfo requires its intent to have an action, so one is set here although the legacy
    // branch does not need it.
    originalIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
    originalIntent.putExtra("index", remoteModel.getIndex());
    originalIntent.putExtra("remote", remoteModel.getRemote_id());
    originalIntent.putExtra("remote_name", remoteModel.getRemote_name());
    originalIntent.putExtra("main", remoteModel.getCompany_name());
    originalIntent.putExtra("Company", remoteModel.getMain_name());
    originalIntent.putExtra("file", remoteModel.getFilename());
    originalIntent.putExtra("filespace", "homeshortcut");
    originalIntent.putExtra("isShortCut", "true");
    originalIntent.putExtra("help_data", helpData + "");

    ShortcutManager shortcutManager =
            getSystemService(ShortcutManager.class);
    // When pinning is not supported, only a console line is printed and no toast appears.
    if (shortcutManager.isRequestPinShortcutSupported()) {
        // The shortcut id combines company, remote id and index, so each remote gets its own id.
        ShortcutInfo pinShortcutInfo =
                new ShortcutInfo.Builder(this, remoteModel.getCompany_name() + "_"
                        + remoteModel.getRemote_id() + "_" + remoteModel.getIndex())
                        .setIntent(originalIntent)
                        .setIcon(
                                Icon.createWithResource(
                                        this, ic))
                        .setShortLabel(remoteModel.getRemote_name())
                        .build();
        // This only asks the launcher to pin the shortcut; the success toast below appears at
        // once, before the user answers the launcher's prompt.
        shortcutManager.requestPinShortcut(pinShortcutInfo, null);
        System.out.println("added_to_homescreen");
        Toast.makeText(this, getString(R.string.shortcut_create_successfully),
                Toast.LENGTH_SHORT).show();
    } else {
        System.out.println("failed_to_add");
    }
}

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the stored language before onCreate, so strings and layouts
        // resolve in that locale.
        super.attachBaseContext(AppUtils.changeLanguage(newBase, LanguageHelper.getLanguage(newBase)));
    }

    /**
     * Codes starting with "0000 " go through AppState.convertHexCodes first. Either way the
     * text must be comma-separated integers: the carrier frequency first, then the pattern counted
     * in cycles. For example "38000,10,20" gives frequency 38000 and pattern [10, 20].
     */
    public void transmitCode(String irCode) {
        try {
            String irCheckString;
            // Only text that starts with "0000" followed by a space goes through the conversion;
            // anything else must already be in the comma form.
            if (irCode.startsWith("0000 ")) {
                irCheckString = AppState.convertHexCodes(irCode);
            } else {
                irCheckString = irCode;
            }

            // Nothing is trimmed, so "38000, 10" yields " 10", parseInt throws, and the catch
            // below drops the code without sending it.
            String[] tokenizerArray = irCheckString.split(",");

            // first value is the carrier frequency, the rest is the pattern
            List<String> pilotList = new ArrayList<>();

            // Skips index 0, which is the frequency, so pilotList holds only the pattern values.
            for (int i = 0; i < tokenizerArray.length; i++) {
                if (i != 0) {
                    pilotList.add(tokenizerArray[i]);
                }
            }

            int pilotValue = Integer.parseInt(tokenizerArray[0]);

            String[] result = new String[pilotList.size()];
            result = pilotList.toArray(result);
            int[] arrayInt = new int[result.length];

            for (int i = 0; i < result.length; i++) {
                arrayInt[i] = Integer.parseInt(result[i]);
            }

            // The values are passed as cycle counts; for "38000,10,20" this gives frequency 38000
            // with pattern [10, 20].
            com.obd.infrared.patterns.PatternConverter pattern = new com.obd.infrared.patterns.PatternConverter(PatternType.Cycles, pilotValue, arrayInt);

            com.obd.infrared.transmit.TransmitInfo ircode = patternEncoder.createTransmitInfo(pattern);

            // The encoded info is shown through AppState.showCodeDialog before it is transmitted.
            AppState.showCodeDialog(this, ircode.toString());
            // Any parse, encode or transmit exception lands in the catch, so a bad code is printed
            // instead of crashing the screen.
            transmitter.transmit(ircode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each press advances modeIndex and sends one code: 1 sends mode_DSP, 2 mode_PRO, 3
     * mode_SELECT and 4 mode_SURROUND, so the fifth press sends mode_DSP again. A missing key
     * sends nothing, but the step still advances.
     */
    public void chngeMode(View view) {

        modeIndex++;

        if (modeIndex == 1) {
            try {
                if (helpData.has("mode_DSP") && true) {
                    transmitCode(helpData.getString("mode_DSP"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (modeIndex == 2) {
            try {
                if (helpData.has("mode_PRO") && true) {
                    transmitCode(helpData.getString("mode_PRO"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (modeIndex == 3) {
            try {
                if (helpData.has("mode_SELECT") && true) {
                    transmitCode(helpData.getString("mode_SELECT"));
                }
            } catch (JSONException e) {

                e.printStackTrace();

            }
        }
        if (modeIndex == 4) {

            try {
                // The reset happens before the lookup, so the cycle restarts even if getString
                // throws.
                modeIndex = 0;
                if (helpData.has("mode_SURROUND") && true) {
                    transmitCode(helpData.getString("mode_SURROUND"));
                }
            } catch (JSONException e) {

                e.printStackTrace();

            }

        }
    }


    @Override
    public void onBackPressed() {
        // Back presses go to AppUtils.confirmRedirectToHome instead of the default finish.
        AppUtils.confirmRedirectToHome(this);
    }

    /**
     * Shared handler for the remote buttons, where the view's tag is the JSON key. The tick sound
     * and vibration play on every press, even when no code exists. Empty codes are skipped, and a
     * missing tag throws inside the try and is only printed.
     */
    public void onClick(View view) {

        AppState.checkIrSupport(this);

        AppUtils.playTickSound(this);
        v.vibrate(100);

        try {
            if (helpData.has(view.getTag().toString()) && !helpData.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                transmitCode(helpData.getString(view.getTag().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When the splash key is empty, it is rebuilt from the two NDKHelper values joined by
        // "///".
        if (AppState.isSplashKeyEmpty()) {
            // rebuild the splash key from the native helper
            SplashActivity.splashText = "";
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI();
            SplashActivity.splashText = SplashActivity.splashText + "///" + NDKHelper.code();

        }

        // Checked again after the rebuild; if it is still empty, the app restarts and none of the
        // setup below runs, so every field keeps its default.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else {


            setContentView(R.layout.activity_avremote);
            headerText = findViewById(R.id.id_header);
            headerText.setSelected(true);
            analytics = FirebaseAnalytics.getInstance(AVREMOTEActivity.this);

            // The instance is not kept; only the effect of its constructor is used.
            new RemoteListStore(AVREMOTEActivity.this);

            v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            transmitter = new InfraredTransmitter(getApplication());
            // The type is detected once and configures both the transmitter and the pattern
            // encoder, so the encoded info suits the hardware that sends it.
            TransmitterType type = transmitter.detectTransmitterType();
            transmitter.createTransmitter(type);
            patternEncoder = new com.obd.infrared.patterns.PatternAdapter(type);

            if (AppState.isAdEnabled(getApplicationContext())) {
                // The interstitial is loaded only when ads are enabled; the callback does nothing
                // and returns null.
                InterstitialAdHelper.Companion.loadInterstitialAd(this, false, () -> null);
            }

            Bundle params = new Bundle();
            params.putString("content_type",getIntent().getStringExtra("Company") );
            // For Company "A", remote "R1" and index 3, this value is "A___R1==>3".
            params.putString("Company", getIntent().getStringExtra("Company") + "___"+getIntent().getStringExtra("remote") + "==>"
                    +  getIntent().getIntExtra("index", 0));
            analytics.logEvent("AV_Remote_Data", params);
            Log.d("AV_Remote_Data", "params_for_tvremote" + params);

            headerText.setText(getIntent().getStringExtra("remote_name"));

            remoteIndex = getIntent().getIntExtra("index", 0);
            getIntent().getStringExtra("remote");


            ImageView backButton = findViewById(R.id.id_back);
            switchButton = findViewById(R.id.switch_button);
            ImageView moreButton = findViewById(R.id.id_more);
             notWorkingText = findViewById(R.id.tvRemoteNotWorking);
            // On normal launches the extra is absent and shortcutFlag stays "".
            if (getIntent().getStringExtra("isShortCut") != null){
                shortcutFlag = getIntent().getStringExtra("isShortCut");
            }

            ImageView ic_plus = findViewById(R.id.id_plush);

            Log.d("tvremoteapp", "---1-----act---ic_plus" + PrefsStore.getRemoteNameAppOpen());
            // Only the app-open value "avremotesplash" shows the plus icon; shortcut launches,
            // "avremotesplashACT" and any other value show the more button instead.
            if (shortcutFlag.equalsIgnoreCase("true")) {
                ic_plus.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            } else if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("avremotesplash")) {
                ic_plus.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
            } else if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("avremotesplashACT")) {
                ic_plus.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            } else {
                ic_plus.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
            ic_plus.setOnClickListener(this::openMainMenu);

        // Debounced, so a quick double tap opens the not-working screen only once; it passes the
        // remote name, "-" and the index, for example "Receiver-2".
        notWorkingText.setOnClickListener(new DebouncedClickListener() {
                   @Override
                   public void onViewClicked(View view) {
                       startActivity(new Intent(AVREMOTEActivity.this, RemoteNotWorkingActivity.class)
                               .putExtra("remoteName",getIntent().getStringExtra("remote_name")+"-"+remoteIndex));

                   }
               });

        // On Home, a shortcut launch (filespace "homeshortcut") finishes this activity, while
        // "notshortcut" only logs.
        remoteController = new HomeKeyWatcher(AVREMOTEActivity.this);
        remoteController.setListener(new HomeKeyListener() {
            @Override
            public void onHomePressed() {
                Log.d("tvremote","-------tvremoter---onpresde");
            String filespace2 = getIntent().getExtras().getString("filespace");
            if (filespace2 != null) {
                if (filespace2.equalsIgnoreCase("homeshortcut")) {
                    finish();
                    Log.d("tvremoteapp", "------5-null");
                } else if (filespace2.equalsIgnoreCase("notshortcut")) {
                    Log.d("tvremoteapp", "------5-");
                }
            }
            }

            @Override
            public void onRecentAppsPressed() {

            }
        });
        // Registered here and unregistered in onDestroy.
        remoteController.register();

        moreButton.setOnClickListener(this::checkInfraredSupport);

        // The flag is consumed here, so only the first creation after an ad swaps the more button
        // for the shortcut switch.
        if (AppState.isAdShown) {
            AppState.isAdShown = false;
            moreButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
        }

        switchButton.setOnClickListener(this::showShortcutDialog);


        backButton.setOnClickListener(this::onBackButtonClicked);

        // Runs last, so any code lookup before this point sees helpData as null.
        loadHelpData();
        }
    }

    @Override
    protected void onDestroy() {
        // Null checks are needed because the restart path in onCreate skips creating the watcher
        // and the transmitter.
        if(remoteController != null) {
            remoteController.unregister();
        }
        super.onDestroy();

        if (transmitter != null) {
            transmitter.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops transmitting while the screen is not visible; onResume starts the transmitter
        // again.
        if (transmitter != null) {
            transmitter.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The transmitter is started on every resume and stopped on pause and in onDestroy.
        if (transmitter != null) {
            transmitter.start();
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
