/*
 * Shows an IR remote screen whose buttons send codes looked up from a JSON map, and lets the user
 * pin that remote to the home screen. onCreate either restarts the app through AppState when the
 * splash key is empty, or builds the views, the transmitter and a pattern encoder of the same
 * detected type, and calls loadHelpData last. A button press goes from onClick through helpData to
 * sendIrCode, which parses the code, encodes it, shows it in a dialog and transmits it.
 * createShortcut puts the extras that onCreate reads later (remote_name, index, isShortCut,
 * filespace, help_data) into the launch intent, so a shortcut launch can rebuild the screen. The
 * transmitter is started in onResume and stopped in onPause and onDestroy.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

import org.json.JSONObject;

public class CAMERAREMOTEActivity extends AppCompatActivity {
    TextView headerText,remoteNotWorkingText;
    private InfraredTransmitter transmitter;

  TextView switchButton;
    private FirebaseAnalytics analytics;

    Vibrator vibrator;
    /**
     * Read from the "index" extra with a default of 0; it is only used in the label passed to
     * RemoteNotWorkingActivity.
     */
    int remoteIndex;

    /**
     * Built in onCreate from the same TransmitterType as the transmitter, so encoded patterns
     * match the hardware path in use.
     */
    com.obd.infrared.patterns.PatternAdapter irPatternEncoder;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private HomeKeyWatcher backHandler;
    /**
     * Only assigned in createShortcut, from MainActivity.selectedRemote when that is non-null;
     * otherwise it keeps its earlier value.
     */
    SaveRemoteModel savedRemote;
    /**
     * Starts as "" so the equalsIgnoreCase check in onCreate works when no "isShortCut" extra is
     * present.
     */
    String shortcutFlag;

    public CAMERAREMOTEActivity() {
        new ArrayList<String>();
        this.shortcutFlag = "";
    }

    /**
     * Positive-button callback of the shortcut dialog; the dialog's arguments are ignored.
     */
    private void onShortcutConfirmed(DialogInterface dialogInterface, int n) {
        this.createShortcut();
    }

    private void openMainMenu(View view) {
        Intent intent = new Intent(this.getApplicationContext(), (Class)MainMenuActivity.class);
        this.startActivity(intent);
    }

    /**
     * The dialog appears only when AppUtils.isContextValid returns false for this activity;
     * otherwise a tap on the more button does nothing.
     */
    private void showDeviceNotSupported(View view) {


        if (!AppUtils.isContextValid(this)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.device_not_supported));
            alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_),
                    (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        }
    }

    /**
     * Reached from switchButton; creating a shortcut needs an explicit Yes, and No only dismisses
     * the dialog.
     */
    private void showShortcutDialog(View view) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.shortcut));
        alertDialog.setMessage(getString(R.string.are_you_sure_want_to_create_shortcut));
        alertDialog.setPositiveButton(getString(R.string.yes), (dialog, which) -> onShortcutConfirmed(dialog, which));
        alertDialog.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Goes through the overridden onBackPressed, so the back arrow also triggers the home-redirect
     * confirmation.
     */
    private void goBack(View view) {
        this.onBackPressed();
    }

    /**
     * Maps a button tag to its IR code string; it stays null until loadHelpData runs at the end of
     * onCreate, and onClick sends nothing while it is null.
     */
    JSONObject helpData = null;
    /**
     * Prefers the shared AppState.settingsJson. When that is null, as on a launch from a
     * home-screen shortcut, it parses the "help_data" extra instead. If parsing fails, the
     * exception is logged and helpData keeps its previous value, which is null on a first load.
     */
    private void loadHelpData() {

        try {
            JSONObject s = AppState.settingsJson;
            if (s != null) {
                helpData = s;
            } else {
                // Fallback to intent extra (shortcut flow)
                helpData = new JSONObject(getIntent().getStringExtra("help_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Uses the legacy launcher broadcast below API 26 and ShortcutManager pinning from API 26 on.
     * Both paths carry the same launch extras, and help_data holds helpData's JSON text so the
     * shortcut can rebuild the map when AppState has none.
     */
    private void createShortcut() {
        int n = Build.VERSION.SDK_INT;
        if (MainActivity.selectedRemote!=null){

            this.savedRemote = MainActivity.selectedRemote;
        }

        // The icon is looked up by the resource name "camera" at run time, not through a
        // compile-time R reference.
        int imgResId = getResources().getIdentifier("camera", "drawable", getApplicationContext().getPackageName());
        if (n < 26) {
            final Intent launchIntent = new Intent((Context)this, (Class)CAMERAREMOTEActivity.class);
            launchIntent.putExtra("index", this.savedRemote.getIndex());
            launchIntent.putExtra("remote", this.savedRemote.getRemote_id());
            launchIntent.putExtra("remote_name", this.savedRemote.getRemote_name());
            launchIntent.putExtra("main", this.savedRemote.getCompany_name());
            launchIntent.putExtra("Company", this.savedRemote.getMain_name());
            launchIntent.putExtra("file", this.savedRemote.getFilename());
            launchIntent.putExtra("filespace", "jordan");
            launchIntent.putExtra("isShortCut", "true");
            launchIntent.putExtra("help_data", helpData+"");

            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", this.savedRemote.getRemote_name());
            // Asks the launcher not to add a second copy of a shortcut it already has.
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext((Context)this,imgResId));
            this.sendBroadcast(shortcutIntent);
            Toast.makeText((Context)this, (CharSequence)this.getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
        }
        else {
            final Intent launchIntent = new Intent((Context)this, (Class)CAMERAREMOTEActivity.class);
            // On API 26 and later the launch intent also needs an action before the pin request
            // can accept it.
            launchIntent.setAction("android.intent.action.CREATE_SHORTCUT");
            launchIntent.putExtra("index", this.savedRemote.getIndex());
            launchIntent.putExtra("remote", this.savedRemote.getRemote_id());
            launchIntent.putExtra("remote_name", this.savedRemote.getRemote_name());
            launchIntent.putExtra("main", this.savedRemote.getCompany_name());
            launchIntent.putExtra("Company", this.savedRemote.getMain_name());
            launchIntent.putExtra("file", this.savedRemote.getFilename());
            launchIntent.putExtra("filespace", "jordan");
            launchIntent.putExtra("isShortCut", "true");
            launchIntent.putExtra("help_data", helpData+"");

            ShortcutManager shortcutManager = (ShortcutManager) this.getSystemService(ShortcutManager.class);

            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The shortcut id combines company name, remote id and index, so each remote gets
                // its own id.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, this.savedRemote.getCompany_name()
                        + "_" + this.savedRemote.getRemote_id() + "_" + this.savedRemote.getIndex())
                        .setIntent(launchIntent)
                        .setIcon(Icon.createWithResource(this, imgResId))
                        .setShortLabel(this.savedRemote.getRemote_name())
                        .build();

                // This only asks the launcher to pin the shortcut; the success toast appears right
                // away, before the user confirms or declines.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
                Toast.makeText((Context)this, (CharSequence)this.getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
            } else {
                // When the launcher can't pin shortcuts, nothing is shown to the user.
                System.out.println("failed_to_add");
            }
        }
    }

    /**
     * Expects "frequency,v1,v2,...", for example "38000,100,50", which gives frequency 38000 and
     * pattern [100, 50]. Any parse, encode or transmit exception is caught and printed, and then
     * nothing is sent; an empty string fails at parseInt.
     */
    public void sendIrCode(String irCode) {
        try {
            // Codes starting with "0000 " are converted to the comma-separated form first
            if (irCode.startsWith("0000 ")) {
                irCode = AppState.convertHexCodes(irCode);
            }

            String[] splitResult = irCode.split(",");

            // First entry is the frequency, the rest is the pattern
            List<String> codesList = new ArrayList<>();
            // Index 0 is skipped because it holds the frequency, not a pattern value.
            for (int i = 0; i < splitResult.length; i++) {
                if (i != 0) {
                    codesList.add(splitResult[i]);
                }
            }

            int frequency = Integer.parseInt(splitResult[0]);
            String[] splitIr = codesList.toArray(new String[0]);
            // Each pattern entry must be a plain decimal integer; a space or an empty item between
            // commas throws NumberFormatException.
            int[] intIr = new int[splitIr.length];
            for (int i = 0; i < splitIr.length; i++) {
                intIr[i] = Integer.parseInt(splitIr[i]);
            }

            // The values are given to the library as PatternType.Cycles, so they are counts of
            // carrier cycles at the given frequency.
            com.obd.infrared.patterns.PatternConverter irPattern = new com.obd.infrared.patterns.PatternConverter(
                    PatternType.Cycles, frequency, intIr
            );

            // Converts the pattern into the form the detected transmitter type needs.
            com.obd.infrared.transmit.TransmitInfo irPatternEncoded = irPatternEncoder.createTransmitInfo(irPattern);

            // The encoded pattern is shown in the code dialog before it is transmitted, so it shows
            // even if transmit throws.
            com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState.showCodeDialog(this, irPatternEncoded.toString());

            transmitter.transmit(irPatternEncoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved language before the activity inflates views,
        // so getString and the layouts resolve in that language.
        super.attachBaseContext(AppUtils.changeLanguage(newBase, LanguageHelper.getLanguage(newBase)));
    }

    /**
     * super is not called, so back never simply finishes this screen;
     * AppUtils.confirmRedirectToHome decides what happens.
     */
    public void onBackPressed() {
        AppUtils.confirmRedirectToHome(this);
    }

    /**
     * Handles a remote key press, using the view's tag as the key into helpData. The IR support
     * check and tick sound run on every press, but the 100 ms vibration and the send happen only
     * for a key with a non-empty code. A null tag or a null helpData throws, and the catch
     * swallows it.
     */
    public void onClick(View button) {
        String key;
        Log.d("shortclick", "onClick: "+"click");
        AppState.checkIrSupport(this);
        AppUtils.playTickSound(this);
        try {
            key = button.getTag().toString();
            if (helpData.has(key) && !helpData.getString(key).equalsIgnoreCase("")) {
                vibrator.vibrate(100);
                sendIrCode(helpData.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        this.setRequestedOrientation(1);
        // When the splash key is empty, SplashActivity.splashText is refilled from the native
        // helper, then checked again below.
        if (AppState.isSplashKeyEmpty()) {
            SplashActivity.splashText = "";
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI();
            SplashActivity.splashText += "///" + NDKHelper.code();
        }
        // If the key is still empty after the refill, the app is restarted and none of the screen
        // setup below runs.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else {
            this.setContentView(R.layout.activity_cameraremote);
            this.headerText = (TextView)this.findViewById(R.id.id_header);
            this.headerText.setSelected(true);

            this.remoteNotWorkingText = (TextView)this.findViewById(R.id.tvRemoteNotWorking);

            this.switchButton = (TextView)this.findViewById(R.id.switch_button);

            analytics = FirebaseAnalytics.getInstance(this);
            // The interstitial is loaded only when ads are enabled; the callback returns null and
            // does nothing else.
            if(AppState.isAdEnabled(getApplicationContext()))
            {
                InterstitialAdHelper.Companion.loadInterstitialAd(CAMERAREMOTEActivity.this, false, () -> null);
            }
            Bundle bundle = new Bundle();
            bundle.putString("content_type", getIntent().getStringExtra("Company"));
            // Logs company, remote and index together; for example Company "X", remote "R1" and
            // index 3 give "X___R1==>3".
            bundle.putString("Company", getIntent().getStringExtra("Company") +"___"+ getIntent().getStringExtra("remote") +"==>"+ getIntent().getIntExtra("index",0));
            analytics.logEvent("CAMERA_Remote_Data", bundle);
            Log.d("CAMERA_Remote_Data", "params_for_tvremote"+bundle);


            new RemoteListStore(this);


            this.vibrator = (Vibrator)this.getSystemService("vibrator");
            this.transmitter = new InfraredTransmitter(this.getApplication());
            // The detected type is used both to create the transmitter and to build the encoder,
            // so both must use the same value.
            final TransmitterType transmitterType = this.transmitter.detectTransmitterType();
            this.transmitter.createTransmitter(transmitterType);
            this.irPatternEncoder = new com.obd.infrared.patterns.PatternAdapter(transmitterType);
            this.headerText.setText((CharSequence)this.getIntent().getStringExtra("remote_name"));
            this.remoteIndex = this.getIntent().getIntExtra("index", 0);
            this.getIntent().getStringExtra("remote");

            final ImageView backButton = (ImageView) this.findViewById(R.id.id_back);
            final ImageView moreButton = (ImageView) this.findViewById(R.id.id_more);
            if (this.getIntent().getStringExtra("isShortCut") != null) {
                this.shortcutFlag = this.getIntent().getStringExtra("isShortCut");
            }
            final ImageView plusButton = (ImageView) this.findViewById(R.id.id_plush);
            Log.d("tvremoteapp", "---1-----act---ic_plus" + PrefsStore.getRemoteNameAppOpen());
            // 8 is View.GONE and 0 is View.VISIBLE. The plus button shows only when this is not a
            // shortcut launch and the stored open-remote name is "cameraremotesplash"; every other
            // case shows the more button.
            if (this.shortcutFlag.equalsIgnoreCase("true")) {
                plusButton.setVisibility(8);
                moreButton.setVisibility(0);
            }  else if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("cameraremotesplash")) {
                plusButton.setVisibility(0);
                moreButton.setVisibility(8);
            } else if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("cameraremotesplashACT")) {

                plusButton.setVisibility(8);
                moreButton.setVisibility(0);

            } else {
                plusButton.setVisibility(8);
                moreButton.setVisibility(0);

            }

            plusButton.setOnClickListener(v -> this.openMainMenu(v));
            // The debounced listener limits rapid repeat taps. The label sent is remote_name plus
            // "-" plus index, for example "Cam-2".
            remoteNotWorkingText.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onViewClicked(View v) {
                    startActivity(new Intent(CAMERAREMOTEActivity.this,
                            RemoteNotWorkingActivity.class).putExtra("remoteName", getIntent().getStringExtra("remote_name") + "-" + remoteIndex));
                }
            });


            Log.d("tvremote", "--name----5-" + this.getIntent().getExtras().getString("filespace"));
            (this.backHandler = new HomeKeyWatcher(this)).setListener(new HomeKeyListener() {
                @Override
                public void onHomePressed() {
                    Log.d("tvremote", "-------tvremoter---onpresde");

                    final String string = CAMERAREMOTEActivity.this.getIntent().getExtras().getString("filespace");
                    if (string != null) {
                        if (string.equalsIgnoreCase("jordan")) {
                            CAMERAREMOTEActivity.this.finish();
                            Log.d("tvremoteapp", "------5-null");
                        } else if (string.equalsIgnoreCase("notshortcut")) {
                            Log.d("tvremoteapp", "------5-");
                        }
                    }
                }

                @Override
                public void onRecentAppsPressed() {
                }
            });

            this.backHandler.register();
            moreButton.setOnClickListener(v -> this.showDeviceNotSupported(v));
            // The flag is consumed once: it is reset here, and this launch shows the shortcut
            // button instead of the more button.
            if (AppState.isAdShown) {
                AppState.isAdShown = false;
                moreButton.setVisibility(8);
                this.switchButton.setVisibility(0);
            }
            this.switchButton.setOnClickListener(v -> this.showShortcutDialog(v));
            backButton.setOnClickListener(v -> this.goBack(v));
            // Runs last, so helpData stays null until all views and listeners are set up.
            loadHelpData();
        }
    }

    protected void onDestroy() {

        // backHandler is null when onCreate took the restart path, hence the check.
        if (this.backHandler != null) {
            this.backHandler.unregister();
        }
        super.onDestroy();
        if (this.transmitter != null) {
            this.transmitter.stop();
        }
    }

    /**
     * Stops the transmitter whenever the screen leaves the foreground; onResume starts it again.
     */
    protected void onPause() {
        super.onPause();
        if (this.transmitter != null) {
            this.transmitter.stop();
        }
    }

    protected void onResume() {
        super.onResume();
        if (this.transmitter != null) {
            // The transmitter is started on every resume and stopped on pause and in onDestroy.
            this.transmitter.start();
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }
}
