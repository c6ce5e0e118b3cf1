/*
 * Drives an infrared air-conditioner remote screen: touches on the power, mode, fan, swing and
 * temperature buttons become lookups in a JSON code table, and the codes found are sent through an
 * InfraredTransmitter. The table comes from AppState.settingsJson or the "help_data" extra, and
 * its keys choose one of four schemes. A table with "raw" and "type" cycles through option lists
 * and sends timed pulses; "raw" alone, or no scheme key, sends named keys; "json" builds each key
 * from mode, temperature and fan codes. Index fields hold each button's place in its cycle and are
 * shared between powerOn and the button handlers. The screen can also pin a home-screen shortcut
 * that relaunches it with the same table.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own touch listener for the six control buttons, so onTouch dispatches by view id.
 * Every handler other than power acts only while the powerOn field is true.
 */
public class ACREMOTEActivity extends AppCompatActivity implements View.OnTouchListener {
    TextView headerText;
    TextView temperatureText, speedText, swingText, modeText;
    LinearLayout offLayout;
    /**
     * Read from the "index" extra in onCreate, with 0 as the default, and appended to the remote
     * name passed to RemoteNotWorkingActivity.
     */
    int remoteIndex;
    ImageView powerButton, tempUpButton, tempDownButton, modeButton, tempUpDownImage, speedButton, swingButton;
    TextView switchButton;
    /**
     * Built for the detected transmitter type and used only on the non-raw path of sendIrCommand,
     * where it turns cycle patterns into transmit info.
     */
    com.obd.infrared.patterns.PatternAdapter patternBuilder;
    private FirebaseAnalytics analytics;
    TextView remoteNotWorkingLink;
    Vibrator vibrator;
    /**
     * Code table keyed by button name. It stays null until loadHelpData succeeds, and while it is
     * null every handler returns early or sends nothing.
     */
    JSONObject helpData = null;
    /**
     * Toggled on each power press in onTouch. It gates the other buttons and is separate from the
     * powerOn() method that sends the code.
     */
    Boolean powerOn = Boolean.FALSE;
    /**
     * Temperature part of the composed key on the "json" path. It changes only when a temperature
     * press sends a code, so on that path it follows tempIndex.
     */
    int tempCode = 26;
    /**
     * Fan part of the composed "json" key, one of F1 to F4.
     */
    String fanCode = "F1";
    /**
     * Mode part of the composed key, "C" or "H". With the defaults a key reads "C26F1".
     */
    String modeCode = "C";
    /**
     * Bounds for the "raw" with "type" temperature path, overwritten from "min Temp" and "max
     * Temp". The other paths clamp at a fixed 18 and 30.
     */
    int minTemp = 18, maxTemp = 30;
    /**
     * Filled by loadHelpData with the fan, swing and mode names whose codes are non-empty. The
     * "raw" with "type" handlers cycle through them by index.
     */
    ArrayList<String> fanOptions = new ArrayList<>();
    ArrayList<String> swingOptions = new ArrayList<>();
    ArrayList<String> modeOptions = new ArrayList<>();
    /**
     * Set from the "isShortCut" extra. The value "true" hides the plus icon and shows the more
     * icon.
     */
    String isShortcut = "";
    /**
     * Cycle positions for the mode, fan and swing buttons, while tempIndex holds degrees Celsius.
     * Each handler changes its index before choosing a code, so the stored value is the last step
     * taken, not the next one.
     */
    private int modeIndex = 0;
    private int tempIndex = 26;
    private int fanIndex = 0;
    private int swingIndex = 0;
    /**
     * Created in onCreate, started in onResume, and stopped in onPause and onDestroy.
     */
    private InfraredTransmitter infraredSender;
    /**
     * Registered in onCreate and unregistered in onDestroy. Its home-press callback closes screens
     * launched from a shortcut.
     */
    private HomeKeyWatcher backKeyHandler;
    /**
     * Remote whose details go into a shortcut. It is replaced by MainActivity.selectedRemote when
     * that is set.
     */
    SaveRemoteModel remoteModel;

    /**
     * Positive-button handler of the dialog built in confirmShortcut.
     */
    private void onShortcutConfirmed(DialogInterface dialogInterface, int i) {
        createShortcut();
    }

    /**
     * Starts MainMenuActivity on top of this screen without finishing it.
     */
    private void openMainMenu(View view) {
        startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
    }

    /**
     * Shows the not-supported dialog only when AppUtils.isContextValid returns false for this
     * activity; otherwise the more icon does nothing. Button -1 is
     * DialogInterface.BUTTON_POSITIVE, and it only dismisses the dialog.
     */
    private void checkInfraredSupport(View view) {
        if (!AppUtils.isContextValid(this)) {
            AlertDialog create = new AlertDialog.Builder(this).create();
            create.setTitle(getString(R.string.device_not_supported));
            create.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            create.setButton(-1, getString(R.string.ok_), (dialog, i) -> dialog.dismiss());
            create.show();
        }
    }

