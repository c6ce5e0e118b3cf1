/*
 * Shows a set-top-box remote whose keys are driven by a JSON object, helpData, that maps key names
 * to codes. onCreate builds the screen, sets up the infrared transmitter and its pattern adapter,
 * logs an analytics event, loads helpData and hides each button whose key is absent, zero or
 * empty. Key presses go through onClick, back or the extra-key grid. They reach sendIrCommand when
 * helpData has a "type" entry, which holds integer codes, and sendRawCode otherwise, which holds
 * comma-separated frequency and cycle strings. The transmitter runs between onResume and onPause,
 * and the activity can pin a home-screen shortcut that reopens it with the same extras.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.h.a.IrSignal;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;
import infrared.transmitter.core.InfraredTransmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class STBREMOTEActivity extends AppCompatActivity {
    TextView titleView;
    ImageView menuButton;
    ImageView muteButton;
    ImageView extraButton;
    ImageView indexButton;
    ImageView backButton;
    LinearLayout extraButtonLayout;
    Vibrator vibrator;
    /**
     * Position of the remote within its company's list, read from the "index" extra; it defaults
     * to 0 and also appears in the name passed to the not-working screen.
     */
    int remoteIndex;
    /**
     * Built from the same transmitter type that was detected for irTransmitter, so the patterns it
     * produces match the hardware in use.
     */
    com.obd.infrared.patterns.PatternAdapter irPatternBuilder;
    RelativeLayout arrowControl;
    /**
     * Holds the most recently encoded protocol signal; sendIrCommand overwrites it on each
     * integer-code send.
     */
    IrSignal lastSignal;
    TextView switchButton;
    TextView remoteNotWorkingText;
    SaveRemoteModel savedRemote;
    private InfraredTransmitter irTransmitter;
    private FirebaseAnalytics analytics;
    /**
     * Key-name-to-code map for the current remote. It stays null if loadHelpData fails, and every
     * send path then throws inside its own try and sends nothing.
     */
    JSONObject helpData = null;
    private HomeKeyWatcher backPressHandler;
    /**
     * Holds "true" only when the activity was opened from a pinned shortcut; it stays empty
     * otherwise, so the equalsIgnoreCase check below never sees null.
     */
    String shortcutFlag = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language so every string resource this activity
        // loads resolves in that language.
        super.attachBaseContext(AppUtils.changeLanguage(newBase, LanguageHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // First attempt: when the splash key is empty, SplashActivity.splashText is rebuilt from
        // the two NDKHelper values joined by "///".
        if (AppState.isSplashKeyEmpty()) {
            SplashActivity.splashText = "";
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI();
            SplashActivity.splashText = SplashActivity.splashText + "///" + NDKHelper.code();
        }

        // Second check after the refill. If the key is still empty the app is restarted and no
        // view, field or transmitter is set up; irTransmitter then stays null, which is why
        // onResume, onPause and onDestroy test it before use.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else {
            setContentView(R.layout.activity_stbremote);
            titleView = findViewById(R.id.id_header);
            titleView.setSelected(true);
            remoteNotWorkingText = findViewById(R.id.tvRemoteNotWorking);
            analytics = FirebaseAnalytics.getInstance(this);
            ImageView powerOnOff = findViewById(R.id.powerOnOff);

            menuButton = findViewById(R.id.menu_full);
            muteButton = findViewById(R.id.id_mute);
            switchButton = findViewById(R.id.switch_button);
            extraButton = findViewById(R.id.id_extra);
            arrowControl = findViewById(R.id.arrow_control);
            extraButtonLayout = findViewById(R.id.id_extra_button);
            backButton = findViewById(R.id.id_back_btn);
            indexButton = findViewById(R.id.id_index);
            new RemoteListStore(this);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            irTransmitter = new InfraredTransmitter(getApplication());
            TransmitterType transmitterType = irTransmitter.detectTransmitterType();
            irTransmitter.createTransmitter(transmitterType);
            if (AppState.isAdEnabled(getApplicationContext())) {
                // The interstitial is only preloaded when ads are enabled; its completion callback
                // does nothing.
                InterstitialAdHelper.Companion.loadInterstitialAd(this, false, () -> {
                    return null;
                });
            }

            irPatternBuilder = new com.obd.infrared.patterns.PatternAdapter(transmitterType);
            Bundle params = new Bundle();
            params.putString("content_type", getIntent().getStringExtra("Company"));
            // Combines company, remote id and index into one analytics value; for example company
            // "Brand", remote "r1" and index 2 give "Brand___r1==>2".
            params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));

            analytics.logEvent("STB_Remote_Data", params);
            Log.d("STB_Remote_Data", "params_for_tvremote" + params);

            titleView.setText(getIntent().getStringExtra("remote_name"));
            remoteIndex = getIntent().getIntExtra("index", 0);
            getIntent().getStringExtra("remote");

            ImageView goBackButton = findViewById(R.id.id_back);
            ImageView showReredMore = findViewById(R.id.id_more);
            ImageView homeGmplush = findViewById(R.id.id_plush);


            // Only a non-null extra overwrites the default empty flag.
            if (getIntent().getStringExtra("isShortCut") != null) shortcutFlag = getIntent().getStringExtra("isShortCut");
            Log.d("tvremoteapp", "---1-----act---ic_plus" + PrefsStore.getRemoteNameAppOpen());
            // Decides whether the plus (main menu) button or the more button is shown. The plus
            // button appears only when the screen was not opened from a shortcut and the stored
            // app-open name is "stbremotesplash"; every other case shows the more button.
            if (shortcutFlag.equalsIgnoreCase("true")) {
                homeGmplush.setVisibility(View.GONE);
                showReredMore.setVisibility(View.VISIBLE);
            } else {
                if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("stbremotesplash")) {
                    homeGmplush.setVisibility(View.VISIBLE);
                    showReredMore.setVisibility(View.GONE);
                } else {
                    if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("stbremotesplashACT")) {
                        homeGmplush.setVisibility(View.GONE);
                        showReredMore.setVisibility(View.VISIBLE);
                    } else {
                        homeGmplush.setVisibility(View.GONE);
                        showReredMore.setVisibility(View.VISIBLE);
                    }
                }
            }

            homeGmplush.setOnClickListener(this::openMainMenu);
            // The debounced listener opens the not-working screen with "<remote_name>-<index>",
            // for example "Box-2" for remote name "Box" and index 2.
            remoteNotWorkingText.setOnClickListener(new DebouncedClickListener() {
                @Override public void onViewClicked(View v) {
                    startActivity(new Intent(STBREMOTEActivity.this, RemoteNotWorkingActivity.class)
                            .putExtra("remoteName", getIntent().getStringExtra("remote_name") + "-" + remoteIndex)
                    );
                }
            });

            // This first read of "filespace" is only logged; the home-key listener reads it again
            // when the key is pressed.
            String values = getIntent().getExtras().getString("filespace");
            Log.d("tvremote", "--name----5-" + values);
            backPressHandler = new HomeKeyWatcher(this);
            // Watches the home key. A "filespace" of "robin", which is the value createShortcut
            // writes, closes this screen; "notshortcut" only logs, and any other value or null
            // does nothing. The watcher is unregistered in onDestroy.
            backPressHandler.setListener(new HomeKeyListener() {
                @Override
                public void onRecentAppsPressed() {
                }

                @Override
                public void onHomePressed() {
                    Log.d("tvremote", "-------tvremoter---onpresde");
                    String values = getIntent().getExtras().getString("filespace");
                    if (values != null) {
                        if (values.equalsIgnoreCase("robin")) {
                            finish();
                            Log.d("tvremoteapp", "------5-null");

                        } else {
                            if (values.equalsIgnoreCase("notshortcut")) {
                                Log.d("tvremoteapp", "------5-");
                            }
                        }
                    }
                }
            });
            backPressHandler.register();

            showReredMore.setOnClickListener(this::showUnsupportedDialog);
            // AppState.isAdShown acts as a one-shot flag: it is cleared here, and for this
            // creation only the more button is swapped for the shortcut button.
            if (AppState.isAdShown) {
                AppState.isAdShown = false;
                showReredMore.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);

            }
            switchButton.setOnClickListener(this::confirmShortcut);
            goBackButton.setOnClickListener(this::goBack);

            // Must run before the visibility rules below and before any key press, since both read
            // helpData.
            loadHelpData();

            // Two schemas are handled. With a "type" entry, codes are integers and 0 means no key;
            // without it, codes are strings and "" means no key. For mute, menu, extra and index a
            // missing key hides the button as well. The arrow pad is hidden if any present
            // direction is 0 or empty, but missing directions leave it shown.
            try {
                if (helpData != null) {
                    if (helpData.has("type")) {
                        if (helpData.has("mute")) {
                            if (helpData.getInt("mute") == 0) {
                                muteButton.setVisibility(View.GONE);
                            }
                        } else {
                            muteButton.setVisibility(View.GONE);
                        }

                        if (helpData.has("menu")) {
                            if (helpData.getInt("menu") == 0) {
                                menuButton.setVisibility(View.GONE);
                            }
                        } else {
                            menuButton.setVisibility(View.GONE);
                        }


                        if (helpData.has("extra")) {
                            if (helpData.getString("extra").equalsIgnoreCase("")) {
                                extraButton.setVisibility(View.GONE);
                            }
                        } else {
                            extraButton.setVisibility(View.GONE);
                        }

                        if (helpData.has("up")) {
                            if (helpData.getInt("up") == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        if (helpData.has("down")) {
                            if (helpData.getInt("down") == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }
                        if (helpData.has("left")) {
                            if (helpData.getInt("left") == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        if (helpData.has("right")) {
                            if (helpData.getInt("right") == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        // The back button stays visible only when "raw" is present and either
                        // "exit" is missing, "exit" is non-zero, or "back" has a non-zero code.
                        // With no "raw" entry at all it is always made invisible.
                        if (helpData.has("raw")) {
                            if (helpData.has("exit")) {
                                if (helpData.getInt("exit") == 0) {
                                    if (helpData.has("back")) {
                                        if (helpData.getInt("back") == 0) {
                                            backButton.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        backButton.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            backButton.setVisibility(View.INVISIBLE);
                        }

                        if (helpData.has("index")) {
                            if (helpData.getInt("index") == 0) {
                                // INVISIBLE rather than GONE keeps the layout space, and
                                // setClickable(false) stops the hidden view from taking taps.
                                indexButton.setVisibility(View.INVISIBLE);
                                indexButton.setClickable(false);
                            }
                        } else {
                            indexButton.setVisibility(View.INVISIBLE);
                            indexButton.setClickable(false);
                        }

                        // Any one colour code being 0 hides the whole colour strip. getInt throws
                        // if a colour key is missing; the exception is caught below, and because
                        // this is the last rule, only the strip keeps its default visibility.
                        if (helpData.getInt("blue") == 0 || helpData.getInt("red") == 0 || helpData.getInt("green") == 0 || helpData.getInt("yellow") == 0) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (helpData.has("mute")) {
                            // In the string schema, getString also accepts numeric values, so a
                            // key whose value is the number 0 still counts as present here.
                            if (helpData.getString("mute").equalsIgnoreCase("")) {
                                muteButton.setVisibility(View.GONE);
                            }
                        } else {
                            muteButton.setVisibility(View.GONE);
                        }

                        if (helpData.has("menu")) {
                            if (helpData.getString("menu").equalsIgnoreCase("")) {
                                menuButton.setVisibility(View.GONE);
                            }
                        } else {
                            menuButton.setVisibility(View.GONE);
                        }


                        if (helpData.has("extra")) {
                            if (helpData.getString("extra").equalsIgnoreCase("")) {
                                extraButton.setVisibility(View.GONE);
                            }
                        } else {
                            extraButton.setVisibility(View.GONE);
                        }

                        if (helpData.has("up")) {
                            if (helpData.getString("up").equalsIgnoreCase("")) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        if (helpData.has("down")) {
                            if (helpData.getString("down").equalsIgnoreCase("")) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }
                        if (helpData.has("left")) {
                            if (helpData.getString("left").equalsIgnoreCase("")) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        if (helpData.has("right")) {
                            if (helpData.getString("right").equalsIgnoreCase("")) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        if (helpData.has("raw")) {
                            if (helpData.has("exit")) {
                                if (helpData.getString("exit").equalsIgnoreCase("")) {
                                    if (helpData.has("back")) {
                                        if (helpData.getString("back").equalsIgnoreCase("")) {
                                            backButton.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        backButton.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            backButton.setVisibility(View.INVISIBLE);
                        }

                        if (helpData.has("index")) {
                            if (helpData.getString("index").equalsIgnoreCase("")) {
                                indexButton.setVisibility(View.INVISIBLE);
                                indexButton.setClickable(false);
                            }
                        } else {
                            indexButton.setVisibility(View.INVISIBLE);
                            indexButton.setClickable(false);
                        }

                        if (helpData.getString("blue").equalsIgnoreCase("") || helpData.getString("red").equalsIgnoreCase("") || helpData.getString("green").equalsIgnoreCase("") || helpData.getString("yellow").equalsIgnoreCase("")) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extraButton.setOnClickListener(this::onExtraClicked);
        }
    }

    /**
     * Opens the main menu from the application context, on top of this screen.
     */
    private void openMainMenu(View v) {
        startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
    }

    /**
     * The not-supported dialog is built only when AppUtils.isContextValid returns false; in every
     * other case the tap does nothing.
     */
    private void showUnsupportedDialog(View v) {
        if (!AppUtils.isContextValid(this)) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getString(R.string.device_not_supported));
            dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            dialog.setButton(getString(R.string.ok_), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks for confirmation first; only "yes" reaches createShortcut, and "no" just dismisses the
     * dialog.
     */
    private void confirmShortcut(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.shortcut));
        builder.setMessage(getString(R.string.are_you_sure_want_to_create_shortcut));

        builder.setPositiveButton(getString(R.string.yes), (d, which) -> onShortcutConfirmed(d, which));
        builder.setNegativeButton(getString(R.string.no), (d, which) -> d.dismiss());
        builder.show();
    }

    private void onShortcutConfirmed(DialogInterface dialog, int which) {
        createShortcut();
    }

    private void goBack(View v) {
        onBackPressed();
    }

    private void onExtraClicked(View v) {
        showExtraDialog();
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
     * A settings object already held in AppState takes precedence over the "help_data"
     * extra. A parse failure is caught and leaves helpData null, and the later sends then do
     * nothing.
     */
    private void loadHelpData() {
        try {
            if (AppState.settingsJson != null) {
                helpData = AppState.settingsJson;
                return;
            }
            helpData = new JSONObject(getIntent().getStringExtra("help_data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers MainActivity.selectedRemote when it is set, otherwise uses a previously stored
     * savedRemote, and returns without any message when neither exists.
     */
    private void createShortcut() {
        Intent shortcutIntent = null;
        if (MainActivity.selectedRemote != null) savedRemote = MainActivity.selectedRemote;
        if (savedRemote == null) return;
        // Finds the drawable named "stb" at run time; getIdentifier returns 0 when no such
        // resource exists.
        int isshortcutImage = getResources().getIdentifier("stb", "drawable", getApplicationContext().getPackageName());
        // Below API 26 the legacy launcher broadcast is used; from API 26 on, pinning goes through
        // ShortcutManager.
        if (Build.VERSION.SDK_INT < 26) {
            shortcutIntent = new Intent(this, STBREMOTEActivity.class);
            shortcutIntent.putExtra("index", savedRemote.getIndex());
            shortcutIntent.putExtra("remote", savedRemote.getRemote_id());
            shortcutIntent.putExtra("remote_name", savedRemote.getRemote_name());
            shortcutIntent.putExtra("main", savedRemote.getCompany_name());
            shortcutIntent.putExtra("Company", savedRemote.getMain_name());
            shortcutIntent.putExtra("file", savedRemote.getFilename());
            // "robin" makes the home-key listener in onCreate finish the screen, and "isShortCut"
            // "true" selects the more button over the plus button.
            shortcutIntent.putExtra("filespace", "robin");
            shortcutIntent.putExtra("isShortCut", "true");
            // helpData is stored as its JSON text. When helpData is null the text "null" is stored
            // instead, and loadHelpData cannot parse that as an object.
            shortcutIntent.putExtra("help_data", helpData + "");
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, savedRemote.getRemote_name());
            // Asks the launcher not to add a second shortcut with the same name.
            intent.putExtra("duplicate", false);

            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, isshortcutImage));
            sendBroadcast(intent);
            Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
        } else {
            // Only from here ( Android 8.0 or more )
            shortcutIntent = new Intent(this, STBREMOTEActivity.class);
            // From API 26 on, the shortcut intent carries an action so it can be launched by
            // ShortcutManager.
            shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);

            shortcutIntent.putExtra("index", savedRemote.getIndex());
            shortcutIntent.putExtra("remote", savedRemote.getRemote_id());
            shortcutIntent.putExtra("remote_name", savedRemote.getRemote_name());
            shortcutIntent.putExtra("main", savedRemote.getCompany_name());
            shortcutIntent.putExtra("Company", savedRemote.getMain_name());
            shortcutIntent.putExtra("file", savedRemote.getFilename());
            shortcutIntent.putExtra("filespace", "robin");
            shortcutIntent.putExtra("isShortCut", "true");
            shortcutIntent.putExtra("help_data", helpData + "");

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The company name, remote id and index together form the shortcut id, so each
                // remote gets its own id.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, savedRemote.getCompany_name() + "_" + savedRemote.getRemote_id() + "_" + savedRemote.getIndex()).setIntent(shortcutIntent).setIcon(Icon.createWithResource(this, isshortcutImage)).setShortLabel(savedRemote.getRemote_name()).build();

                // The pin request is handed to the launcher with no result callback, and the
                // success toast follows right after the request.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
                Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
            } else {
                // When pinning is unsupported, only a console line is written and no message is
                // shown to the user.
                System.out.println("failed_to_add");
            }

        }
    }

    /**
     * The view's tag names the helpData key to send. If that key exists but is empty, the "back"
     * key is sent instead; if the tag's key is absent nothing happens. Vibration and the tick
     * sound come only when a code is about to be sent.
     */
    public void back(View v){
        AppState.checkIrSupport(this);
        try {
            if (helpData.has(v.getTag().toString())) {
                if (!helpData.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);
                    AppUtils.playTickSound(this);
                    if (helpData.has("type")) {
                        sendIrCommand(helpData.getInt(v.getTag().toString()));
                    } else {
                        sendRawCode(helpData.getString(v.getTag().toString()));
                    }
                } else {
                    if (!helpData.getString("back").equalsIgnoreCase("")) {
                        vibrator.vibrate(100);
                        AppUtils.playTickSound(this);
                        if (helpData.has("type")) {
                            sendIrCommand(helpData.getInt("back"));
                        } else {
                            sendRawCode(helpData.getString("back"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish this screen; AppUtils.confirmRedirectToHome decides what
        // happens.
        AppUtils.confirmRedirectToHome(this);
    }

    /**
     * Shared click handler for the layout's keys. The view tag, for example "mute", is looked up
     * in helpData. The tick sound plays on every tap, while vibration and sending only happen when
     * the key has a non-empty code.
     */
    public void onClick(View v){
        AppState.checkIrSupport(this);
        AppUtils.playTickSound(this);
        try {
            if (helpData.has(v.getTag().toString())) {
                if (!helpData.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);
                    if (helpData.has("type")) {
                        sendIrCommand(helpData.getInt(v.getTag().toString()));
                    } else {
                        sendRawCode(helpData.getString(v.getTag().toString()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The transmitter is started on every resume and stopped on pause and in onDestroy.
        super.onResume();
        if (irTransmitter != null) {
            irTransmitter.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (irTransmitter != null) {
            irTransmitter.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // The home-key watcher is unregistered before the superclass teardown so it never fires
        // into a destroyed activity.
        if (backPressHandler != null) backPressHandler.unregister();
        super.onDestroy();
        // Stops the transmitter here as well as in onPause.
        if (irTransmitter != null) {
            irTransmitter.stop();
        }
    }

    /**
     * Grid adapter for the extra-key dialog; each item is a key name from the "extra" entry and
     * doubles as the helpData key that is sent.
     */
    public class ButtonAdapter extends BaseAdapter {

        ArrayList<String> items;

        public ButtonAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0; the adapter does not give items stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            STBREMOTEActivity.ButtonAdapter.ViewHolder holder;

            // Inflates a row only when there is no recycled view, and keeps the label in a holder
            // stored as the view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.extra_grid_item, parent, false);

                holder = new STBREMOTEActivity.ButtonAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (STBREMOTEActivity.ButtonAdapter.ViewHolder) convertView.getTag();
            }

            holder.label.setText(items.get(position));
            // The listener is reattached on every bind, so a recycled row always sends the key it
            // currently shows.
            holder.label.setOnClickListener(v -> pressButton(holder, v));

            return convertView;
        }

        /**
         * Reads the key name from the label text at tap time and follows the same rules as
         * onClick, except that the tick sound plays only when a code will be sent.
         */
        private void pressButton(STBREMOTEActivity.ButtonAdapter.ViewHolder holder, View v) {
            AppState.checkIrSupport(STBREMOTEActivity.this);
            try {
                if (helpData.has(holder.label.getText().toString())) {
                    if (!helpData.getString(holder.label.getText().toString()).equalsIgnoreCase("")) {
                        vibrator.vibrate(100);
                        AppUtils.playTickSound(STBREMOTEActivity.this);
                        if (helpData.has("type")) {
                            sendIrCommand(helpData.getInt(holder.label.getText().toString()));
                        } else {
                            sendRawCode(helpData.getString(holder.label.getText().toString()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class ViewHolder {
            TextView label;

            public ViewHolder(View view) {
                label = view.findViewById(R.id.txt_name);
            }
        }
    }

    /**
     * Builds a title-less dialog whose grid shows one button per comma-separated name in
     * helpData's "extra" entry; for example "A,B,C" gives three buttons.
     */
    public void showExtraDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.extra_dialog);
        // A transparent window background lets the dialog's own layout shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        GridView gridView = dialog.findViewById(R.id.gridview);

        ArrayList<String> extras = new ArrayList<>();

        try {
            if (helpData != null) {
                if (helpData.has("extra")) {
                    if (!helpData.getString("extra").equalsIgnoreCase("")) {
                        String extra = helpData.getString("extra");
                        // Names are not trimmed, so "A, B" yields " B", which only matches a
                        // helpData key that also starts with a space.
                        if (extra.contains(",")) {
                            String[] splitters = extra.split(",");
                            extras.clear();
                            Collections.addAll(extras, splitters);
                        } else {
                            extras.clear();
                            extras.add(extra);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no usable "extra" entry the grid is given an empty list and the dialog opens with
        // no buttons.
        gridView.setAdapter(new STBREMOTEActivity.ButtonAdapter(extras));

        dialog.show();
    }

    /**
     * Encodes an integer key code with the protocol named by helpData's "type": "rc5" and "rc6"
     * take the frequency from "freq", and any other type uses IrSignal.DEFAULT with the fixed
     * value 32. The pattern is shown through AppState.showCodeDialog before it is sent. A missing
     * "type" or "freq" throws and nothing is sent.
     */
    public void sendIrCommand(int irCode) {
        try {
            if (helpData.getString("type").equalsIgnoreCase("rc5")) {
                lastSignal = IrSignal.RC5.encode(helpData.getInt("freq"), irCode);
                // The encoded header and data are wrapped as a cycle-count pattern, and the
                // adapter then turns it into the transmitter's own format.
                com.obd.infrared.patterns.PatternConverter pattern = new com.obd.infrared.patterns.PatternConverter(PatternType.Cycles, lastSignal.header, lastSignal.data);
                com.obd.infrared.transmit.TransmitInfo obdIrPattern = irPatternBuilder.createTransmitInfo(pattern);
                AppState.showCodeDialog(this, obdIrPattern.toString());
                irTransmitter.transmit(obdIrPattern);
            } else if (helpData.getString("type").equalsIgnoreCase("rc6")) {
                lastSignal = IrSignal.RC6.encode(helpData.getInt("freq"), irCode);
                com.obd.infrared.patterns.PatternConverter pattern = new com.obd.infrared.patterns.PatternConverter(PatternType.Cycles, lastSignal.header, lastSignal.data);
                com.obd.infrared.transmit.TransmitInfo obdIrPattern = irPatternBuilder.createTransmitInfo(pattern);
                AppState.showCodeDialog(this, obdIrPattern.toString());
                irTransmitter.transmit(obdIrPattern);
            } else {
                lastSignal = IrSignal.DEFAULT.encode(32, irCode);
                com.obd.infrared.patterns.PatternConverter pattern = new com.obd.infrared.patterns.PatternConverter(PatternType.Cycles, lastSignal.header, lastSignal.data);
                com.obd.infrared.transmit.TransmitInfo obdIrPattern = irPatternBuilder.createTransmitInfo(pattern);


                AppState.showCodeDialog(this, obdIrPattern.toString());
                irTransmitter.transmit(obdIrPattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a comma-separated list where the first field is the carrier frequency and every
     * later field is a cycle count; for example "38000,342,171,21,21" gives freq 38000 and intCode
     * [342, 171, 21, 21]. Codes that start with "0000 " are first passed through
     * AppState.convertHexCodes to reach that form. An empty string or any non-numeric field
     * throws inside the try, so nothing is shown or sent.
     */
    public void sendRawCode(final String rawCode) {
        try {
            String mycode = rawCode;
            // Codes that start with "0000 " are converted to the comma form before splitting;
            // every other code is split as is.
            if (mycode.startsWith("0000 ")) {
                mycode = AppState.convertHexCodes(rawCode);
            }
            // Field 0 is the frequency and is left out of rawList, so every remaining field
            // becomes one cycle count.
            String[] codeList = mycode.split(",");
            List<String> rawList = new ArrayList<>();
            for (int i = 0; i < codeList.length; i++) {
                if (i != 0) {
                    rawList.add(codeList[i]);
                }
            }
            // Parsed only after the split, so a code with a non-numeric first field throws here
            // and nothing is shown or sent.
            int freq = Integer.parseInt(codeList[0]);
            String[] singleCode = rawList.toArray(new String[rawList.size()]);
            int[] intCode = new int[singleCode.length];
            for (int i = 0; i < singleCode.length; i++) {
                intCode[i] = Integer.parseInt(singleCode[i]);
            }

            // The same cycle-count pattern type as sendIrCommand, but built from the parsed
            // frequency and counts instead of an encoded signal.
            com.obd.infrared.patterns.PatternConverter pattern = new com.obd.infrared.patterns.PatternConverter(PatternType.Cycles, freq, intCode);
            com.obd.infrared.transmit.TransmitInfo obdIrPattern = irPatternBuilder.createTransmitInfo(pattern);

            AppState.showCodeDialog(this, obdIrPattern.toString());
            irTransmitter.transmit(obdIrPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
