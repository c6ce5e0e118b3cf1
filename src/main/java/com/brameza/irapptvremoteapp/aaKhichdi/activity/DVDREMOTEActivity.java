/*
 * Shows a DVD remote screen whose buttons send infrared codes, each looked up by the pressed
 * view's tag. onCreate reads the launch extras, sets up the transmitter and its pattern encoder,
 * and wires the header icons. It calls loadHelpData last, which fills helpData, the tag-to-code
 * map that onClick reads. onClick hands a found code string to transmitCode, which parses it,
 * encodes it for the detected hardware and sends it. The transmitter runs between onResume and
 * onPause. A home-screen shortcut can reopen this screen with the same extras plus isShortCut and
 * filespace.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.annotation.SuppressLint;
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

public class DVDREMOTEActivity extends AppCompatActivity {
    TextView titleText, notWorkingText;
    /**
     * Read from the "index" extra, default 0. It is appended to the remote name passed to the
     * not-working screen.
     */
    int remoteIndex;
    Vibrator vibrator;
    SaveRemoteModel remoteModel;
    /**
     * Maps button tags to code strings. It stays null until loadHelpData succeeds, so a press
     * before then ends in onClick's catch and sends nothing.
     */
    JSONObject helpData=null;
    List<SaveRemoteModel> arrayList=new ArrayList<>();
    /**
     * Starts as "" rather than null, so the equalsIgnoreCase check in onCreate works when the
     * isShortCut extra is absent.
     */
    String shortcutFlag="";

    /**
     * Built from the same TransmitterType that the transmitter was created with, so the frames it
     * produces match that hardware.
     */
    com.obd.infrared.patterns.PatternAdapter infraredEncoder;
    private InfraredTransmitter transmitter;

    /**
     * Registered in onCreate and unregistered in onDestroy; its listener reacts to the home key.
     */
    private HomeKeyWatcher backPressHandler;
    private FirebaseAnalytics analytics;
    TextView switchButton;


    /**
     * Click target of the more icon. It builds the device-not-supported alert, whose OK button
     * only dismisses it, and shows it only when AppUtils.isContextValid returns false.
     */
    private void showUnsupportedDialog(View view) {
        if (!AppUtils.isContextValid(this)) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getString(R.string.device_not_supported));
            dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_), (dialog1, which) -> dialog1.dismiss());
            dialog.show();
        }
    }

    /**
     * Click target of the plus icon, which only has a listener on non-shortcut launches.
     */
    private void openMainMenu(View view) {
        startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
    }

    /**
     * Asks for confirmation first. Yes reaches createShortcut through onShortcutConfirmed, and No
     * only closes the dialog.
     */
    private void showShortcutDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.shortcut));
        builder.setMessage(getString(R.string.are_you_sure_want_to_create_shortcut));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onShortcutConfirmed(dialog, which));
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void onShortcutConfirmed(DialogInterface dialog, int which) {
        createShortcut();
    }

    /**
     * Routed through onBackPressed, so the back arrow gets the same home-redirect confirmation as
     * the system back key.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Builds an intent that reopens this activity for the current remote and asks the launcher to
     * pin it. MainActivity.selectedRemote replaces remoteModel when it is non-null; otherwise the
     * existing remoteModel is used.
     */
    private void createShortcut() {

        if (MainActivity.selectedRemote != null) {
            remoteModel = MainActivity.selectedRemote;
        }

        // Resolves the "dvd" drawable by name at run time. getIdentifier returns 0 if no such
        // resource exists.
        @SuppressLint("DiscouragedApi")
        int id_val = getResources().getIdentifier("dvd", "drawable", getApplicationContext().getPackageName());
        // Below Android 8.0 the legacy launcher broadcast is used. From 8.0 on, ShortcutManager
        // pin requests are used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent shortcutIntent = new Intent(this, DVDREMOTEActivity.class);
            shortcutIntent.putExtra("index", remoteModel.getIndex());
            shortcutIntent.putExtra("remote", remoteModel.getRemote_id());
            shortcutIntent.putExtra("remote_name", remoteModel.getRemote_name());
            shortcutIntent.putExtra("main", remoteModel.getCompany_name());
            shortcutIntent.putExtra("Company", remoteModel.getMain_name());
            shortcutIntent.putExtra("file", remoteModel.getFilename());
            // "alex" is the value the home-key listener in onCreate checks before finishing the
            // activity.
            shortcutIntent.putExtra("filespace", "alex");
            // Makes onCreate show the more icon instead of the plus icon when the shortcut is
            // opened.
            shortcutIntent.putExtra("isShortCut", "true");
            // Concatenation turns the map into its JSON text, or "null" when helpData is null.
            // loadHelpData parses it back when AppState.settingsJson is null; the "null" text
            // fails to parse and is ignored there.
            shortcutIntent.putExtra("help_data", helpData + "");

            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, remoteModel.getRemote_name());
            // Asks the launcher not to add a second icon for the same intent.
            intent.putExtra("duplicate", false);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, id_val));
            sendBroadcast(intent);
            // Shown right after the broadcast; there is no confirmation from the launcher.
            Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();

        } else {


            Intent shortcutIntent = new Intent(this, DVDREMOTEActivity.class);

            // ShortcutInfo.Builder.setIntent rejects an intent without an action, so one is set
            // even though onCreate never reads it.
            shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            shortcutIntent.putExtra("index", remoteModel.getIndex());
            shortcutIntent.putExtra("remote", remoteModel.getRemote_id());
            shortcutIntent.putExtra("remote_name", remoteModel.getRemote_name());
            shortcutIntent.putExtra("main", remoteModel.getCompany_name());
            shortcutIntent.putExtra("Company", remoteModel.getMain_name());
            shortcutIntent.putExtra("file", remoteModel.getFilename());
            shortcutIntent.putExtra("filespace", "alex");
            shortcutIntent.putExtra("isShortCut", "true");
            shortcutIntent.putExtra("help_data", helpData + "");


            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            if (shortcutManager.isRequestPinShortcutSupported()) {

                // The company name, remote id and index together form the shortcut id, so each
                // remote gets its own id.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, remoteModel.getCompany_name() + "_" + remoteModel.getRemote_id() + "_" + remoteModel.getIndex()).setIntent(shortcutIntent)
                        .setIcon(Icon.createWithResource(this, id_val))
                        .setShortLabel(remoteModel.getRemote_name())
                        .build();
                // No result callback is passed. The toast below appears as soon as the request is
                // made, before the user answers the system prompt.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
                Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
            } else {
                // A launcher without pin support only gets a log line; no toast tells the user.
                System.out.println("failed_to_add");
            }
        }
    }

    /**
     * Remote button handler. The view's tag is the key into helpData, and a missing key or an
     * empty code sends nothing. Any exception, such as null helpData, a view without a tag or an
     * unparsable code, is swallowed.
     */
    public void onClick(View view) {
        AppState.checkIrSupport(this);
        AppUtils.playTickSound(this);
        try {
            if (helpData.has(view.getTag().toString())) {
                if (!helpData.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                    // A 100 ms buzz confirms the press, and only when a code exists for the tag.
                    vibrator.vibrate(100);
                        transmitCode(helpData.getString(view.getTag().toString()));
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * AppState.settingsJson takes priority over the "help_data" extra. If the extra is
     * missing or does not parse, helpData is left unchanged.
     */
    private void loadHelpData() {
        try {

            JSONObject localSettings = AppState.settingsJson;
            if (localSettings != null) {
                helpData = localSettings;
            } else {
                String help_data = getIntent().getStringExtra("help_data");
                helpData = new JSONObject(help_data);
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When the splash key is empty, SplashActivity.splashText is rebuilt from the two
        // NDKHelper values joined by "///". The check below then runs again on the rebuilt state.
        if (AppState.isSplashKeyEmpty()) {

            SplashActivity.splashText="";
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI();
            SplashActivity.splashText=SplashActivity.splashText+"///"+NDKHelper.code();
        }

        // If the key is still empty after the refill, the app restarts instead of building this
        // screen.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else {
            setContentView(R.layout.activity_dvdremote);
            titleText = (TextView) findViewById(R.id.id_header);
            titleText.setSelected(true);
            notWorkingText = (TextView) findViewById(R.id.tvRemoteNotWorking);
            switchButton = (TextView) findViewById(R.id.switch_button);

            if (AppState.isAdEnabled(getApplicationContext())) {
                // The interstitial is only preloaded, not shown. The callback returns null to
                // satisfy the helper's lambda type.
                InterstitialAdHelper.Companion.loadInterstitialAd(this, false, () -> null);
            }

            analytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getIntent().getStringExtra("Company"));
            // Logs a "Company___remote==>index" string. For example, company "A", remote "B" and
            // index 2 give "A___B==>2".
            params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));
            analytics.logEvent("DVD_Remote_Data", params);
            Log.d("DVD_Remote_Data", "params_for_tvremote" + params);


            new RemoteListStore(this);
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            // detectTransmitterType picks the IR hardware in use, and the same type is used both
            // to create the transmitter and to build infraredEncoder.
            transmitter = new InfraredTransmitter(this.getApplication());
            TransmitterType type = transmitter.detectTransmitterType();
            transmitter.createTransmitter(type);
            infraredEncoder = new com.obd.infrared.patterns.PatternAdapter(type);

            // Debounced, so rapid taps open one screen. remoteIndex is read at click time, so it
            // already holds the value set further down, e.g. "Model X-3".
            notWorkingText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onViewClicked(View v) {
                    startActivity(new Intent(DVDREMOTEActivity.this, RemoteNotWorkingActivity.class).putExtra("remoteName", getIntent().getStringExtra("remote_name") + "-" + remoteIndex));
                }
            });

            titleText.setText(getIntent().getStringExtra("remote_name"));
            remoteIndex = getIntent().getIntExtra("index", 0);
            String company_name = getIntent().getStringExtra("remote");
            ImageView back = (ImageView) findViewById(R.id.id_back);
            ImageView ic_more = (ImageView) findViewById(R.id.id_more);
            ImageView ic_plus = (ImageView) findViewById(R.id.id_plush);



            // shortcutFlag is only overwritten when the extra is present.
            if (getIntent().getStringExtra("isShortCut") != null) {
                shortcutFlag = getIntent().getStringExtra("isShortCut");
            }
            Log.d("tvremoteapp", "---1-----act---ic_plus" + PrefsStore.getRemoteNameAppOpen());

            // A shortcut launch always gets the more icon. Otherwise the saved app-open name
            // decides: "dvdremotesplash" shows the plus icon, and any other value shows the more
            // icon.
            if (shortcutFlag.equalsIgnoreCase("true")) {
                ic_plus.setVisibility(View.GONE);
                ic_more.setVisibility(View.VISIBLE);

            } else {

                if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("dvdremotesplash")) {
                    ic_plus.setVisibility(View.VISIBLE);
                    ic_more.setVisibility(View.GONE);

                } else if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("dvdremotesplashACT")) {
                    ic_plus.setVisibility(View.GONE);
                    ic_more.setVisibility(View.VISIBLE);

                } else {
                    ic_plus.setVisibility(View.GONE);
                    ic_more.setVisibility(View.VISIBLE);
                }

                ic_plus.setOnClickListener((this::openMainMenu));
            }

            Log.d("tvremote", "--name----5-" + getIntent().getExtras().getString("filespace"));

            // On the home key, shortcut launches (filespace "alex") finish the activity,
            // "notshortcut" only logs, and the recent-apps key does nothing.
            backPressHandler = new HomeKeyWatcher(this);
            backPressHandler.setListener(new HomeKeyListener() {
                @Override
                public void onHomePressed() {

                    Log.d("tvremote", "-------tvremoter---onpresde");
                    String filespace = getIntent().getExtras().getString("filespace");
                    if (filespace != null) {
                        if (filespace.equalsIgnoreCase("alex")) {
                            finish();
                            Log.d("tvremoteapp", "------5-" + null);
                        } else if (filespace.equalsIgnoreCase("notshortcut")) {
                            Log.d("tvremoteapp", "------5-");
                        }
                    }

                }

                @Override
                public void onRecentAppsPressed() {
                }
            });
            backPressHandler.register();

            ic_more.setOnClickListener((this::showUnsupportedDialog));

            // isAdShown is a one-shot flag. It is reset here, and it swaps the more icon for the
            // shortcut switch button.
            if (AppState.isAdShown) {
                AppState.isAdShown = false;
                ic_more.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
            }

            switchButton.setOnClickListener(this::showShortcutDialog);
            back.setOnClickListener((this::goBack));
            // Runs after all views are wired. Until it finishes, helpData may still be null.
            loadHelpData();
        }
    }



    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not finished here.
        // AppUtils.confirmRedirectToHome decides what happens.
        AppUtils.confirmRedirectToHome(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = LanguageHelper.getLanguage(newBase);
        // Wraps the base context in the saved language before any resources load, so every
        // getString in this screen is localized.
        super.attachBaseContext(AppUtils.changeLanguage(newBase, language));
    }

    @Override
    protected void onDestroy() {
        if (backPressHandler != null) {
            backPressHandler.unregister();
        }
        super.onDestroy();

        // Paired with start() in onResume, as is the stop in onPause.
        if (transmitter != null)
            transmitter.stop();
    }

    @Override
    protected void onPause() {
        // Stops the transmitter whenever the screen leaves the foreground; onResume starts it
        // again.
        super.onPause();
        if (transmitter != null)
            transmitter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (transmitter != null)
            transmitter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Expects "frequency,pulse,pulse,...". For example, "38000,100,50,100" gives frequency 38000
     * and numbers [100,50,100]. Cycles means the pulses count carrier cycles. A malformed code
     * throws a NumberFormatException, which is caught, and nothing is sent.
     */
    public void transmitCode(String dataStr) {
        try {

            // Pronto hex codes are converted to a "frequency,pulse,pulse,..." list first
            if (dataStr.startsWith("0000 ")) {
                dataStr = AppState.convertHexCodes(dataStr);
            }
            String[] originalArr = dataStr.split(",");
            int frequency = Integer.parseInt(originalArr[0]);
            List<String> listOfInterval = new ArrayList<>();

            // Copies every element except index 0, the frequency, into the pulse list.
            for (int i = 0; i < originalArr.length; i++) {
                if (i != 0) {
                    listOfInterval.add(originalArr[i]);
                }
            }
            String[] convertedArr = listOfInterval.toArray(new String[listOfInterval.size()]);
            int[] numbers = new int[convertedArr.length];
            for (int i = 0; i < convertedArr.length; i++) {
                numbers[i] = Integer.parseInt(convertedArr[i]);
            }

            com.obd.infrared.patterns.PatternConverter patternCycle = new com.obd.infrared.patterns.PatternConverter(PatternType.Cycles, frequency, numbers);

            com.obd.infrared.transmit.TransmitInfo frame = infraredEncoder.createTransmitInfo(patternCycle);

            // The frame's text goes to AppState.showCodeDialog before the transmit call.
            AppState.showCodeDialog(this, frame.toString());
            transmitter.transmit(frame);
        } catch (Exception ignored) {
        }
    }

}