    /**
     * Routes the back icon through onBackPressed, so it shows the same home-redirect confirmation
     * as the system back key.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Asks before pinning. Only Yes reaches createShortcut; No just dismisses.
     */
    private void confirmShortcut(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.shortcut));
        builder.setMessage(getString(R.string.are_you_sure_want_to_create_shortcut));
        builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onShortcutConfirmed(dialogInterface, i));
        builder.setNegativeButton(getString(R.string.no), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Reads the code table, preferring AppState.settingsJson over the "help_data" extra. If
     * neither is available, building the JSONObject fails, the exception is printed and helpData
     * stays null, so every button does nothing.
     */
    private void loadHelpData() {
        try {
            // AppState.settingsJson is assigned by reference, so this screen reads the same object
            // other code holds. The extra is parsed only when that field is null.
            if (AppState.settingsJson != null) {
                helpData = AppState.settingsJson;
            } else {
                helpData = new JSONObject(getIntent().getStringExtra("help_data"));
            }
            // Only the "raw" with "type" scheme uses option lists and temperature bounds. Other
            // tables leave the lists empty and keep minTemp and maxTemp at 18 and 30.
            if (helpData != null && helpData.has("raw") && helpData.has("type")) {
                // getInt and getString throw when a key is absent, so loading stops at the first
                // missing key and the lists filled so far are kept. For example, without "swing
                // up" the fan list is complete, the swing list holds at most "swing auto", and the
                // mode list is empty.
                minTemp = helpData.getInt("min Temp");
                maxTemp = helpData.getInt("max Temp");
                // A key whose value is an empty string is left out of the cycle. The order of
                // these checks sets the cycle order: fan Auto, Low, Medium, High; swing auto, up,
                // middle, down; then Cool, Heat, Auto.
                if (!helpData.getString("Fan Auto").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Auto");
                }
                if (!helpData.getString("Fan Low").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Low");
                }
                if (!helpData.getString("Fan Medium").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Medium");
                }
                if (!helpData.getString("Fan High").equalsIgnoreCase("")) {
                    fanOptions.add("Fan High");
                }
                if (!helpData.getString("swing auto").equalsIgnoreCase("")) {
                    swingOptions.add("swing auto");
                }
                if (!helpData.getString("swing up").equalsIgnoreCase("")) {
                    swingOptions.add("swing up");
                }
                if (!helpData.getString("swing middle").equalsIgnoreCase("")) {
                    swingOptions.add("swing middle");
                }
                if (!helpData.getString("swing down").equalsIgnoreCase("")) {
                    swingOptions.add("swing down");
                }
                if (!helpData.getString("Cool").equalsIgnoreCase("")) {
                    modeOptions.add("Cool");
                }
                if (!helpData.getString("Heat").equalsIgnoreCase("")) {
                    modeOptions.add("Heat");
                }
                if (!helpData.getString("Auto").equalsIgnoreCase("")) {
                    modeOptions.add("Auto");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a launch intent for this activity that carries the remote's details and the current
     * code table, then asks the launcher to add it. Below API 26 this is an install broadcast;
     * from API 26 it is a ShortcutManager pin request.
     */
    private void createShortcut() {
        if (MainActivity.selectedRemote != null) {
            remoteModel = MainActivity.selectedRemote;
        }
        // Looks up the "ac" drawable by name for the shortcut icon. getIdentifier returns 0 when
        // no such resource exists.
        int i = getResources().getIdentifier("ac", "drawable", getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT < 26) {
            Intent intent = new Intent(this, ACREMOTEActivity.class);
            intent.putExtra("index", remoteModel.getIndex());
            intent.putExtra("remote", remoteModel.getRemote_id());
            intent.putExtra("remote_name", remoteModel.getRemote_name());
            intent.putExtra("main", remoteModel.getCompany_name());
            intent.putExtra("Company", remoteModel.getMain_name());
            intent.putExtra("file", remoteModel.getFilename());
            // A filespace of "jordan" makes the home-key callback in onCreate finish the
            // shortcut-launched screen. An isShortCut of "true" switches the header icons.
            intent.putExtra("filespace", "jordan");
            intent.putExtra("isShortCut", "true");
            // The table is serialized by string concatenation, so a null table becomes the text
            // "null".
            intent.putExtra("help_data", helpData + "");
            Intent intent1 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent1.putExtra("android.intent.extra.shortcut.INTENT", intent);
            intent1.putExtra("android.intent.extra.shortcut.NAME", remoteModel.getRemote_name());
            // duplicate false asks the launcher not to add a second copy of an existing shortcut.
            intent1.putExtra("duplicate", false);

            intent1.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, i));
            sendBroadcast(intent1);
            Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ACREMOTEActivity.class);
            // ShortcutInfo.Builder.setIntent rejects an intent that has no action, so one is set
            // here.
            intent.setAction("android.intent.action.CREATE_SHORTCUT");
            intent.putExtra("index", remoteModel.getIndex());
            intent.putExtra("remote", remoteModel.getRemote_id());
            intent.putExtra("remote_name", remoteModel.getRemote_name());
            intent.putExtra("main", remoteModel.getCompany_name());
            intent.putExtra("Company", remoteModel.getMain_name());
            intent.putExtra("file", remoteModel.getFilename());
            intent.putExtra("filespace", "jordan");
            intent.putExtra("isShortCut", "true");
            intent.putExtra("help_data", helpData + "");

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            // When the launcher cannot pin shortcuts, only a console line is printed and no toast
            // appears.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The shortcut id is the company name joined with the remote id and index.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, remoteModel.getCompany_name() + "_" + remoteModel.getRemote_id() + "_" + remoteModel.getIndex()).setIntent(intent).setIcon(Icon.createWithResource(this, i)).setShortLabel(remoteModel.getRemote_name()).build();
                // The request hands over to the launcher's own confirmation, and the toast follows
                // right after the request is made.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
                Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("failed_to_add");
            }
        }
    }

    /**
     * Sends the "Power Off" code if the table has one and collapses the display to the word Off.
     * The index fields keep their values until the next powerOn.
     */
    public void powerOff() {
        sendKey("Power Off");
        modeText.setVisibility(View.GONE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        offLayout.setVisibility(View.GONE);
        temperatureText.setText("Off");
    }

    /**
     * Sends "Power On" and resets the display to Cool, Fan Medium and 26°C, with tempIndex and
     * tempCode at 26. modeIndex is set to 1, so the next Mode press on the named-key and "json"
     * paths moves to the second mode. The option-list block below overrides this.
     */
    public void powerOn() {
        sendKey("Power On");
        modeText.setText("Cool");
        modeIndex = 1;
        speedText.setText("Fan Medium");
        temperatureText.setText("26°C");
        tempIndex = 26;
        tempCode = 26;
        modeText.setVisibility(View.VISIBLE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.VISIBLE);
        offLayout.setVisibility(View.VISIBLE);
        if (helpData != null && helpData.has("raw") && helpData.has("type")) {
            // For option-list tables, fanIndex points at "Fan Medium" when that entry exists;
            // otherwise fanIndex keeps its old value. Either way, the next Fan press moves one
            // entry past it.
            if (fanOptions.size() != 0) {
                for (int i = 0; i < fanOptions.size(); i++) {
                    if (fanOptions.get(i).equalsIgnoreCase("Fan Medium")) {
                        fanIndex = i;
                        break;
                    }
                }
            }
            // hasSwingAuto ends true when "swing auto" is in the list or the list is empty, and
            // false otherwise. Example: the list ["swing up", "swing down"] sets false on each
            // pass and leaves it false, so swingIndex becomes 1.
            Boolean hasSwingAuto = true;
            if (swingOptions.size() != 0) {
                for (int i = 0; i < swingOptions.size(); i++) {
                    if (swingOptions.get(i).equalsIgnoreCase("swing auto")) {
                        hasSwingAuto = true;
                        break;

                    } else {
                        hasSwingAuto = false;
                    }
                }
            }
            // Swing increments before sending. With index 0, the next press sends entry 1. With
            // index 1, it sends entry 2, or with a two-item list it wraps back to entry 0.
            if (hasSwingAuto) {
                swingIndex = 0;
            } else {
                swingIndex = 1;
            }
            // With modeIndex 0, the next Mode press sends modeOptions entry 1, or entry 0 if the
            // list holds only one mode.
            modeIndex = 0;
        }
    }

    /**
     * Advances the fan setting by the scheme the table's keys select. Any exception, including one
     * from a missing key, is caught and printed, and the display keeps whatever it showed when the
     * failure happened.
     */
    public void Fan(View view) {
        try {
            if (helpData == null) {
                return;
            }
            // Option-list scheme: the index wraps past the last entry to 0, and the entry's pulse
            // string is sent directly, bypassing sendKey. Example with four options and fanIndex
            // 3: it becomes 4, wraps to 0, and "Fan Auto" is sent. With an empty list, get(0)
            // throws and nothing is sent.
            if (helpData.has("raw") && helpData.has("type")) {
                fanIndex++;
                if (fanIndex > fanOptions.size() - 1) {
                    fanIndex = 0;
                }
                sendTimedPulses(helpData.getString(fanOptions.get(fanIndex)));
                speedText.setText(fanOptions.get(fanIndex));
                return;
            } else if (helpData.has("raw") && !helpData.has("type")) {
                fanIndex++;
                if (fanIndex == 1) {
                    sendFanLow();
                    speedText.setText("Fan Low");
                }
                if (fanIndex == 2) {
                    sendFanMedium();
                    speedText.setText("Fan Medium");
                }
                if (fanIndex == 3) {
                    sendFanHigh();
                    speedText.setText("Fan High");
                }
                if (fanIndex == 4) {
                    sendFanAuto();
                    speedText.setText("Fan Auto");
                    fanIndex = 0;
                    return;
                }
                return;
            } else if (helpData.has("json")) {
                fanIndex++;
                if (fanIndex == 1) {
                    fanCode = "F1";
                    sendKey(modeCode + tempCode + fanCode);
                    speedText.setText("Fan Low");
                }
                if (fanIndex == 2) {
                    fanCode = "F2";
                    sendKey(modeCode + tempCode + fanCode);
                    speedText.setText("Fan Medium");
                }
                if (fanIndex == 3) {
                    fanCode = "F3";
                    sendKey(modeCode + tempCode + fanCode);
                    speedText.setText("Fan High");
                }
                if (fanIndex == 4) {
                    fanCode = "F4";
                    sendKey(modeCode + tempCode + fanCode);
                    speedText.setText("Fan Auto");
                    fanIndex = 0;
                    return;
                }
                return;
            } else {
                fanIndex++;
                if (fanIndex == 1) {
                    sendFanLow();
                    speedText.setText("Fan Low");
                }
                if (fanIndex == 2) {
                    sendFanMedium();
                    speedText.setText("Fan Medium");
                }
                if (fanIndex == 3) {
                    sendFanHigh();
                    speedText.setText("Fan High");
                }
                if (fanIndex == 4) {
                    sendFanAuto();
                    speedText.setText("Fan Auto");
                    fanIndex = 0;
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These wrappers pass a fixed key name to sendKey. A key that is absent or empty in the table
     * is skipped without any feedback.
     */
    public void sendFanAuto() {

        sendKey("Fan Auto");
    }

    public void sendFanHigh() {

        sendKey("Fan High");
    }

    public void sendFanLow() {

        sendKey("Fan Low");
    }

    public void sendFanMedium() {

        sendKey("Fan Medium");
    }

    /**
     * Looks up a code by key name, vibrates for 100 ms and hands the code to sendIrCommand. A
     * missing or empty lookup, or a null table, returns before vibrating, so a button without a
     * code gives no feedback.
     */
    public void sendKey(String str) {
        try {
            if (helpData == null || !helpData.has(str) || helpData.getString(str).equalsIgnoreCase("")) {
                return;
            }
            vibrator.vibrate(100);
            sendIrCommand(helpData.getString(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used by the named-key mode cycles, like sendCool, sendHeat, sendDry and sendFanMode.
     */
    public void sendAuto() {

        sendKey("Auto");
    }


    public void sendCool() {

        sendKey("Cool");
    }

    /**
     * Advances the mode using the same scheme selection as Fan. The option-list path wraps like
     * Fan, the named-key path cycles three modes, the composed-key path toggles between C and H,
     * and the default path cycles five modes.
     */
    public void Mode(View view) {
        try {
            if (helpData == null) {
                return;
            }
            if (helpData.has("raw") && helpData.has("type")) {
                modeIndex++;
                if (modeIndex > modeOptions.size() - 1) {
                    modeIndex = 0;
                }
                sendTimedPulses(helpData.getString(modeOptions.get(modeIndex)));
                modeText.setText(modeOptions.get(modeIndex));
                return;
            } else if (helpData.has("raw")) {
                modeIndex++;
                if (modeIndex == 1) {
                    sendCool();
                    modeText.setText("Cool");

                }
                if (modeIndex == 2) {
                    sendHeat();
                    modeText.setText("Heat");

                }
                if (modeIndex == 3) {
                    sendAuto();
                    modeText.setText("Auto");
                    modeIndex = 0;
                    return;
                }
                return;
            } else if (helpData.has("json")) {
                modeIndex++;
                if (modeIndex == 1) {
                    modeCode = "C";
                    sendKey(modeCode + tempCode + fanCode);
                    modeText.setText("Cool");

                }
                if (modeIndex == 2) {
                    modeCode = "H";
                    sendKey(modeCode + tempCode + fanCode);
                    modeText.setText("Heat");
                    modeIndex = 0;
                    return;
                }
                return;
            } else {
                modeIndex++;
                if (modeIndex == 1) {
                    sendCool();
                    modeText.setText("Cool");

                }
                if (modeIndex == 2) {
                    sendDry();
                    modeText.setText("Dry");
                }
                if (modeIndex == 3) {
                    sendFanMode();
                    modeText.setText("Fan");

                }
                if (modeIndex == 4) {
                    sendHeat();
                    modeText.setText("Heat");

                }
                if (modeIndex == 5) {
                    sendAuto();
                    modeText.setText("Auto");
                    modeIndex = 0;
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDry() {

        sendKey("Dry");
    }

    public void sendFanMode() {

        sendKey("Fan");

    }

    public void sendHeat() {

        sendKey("Heat");

    }

    /**
     * Swing changes no text on screen; swingText stays hidden after powerOn. The option-list path
     * sends pulses and logs the chosen name, and the other paths toggle between two named keys.
     */
    public void Swing(View view) {
        try {
            if (helpData == null) {
                return;
            }
            if (helpData.has("raw") && helpData.has("type")) {
                swingIndex++;
                if (swingIndex > swingOptions.size() - 1) {
                    swingIndex = 0;
                }
                sendTimedPulses(helpData.getString(swingOptions.get(swingIndex)));
                Log.d("swing Opt", "opt==>" + swingOptions.get(swingIndex));
                return;
            } else if (helpData.has("raw") && !helpData.has("type")) {
                swingIndex++;
                if (swingIndex == 1) {
                    sendKey("Swing Off");
                }
                if (swingIndex == 2) {
                    sendKey("Swing On");
                    swingIndex = 0;
                    return;
                }
                return;
            } else {
                swingIndex++;
                if (swingIndex == 1) {
                    sendKey("Swing 1");
                }
                if (swingIndex == 2) {
                    sendKey("Swing 2");
                    swingIndex = 0;
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers the temperature one degree using the table's scheme and shows the clamped value. Only
     * the option-list path uses minTemp; the others clamp at a fixed 18.
     */
    public void TempDown(View view) {
        try {
            if (helpData == null) {
                return;
            }
            // Pulse keys are "Temp " followed by the degree. Example with minTemp 18: tempIndex 19
            // becomes 18 and sends "Temp 18"; another press gives 17, clamps to 18 and resends
            // "Temp 18".
            if (helpData.has("raw") && helpData.has("type")) {
                tempIndex--;
                if (tempIndex <= minTemp) {
                    tempIndex = minTemp;
                }
                sendTimedPulses(helpData.getString("Temp " + tempIndex));
                temperatureText.setText(tempIndex + "°C");
                return;
            } else if (helpData.has("raw") && !helpData.has("type")) {
                sendKey("Temp Down");
                tempIndex--;
                if (tempIndex <= 17) {
                    tempIndex = 18;
                }
                if (tempIndex == 18) {
                    temperatureText.setText("18°C");
                }
                if (tempIndex == 19) {
                    temperatureText.setText("19°C");

                }

                if (tempIndex == 20) {
                    temperatureText.setText("20°C");
                }


                if (tempIndex == 21) {
                    temperatureText.setText("21°C");
                }

                if (tempIndex == 22) {
                    temperatureText.setText("22°C");
                }

                if (tempIndex == 23) {
                    temperatureText.setText("23°C");
                }

                if (tempIndex == 24) {
                    temperatureText.setText("24°C");

                }


                if (tempIndex == 25) {
                    temperatureText.setText("25°C");

                }

                if (tempIndex == 26) {
                    temperatureText.setText("26°C");
                }

                if (tempIndex == 27) {
                    temperatureText.setText("27°C");
                }


                if (tempIndex == 28) {
                    temperatureText.setText("28°C");
                }

                if (tempIndex == 29) {
                    temperatureText.setText("29°C");
                }


                if (tempIndex == 30) {
                    temperatureText.setText("30°C");
                    return;
                }
                return;
            } else if (helpData.has("json")) {
                // Each degree stores itself in tempCode and sends the full composed key. Example:
                // at 25 with mode C and fan F2, a press sends "C24F2" and shows 24°C. At 18 the
                // press clamps and resends "C18F2".
                tempIndex--;
                if (tempIndex <= 17) {
                    tempIndex = 18;
                }
                if (tempIndex == 18) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("18°C");
                }
                if (tempIndex == 19) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("19°C");

                }

                if (tempIndex == 20) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("20°C");
                }


                if (tempIndex == 21) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("21°C");
                }

                if (tempIndex == 22) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("22°C");
                }

                if (tempIndex == 23) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("23°C");
                }

                if (tempIndex == 24) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("24°C");

                }


                if (tempIndex == 25) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("25°C");

                }

                if (tempIndex == 26) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("26°C");
                }

                if (tempIndex == 27) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("27°C");
                }


                if (tempIndex == 28) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("28°C");
                }

                if (tempIndex == 29) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("29°C");
                }


                if (tempIndex == 30) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("30°C");
                    return;
                }
                return;
            } else {
                // The default scheme sends absolute "Cool Temp N" keys, whatever mode is on
                // screen.
                tempIndex--;
                if (tempIndex <= 17) {
                    tempIndex = 18;
                }
                if (tempIndex == 18) {
                    sendKey("Cool Temp 18");
                    temperatureText.setText("18°C");
                }
                if (tempIndex == 19) {
                    sendKey("Cool Temp 19");
                    temperatureText.setText("19°C");

                }

                if (tempIndex == 20) {
                    sendKey("Cool Temp 20");
                    temperatureText.setText("20°C");
                }


                if (tempIndex == 21) {
                    sendKey("Cool Temp 21");
                    temperatureText.setText("21°C");
                }

                if (tempIndex == 22) {
                    sendKey("Cool Temp 22");
                    temperatureText.setText("22°C");
                }

                if (tempIndex == 23) {
                    sendKey("Cool Temp 23");
                    temperatureText.setText("23°C");
                }

                if (tempIndex == 24) {
                    sendKey("Cool Temp 24");
                    temperatureText.setText("24°C");

                }


                if (tempIndex == 25) {
                    sendKey("Cool Temp 25");
                    temperatureText.setText("25°C");

                }

                if (tempIndex == 26) {
                    sendKey("Cool Temp 26");
                    temperatureText.setText("26°C");
                }

                if (tempIndex == 27) {
                    sendKey("Cool Temp 27");
                    temperatureText.setText("27°C");
                }


                if (tempIndex == 28) {
                    sendKey("Cool Temp 28");
                    temperatureText.setText("28°C");
                }

                if (tempIndex == 29) {
                    sendKey("Cool Temp 29");
                    temperatureText.setText("29°C");
                }


                if (tempIndex == 30) {
                    sendKey("Cool Temp 30");
                    temperatureText.setText("30°C");
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of TempDown. The option-list path clamps at maxTemp. The others let tempIndex reach
     * 31 for one step and pull it back to 30 after the display checks, so on the composed-key and
     * default paths nothing is sent at 31. Only JSONException is caught here; sendKey and
     * sendTimedPulses catch their own exceptions.
     */
    public void TempUp(View view) {
        try {
            if (helpData == null) {
                return;
            }
            // Example with maxTemp 30: at 30, a press gives 31, clamps to 30 and resends "Temp
            // 30".
            if (helpData.has("raw") && helpData.has("type")) {
                tempIndex++;
                if (tempIndex >= maxTemp + 1) {
                    tempIndex = maxTemp;
                }
                sendTimedPulses(helpData.getString("Temp " + tempIndex));
                temperatureText.setText(tempIndex + "°C");
                return;
            } else if (helpData.has("raw") && !helpData.has("type")) {
                // The relative "Temp Up" key goes out before the bound check, so it is sent even
                // when the count is pulled back from 31 to 30.
                sendKey("Temp Up");
                tempIndex++;
                if (tempIndex == 18) {
                    temperatureText.setText("18°C");
                }

                if (tempIndex == 19) {
                    temperatureText.setText("19°C");
                }

                if (tempIndex == 20) {
                    temperatureText.setText("20°C");
                }


                if (tempIndex == 21) {
                    temperatureText.setText("21°C");
                }

                if (tempIndex == 22) {
                    temperatureText.setText("22°C");
                }

                if (tempIndex == 23) {
                    temperatureText.setText("23°C");
                }

                if (tempIndex == 24) {
                    temperatureText.setText("24°C");
                }


                if (tempIndex == 25) {
                    temperatureText.setText("25°C");
                }

                if (tempIndex == 26) {
                    temperatureText.setText("26°C");
                }

                if (tempIndex == 27) {
                    temperatureText.setText("27°C");
                }


                if (tempIndex == 28) {
                    temperatureText.setText("28°C");
                }

                if (tempIndex == 29) {
                    temperatureText.setText("29°C");
                }


                if (tempIndex == 30) {
                    temperatureText.setText("30°C");
                }


                // The bound is applied after the display checks, so at 31 no label matches and
                // 30°C stays shown.
                if (tempIndex >= 31) {
                    tempIndex = 30;
                    return;
                }
                return;
            } else if (helpData.has("json")) {
                // Same composed-key form as TempDown. For example, at 26 with C and F1, a press
                // sends "C27F1".
                tempIndex++;
                if (tempIndex == 18) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("18°C");
                }
                if (tempIndex == 19) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("19°C");

                }

                if (tempIndex == 20) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("20°C");
                }


                if (tempIndex == 21) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("21°C");
                }

                if (tempIndex == 22) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("22°C");
                }

                if (tempIndex == 23) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("23°C");
                }

                if (tempIndex == 24) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("24°C");

                }


                if (tempIndex == 25) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("25°C");

                }

                if (tempIndex == 26) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("26°C");
                }

                if (tempIndex == 27) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("27°C");
                }


                if (tempIndex == 28) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("28°C");
                }

                if (tempIndex == 29) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("29°C");
                }


                if (tempIndex == 30) {
                    tempCode = tempIndex;
                    sendKey(modeCode + tempCode + fanCode);
                    temperatureText.setText("30°C");
                }


                if (tempIndex >= 31) {
                    tempIndex = 30;
                    return;
                }
                return;
            } else {
                // The default scheme sends absolute "Cool Temp N" keys, one degree up per press.
                tempIndex++;
                if (tempIndex == 18) {
                    sendKey("Cool Temp 18");
                    temperatureText.setText("18°C");
                }

                if (tempIndex == 19) {
                    sendKey("Cool Temp 19");
                    temperatureText.setText("19°C");
                }

                if (tempIndex == 20) {
                    sendKey("Cool Temp 20");
                    temperatureText.setText("20°C");
                }


                if (tempIndex == 21) {
                    sendKey("Cool Temp 21");
                    temperatureText.setText("21°C");
                }

                if (tempIndex == 22) {
                    sendKey("Cool Temp 22");
                    temperatureText.setText("22°C");
                }

                if (tempIndex == 23) {
                    sendKey("Cool Temp 23");
                    temperatureText.setText("23°C");
                }

                if (tempIndex == 24) {
                    sendKey("Cool Temp 24");
                    temperatureText.setText("24°C");
                }


                if (tempIndex == 25) {
                    sendKey("Cool Temp 25");
                    temperatureText.setText("25°C");
                }

                if (tempIndex == 26) {
                    sendKey("Cool Temp 26");
                    temperatureText.setText("26°C");
                }

                if (tempIndex == 27) {
                    sendKey("Cool Temp 27");
                    temperatureText.setText("27°C");
                }


                if (tempIndex == 28) {
                    sendKey("Cool Temp 28");
                    temperatureText.setText("28°C");
                }

                if (tempIndex == 29) {
                    sendKey("Cool Temp 29");
                    temperatureText.setText("29°C");
                }


                if (tempIndex == 30) {
                    sendKey("Cool Temp 30");
                    temperatureText.setText("30°C");
                }


                if (tempIndex >= 31) {
                    tempIndex = 30;
                    return;
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the base context with the language chosen through LanguageHelper before any resources
     * are read, so getString calls on this screen use that locale.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(AppUtils.changeLanguage(context, LanguageHelper.getLanguage(context)));
    }

    /**
     * Turns a code string from the table into a transmit call. Tables with "raw" hold
     * comma-separated integers sent with a fixed frequency value of 38000. Other tables hold a
     * leading value followed by cycle counts, converted through patternBuilder for the detected
     * transmitter type.
     */
    public void sendIrCommand(String data) {
        String[] lengthArray;
        int[] dataArray;
        if (helpData.has("raw")) {

            try {
                // Spaces and double quotes are stripped before splitting. For example, the text
                // 100, 200 wrapped in quotes becomes 100,200 and then the array [100, 200].
                data = data.replace(" ", "");
                data = data.replace("\"", "");

                lengthArray = data.split(",");
                dataArray = new int[lengthArray.length];
                for (int itemValue = 0; itemValue < lengthArray.length; itemValue++) {
                    // A non-numeric entry makes parseInt throw; the catch prints it and nothing is
                    // sent.
                    dataArray[itemValue] = Integer.parseInt(lengthArray[itemValue]);
                }

                int freq = 38000;
                com.obd.infrared.transmit.TransmitInfo pattern = new com.obd.infrared.transmit.TransmitInfo(freq, dataArray);
                // AppState.showCodeDialog receives the pattern text before the transmit call.
                AppState.showCodeDialog(this, pattern.toString());
                infraredSender.transmit(pattern);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Values that begin with "0000 " are first converted by
                // AppState.convertHexCodes into the comma-separated form parsed below.
                if (data.startsWith("0000 ")) {
                    data = AppState.convertHexCodes(data);
                }
                // the first value is the frequency, the rest are the cycle counts
                String[] countArr = data.split(",");
                // Copies every entry after the first. With the input "38000,10,20", the list
                // becomes ["10", "20"] and cycles is 38000.
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < countArr.length; i++) {
                    if (i != 0) {
                        list.add(countArr[i]);
                    }
                }
                int cycles = Integer.parseInt(countArr[0]);
                String[] arraywiothoutcount = (String[]) list.toArray(new String[list.size()]);
                dataArray = new int[arraywiothoutcount.length];
                for (int itemValue = 0; itemValue < arraywiothoutcount.length; itemValue++) {
                    dataArray[itemValue] = Integer.parseInt(arraywiothoutcount[itemValue]);
                }

                // The leading value goes to the converter together with PatternType.Cycles.
                // patternBuilder, built from the same detected type as the transmitter, produces
                // the TransmitInfo that is sent.
                com.obd.infrared.patterns.PatternConverter irCode = new com.obd.infrared.patterns.PatternConverter(PatternType.Cycles, cycles, dataArray);
                com.obd.infrared.transmit.TransmitInfo built = patternBuilder.createTransmitInfo(irCode);
                infraredSender.transmit(built);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends a pulse string straight from an option-list entry with a fixed frequency value of
     * 40000, without the "raw" check in sendIrCommand. It vibrates before parsing, so a malformed
     * string still vibrates but transmits nothing.
     */
    public void sendTimedPulses(String data) {
        try {
            vibrator.vibrate(100);
            String[] countArr = data.replace(" ", "").split(",");
            int[] mSig = new int[countArr.length];
            for (int i = 0; i < countArr.length; i++) {
                mSig[i] = Integer.parseInt(countArr[i]);
            }
            int frequency = 40000;
            com.obd.infrared.transmit.TransmitInfo pattern = new com.obd.infrared.transmit.TransmitInfo(frequency, mSig);
            AppState.showCodeDialog(this, pattern.toString());
            infraredSender.transmit(pattern);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Exception", e.getMessage());
        }

    }

    /**
     * Replaces the default finish with AppUtils.confirmRedirectToHome. The back icon reaches here
     * through onBackClicked.
     */
    @Override
    public void onBackPressed() {
        AppUtils.confirmRedirectToHome(this);
    }

    /**
     * Sets up the screen in order: checks the splash key and may restart the app, binds views,
     * sets up the transmitter and analytics, and configures header icons from the launch extras.
     * It then registers the home-key watcher, loads the code table, and finally attaches touch
     * listeners, so no button can fire before helpData is loaded.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The splash key is filled before the restart check below.
        if (AppState.isSplashKeyEmpty()) {
            // The key text is rebuilt from two NDKHelper values joined by "///".
            SplashActivity.splashText = "";
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI();
            SplashActivity.splashText += "///" + NDKHelper.code();
        }

        // If the key is still empty, the app is restarted and the rest of setup, including
        // setContentView, is skipped.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
            return;
        }

        setContentView(R.layout.activity_acremote);
        analytics = FirebaseAnalytics.getInstance(this);
        remoteNotWorkingLink = findViewById(R.id.tvRemoteNotWorking);
        headerText = findViewById(R.id.id_header);
        headerText.setSelected(true);
        temperatureText = findViewById(R.id.id_tempture);
        speedText = findViewById(R.id.id_speed_view);
        offLayout = findViewById(R.id.layout_off);
        swingText = findViewById(R.id.id_swing_view);
        modeText = findViewById(R.id.id_mode_view);
        powerButton = findViewById(R.id.id_power);
        tempUpButton = findViewById(R.id.id_tempture_up);
        tempDownButton = findViewById(R.id.id_tempture_down);
        modeButton = findViewById(R.id.id_mode);
        speedButton = findViewById(R.id.id_speed);
        swingButton = findViewById(R.id.id_swing);
        switchButton = findViewById(R.id.switch_button);
        tempUpDownImage = findViewById(R.id.temp_updown_img);

        // Constructed with this activity; the instance is not stored.
        new RemoteListStore(this);

        // Used by sendKey and sendTimedPulses for the 100 ms press feedback.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        // The transmitter type is detected once and used both to create the transmitter and to
        // build patternBuilder, so the two stay matched.
        infraredSender = new InfraredTransmitter(getApplication());
        TransmitterType mTransmitterType = infraredSender.detectTransmitterType();
        infraredSender.createTransmitter(mTransmitterType);
        patternBuilder = new com.obd.infrared.patterns.PatternAdapter(mTransmitterType);

        // Logs an "AC_Remote_Data" event with the "Company" extra and the remote index. For
        // example, a company value X at index 3 logs "X___==>3".
        Bundle bundle2 = new Bundle();
        bundle2.putString("content_type", getIntent().getStringExtra("Company"));
        bundle2.putString("Company", getIntent().getStringExtra("Company") + "___==>" + getIntent().getIntExtra("index", 0));
        analytics.logEvent("AC_Remote_Data", bundle2);
        // headerText is looked up again and shows the "remote_name" extra.
        headerText = findViewById(R.id.id_header);
        headerText.setText(getIntent().getStringExtra("remote_name"));

        remoteIndex = getIntent().getIntExtra("index", 0);

        getIntent().getStringExtra("remote");

        ImageView backView = findViewById(R.id.id_back);
        ImageView moreView = findViewById(R.id.id_more);

        // An interstitial ad is loaded only when both AppState.isSoundOn and AppState.isAdEnabled
        // hold. The callback returns null and does nothing else.
        if (AppState.isSoundOn && AppState.isAdEnabled(getApplicationContext())) {
            InterstitialAdHelper.Companion.loadInterstitialAd(this, false, () -> null);
        }

        remoteNotWorkingLink.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                // The report screen receives the remote name and index joined by a hyphen, for
                // example "Name-2".
                startActivity(new Intent(ACREMOTEActivity.this, RemoteNotWorkingActivity.class).putExtra("remoteName", getIntent().getStringExtra("remote_name") + "-" + remoteIndex));
            }
        });


        // A missing extra leaves isShortcut as the empty string, which takes the else branch
        // below.
        if (getIntent().getStringExtra("isShortCut") != null) {
            isShortcut = getIntent().getStringExtra("isShortCut");
        }
        Log.e("isShortCut", "onCreate: " + isShortcut);
        final ImageView id_plush = findViewById(R.id.id_plush);


        if (isShortcut.equalsIgnoreCase("true")) {
            id_plush.setVisibility(View.GONE);
            moreView.setVisibility(View.VISIBLE);
        } else {
            // Non-shortcut launches show the plus icon only when PrefsStore.getRemoteNameAppOpen()
            // is "acremotesplash", ignoring case. Both other outcomes show the more icon.
            if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("acremotesplash")) {
                id_plush.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
            } else if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("acremotesplashACT")) {
                id_plush.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
            } else {
                id_plush.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
            }
        }
        id_plush.setOnClickListener(view -> openMainMenu(view));


        Log.d("tvremote", "--name----5-" + getIntent().getExtras().getString("filespace"));

        // On a home press, only screens whose "filespace" extra is "jordan", the value
        // createShortcut sets, are finished. "notshortcut" only logs, and other values do nothing.
        backKeyHandler = new HomeKeyWatcher(this);
        backKeyHandler.setListener(new HomeKeyListener() {
            @Override
            public void onHomePressed() {
                Log.d("tvremote", "-------tvremoter---onpresde");
                String notificationType = getIntent().getExtras().getString("filespace");
                if (notificationType != null) {
                    if (notificationType.equalsIgnoreCase("jordan")) {
                        ACREMOTEActivity.this.finish();
                        Log.d("tvremoteapp", "------5-null");
                    } else if (notificationType.equalsIgnoreCase("notshortcut")) {
                        Log.d("tvremoteapp", "------5-");
                    }
                }

            }

            @Override
            public void onRecentAppsPressed() {
            }
        });
        backKeyHandler.register();


        moreView.setOnClickListener(view -> {
            checkInfraredSupport(view);

        });

        backView.setOnClickListener(view -> {
            onBackClicked(view);

        });


        // AppState.isAdShown is a one-shot flag: it is cleared here, and when it was set the
        // shortcut button replaces the more icon.
        if (AppState.isAdShown) {
            AppState.isAdShown = false;
            moreView.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            Log.d("tvremoteshortcut", "----------ac----------1--");
        }

        switchButton.setOnClickListener(view -> {
            confirmShortcut(view);

        });

        // The table is loaded before the initial Off display and before the touch listeners are
        // attached.
        loadHelpData();
        // The screen starts in the off state with only the temperature text visible; powerOn
        // reveals the rest.
        temperatureText.setText(getString(R.string.off));
        offLayout.setVisibility(View.GONE);
        modeText.setVisibility(View.GONE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        powerButton.setOnTouchListener(this);
        tempUpButton.setOnTouchListener(this);
        tempDownButton.setOnTouchListener(this);
        modeButton.setOnTouchListener(this);
        speedButton.setOnTouchListener(this);
        swingButton.setOnTouchListener(this);
    }

    /**
     * Unregisters the home-key watcher before the superclass call and stops the transmitter after
     * it. Both null checks cover the case where onCreate returned early through the restart path.
     */
    @Override
    protected void onDestroy() {
        if (backKeyHandler != null) {
            backKeyHandler.unregister();
        }
        super.onDestroy();
        InfraredTransmitter transmitter = infraredSender;
        if (transmitter != null) {
            transmitter.stop();
        }
    }

    /**
     * Stops the transmitter whenever the screen leaves the foreground; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (infraredSender != null) {
            infraredSender.stop();
        }
    }

    @Override
    protected void onResume() {
        // The transmitter is started on every resume and stopped on pause and in onDestroy.
        super.onResume();
        InfraredTransmitter transmitter = infraredSender;
        if (transmitter != null) {
            transmitter.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles raw touch events rather than clicks. A tick sound plays on every ACTION_DOWN, the
     * command is sent on ACTION_DOWN, and ACTION_UP resets the button image. It returns true for
     * every event and view, so the views' own onTouchEvent, and any click listener, never runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtils.playTickSound(this);
        }
        switch (view.getId()) {

            case R.id.id_mode: {
                // AppState.checkIrSupport runs for every event on this button, including
                // ACTION_MOVE and ACTION_UP, before the action switch.
                AppState.checkIrSupport(this);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            Mode(view);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        modeButton.setImageResource(R.drawable.ac_mode_image_selector);
                        return true;
                }
                // Other actions such as ACTION_MOVE leave the inner switch and reach the final
                // return true.
                break;
            }

            case R.id.id_power: {
                AppState.checkIrSupport(this);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            // The field flips before the method runs, so the powerOn field already
                            // reads true while powerOn() sends "Power On".
                            powerOn = false;
                            powerOff();
                        } else {
                            powerOn = true;
                            powerOn();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        powerButton.setImageResource(R.drawable.power_image_selector);
                        return true;
                }
                break;
            }

            case R.id.id_speed: {
                AppState.checkIrSupport(this);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            Fan(view);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        speedButton.setImageResource(R.drawable.ac_speed_image_selector);
                        return true;
                }
                break;
            }

            case R.id.id_swing: {
                AppState.checkIrSupport(this);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            Swing(view);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        swingButton.setImageResource(R.drawable.ac_swing_image_selector);
                        return true;
                }
                break;
            }

            case R.id.id_tempture_down: {
                AppState.checkIrSupport(this);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            TempDown(view);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Both temperature buttons share tempUpDownImage, so releasing either one
                        // resets the same image.
                        tempUpDownImage.setImageResource(R.drawable.ac_temp_bg);

                        return true;
                }
                break;
            }

            case R.id.id_tempture_up: {
                AppState.checkIrSupport(this);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            TempUp(view);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        tempUpDownImage.setImageResource(R.drawable.ac_temp_bg);

                        return true;
                }
                break;
            }

        }
        // Touches on any other view id are consumed as well.
        return true;
    }
}
