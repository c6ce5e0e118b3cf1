/*
 * Drives one infrared remote screen. onCreate reads the remote's name, index, id and company from
 * the launching intent, logs them to analytics, sets up the infrared transmitter and pattern
 * adapter, and chooses which header buttons to show. Button presses reach onClick, which looks up
 * the view's tag in helpData, a JSON object of tag-to-code strings taken from
 * AppState.settingsJson or from the help_data extra, and hands the code to transmitCode for
 * parsing and sending. createShortcut writes the same extras into a launcher shortcut, so a later
 * launch rebuilds this screen from the intent alone. The transmitter is released in onPause and
 * onDestroy and resumed in onResume; the HomeKeyWatcher registered in onCreate is unregistered in
 * onDestroy.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;
import infrared.transmitter.core.InfraredTransmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PROREMOTEActivity extends AppCompatActivity {
    /**
     * Null until loadHelpData runs at the end of onCreate, and it stays unset if parsing fails.
     */
    JSONObject helpData = null;
    private InfraredTransmitter irTransmitter;
    /**
     * Built from the same transmitter type that is set on irTransmitter, so the patterns it
     * creates match what the transmitter is configured for.
     */
    com.obd.infrared.patterns.PatternAdapter patternBuilder;
    Vibrator vibrator;
    TextView headerText;
    /**
     * The remote a shortcut is made for. It is replaced by MainActivity.selectedRemote whenever
     * that is non-null; otherwise the earlier value is kept.
     */
    SaveRemoteModel savedRemote;
    /**
     * Taken from the index extra, defaulting to 0, and appended to the name sent to
     * RemoteNotWorkingActivity.
     */
    int remoteIndex;
    TextView notWorkingText;
    private FirebaseAnalytics analytics;
    TextView switchButton;
    private HomeKeyWatcher backHandler;
    /**
     * Holds the isShortCut extra, or the empty string when the extra is absent, so the
     * equalsIgnoreCase check in onCreate never sees null.
     */
    String isShortcut = "";

    private void onShortcutConfirm(DialogInterface dialogInterface, int i) {

        createShortcut();

    }

    private void openMainMenu(View v) {
        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        startActivity(intent);

    }

    private void showNotSupportedDialog(View v) {
        // The dialog is shown only when isContextValid returns false for this activity; otherwise
        // the tap does nothing.
        if (!com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(this)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.device_not_supported));
            alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_),
                    (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        }


    }


    /**
     * Asks for confirmation first. Only Yes reaches createShortcut; No just dismisses the dialog.
     */
    private void showShortcutDialog(View v) {

        AlertDialog.Builder myAlertBuilder =
                new AlertDialog.Builder(this);
        myAlertBuilder.setTitle(getString(R.string.shortcut));
        myAlertBuilder.setMessage(getString(R.string.are_you_sure_want_to_create_shortcut));

        myAlertBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {

            onShortcutConfirm(dialog, which);
        });

        myAlertBuilder.setNegativeButton(getString(R.string.no), (dialog, which) -> {


                    dialog.dismiss();

                }
        );
        myAlertBuilder.show();

    }

    private void goBack(View v) {
        // Sends the header back arrow through onBackPressed, so it gets the same home-redirect
        // confirmation as the system back key.
        this.onBackPressed();
    }


    private void loadHelpData() {
        try {
            // AppState.settingsJson takes priority. Only when it is null is the help_data extra
            // parsed, and that extra is the string createShortcut stores. Any failure, such as a
            // missing or non-JSON extra, is printed and logged, and helpData keeps its previous
            // value.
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

    private void createShortcut() {
        if (MainActivity.selectedRemote != null) {
            savedRemote = MainActivity.selectedRemote;
        }

        // The icon is looked up by resource name at run time; getIdentifier returns 0 when no
        // drawable of that name exists.
        int icon = getResources().getIdentifier("projector", "drawable", getApplicationContext().getPackageName());
        // Below API 26 the legacy launcher broadcast is used. From API 26 on, a pinned shortcut is
        // requested through ShortcutManager.
        if (Build.VERSION.SDK_INT < 26) {
            Intent shortcutIntent = new Intent(this,
                    PROREMOTEActivity.class);
            // These extras mirror what onCreate and loadHelpData read. The company name goes under
            // the key main and the main name under the key Company, and Company is the key
            // onCreate sends to analytics.
            shortcutIntent.putExtra("index", savedRemote.getIndex());
            shortcutIntent.putExtra("remote", savedRemote.getRemote_id());
            shortcutIntent.putExtra("remote_name", savedRemote.getRemote_name());
            shortcutIntent.putExtra("main", savedRemote.getCompany_name());
            shortcutIntent.putExtra("Company", savedRemote.getMain_name());
            shortcutIntent.putExtra("file", savedRemote.getFilename());
            // The filespace value written here is the one onHomePressed compares against to finish
            // a shortcut-launched screen, and isShortCut true makes onCreate show the more icon
            // instead of the plus. helpData is stored as its JSON text, or as the text null when
            // it is null.
            shortcutIntent.putExtra("filespace", "jdoe");
            shortcutIntent.putExtra("isShortCut", "true");
            shortcutIntent.putExtra("help_data", helpData + "");

            Intent addIntent = new Intent();
            addIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, savedRemote.getRemote_name());
            // duplicate false asks the launcher not to add a second icon for the same shortcut.
            addIntent.putExtra("duplicate", false);

            addIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            Intent.ShortcutIconResource.fromContext(this,
                                    icon));
            addIntent
                    .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            this.sendBroadcast(addIntent);
            Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Intent shortcutIntent = new Intent(this, PROREMOTEActivity.class);
            // An intent used in ShortcutInfo must carry an action, and ACTION_CREATE_SHORTCUT
            // fills that role here.
            shortcutIntent.
                    setAction(Intent.ACTION_CREATE_SHORTCUT);
            shortcutIntent.putExtra("index", savedRemote.getIndex());
            shortcutIntent.putExtra("remote", savedRemote.getRemote_id());
            shortcutIntent.putExtra("remote_name", savedRemote.getRemote_name());
            shortcutIntent.putExtra("main", savedRemote.getCompany_name());
            shortcutIntent.putExtra("Company", savedRemote.getMain_name());
            shortcutIntent.putExtra("file", savedRemote.getFilename());
            shortcutIntent.putExtra("filespace", "jdoe");
            shortcutIntent.putExtra("isShortCut", "true");
            shortcutIntent.putExtra("help_data", helpData + "");

            ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);
            // When the launcher cannot pin shortcuts, nothing is created and only a console line
            // is printed; no toast is shown.
            if (shortcutManager.isRequestPinShortcutSupported()) {

                // The shortcut id combines company name, remote id and index, so each remote gets
                // its own id.
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(this, savedRemote.getCompany_name() + "_"
                                + savedRemote.getRemote_id() + "_" + savedRemote.getIndex())
                                .setIntent(shortcutIntent)
                                .setIcon(Icon.createWithResource(this, icon))
                                .setShortLabel(savedRemote.getRemote_name())
                                .build();

                // No callback intent is passed, so the success toast appears as soon as the
                // request is made, before the user confirms in the launcher's dialog.
                shortcutManager.requestPinShortcut(pinShortcutInfo,
                        null);
                System.out.println("added_to_homescreen");
                Toast.makeText(this, getString(R.string.shortcut_create_successfully), Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("failed_to_add");
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced before the splash-key check, so it also applies on the restart path.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //for splash key
        if (AppState.isSplashKeyEmpty()) {
            com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity.splashText = "";
            com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity.splashText = com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper.unimplementedStringFromJNI();
            com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity.splashText = com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity.splashText + "///" + com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper.code();
        }

        // Same check as in the menu screen. If the key is still empty after the fill, the app
        // restarts and none of the fields below are set; the null checks in the lifecycle methods
        // cover that case.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        }
        else {

 setContentView(R.layout.activity_proremote);
            headerText = (TextView) findViewById(R.id.id_header);

        headerText.setSelected(true);



        notWorkingText = (TextView) findViewById(R.id.tvRemoteNotWorking);
        switchButton = (TextView) findViewById(R.id.switch_button);


        //Ads code
        if (AppState.isAdEnabled(getApplicationContext())) {
            InterstitialAdHelper.Companion.showInterstitialAd(this, false, adShown -> null);
        }

        //Firebase...
        analytics = FirebaseAnalytics.getInstance(this);

        // Logs one analytics event per opening. The Company parameter joins company, remote id and
        // index: company X, remote 12 and index 3 give X___12==>3. A missing string extra appears
        // as null in that text.
        Bundle params = new Bundle();
        params.putString("content_type", getIntent().getStringExtra("Company"));
        params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "" + "==>" + getIntent().getIntExtra("index", 0));
        analytics.logEvent("Project_Remote_Data", params);
        Log.d("Project_Remote_Data", "params_for_tvremote" + params);

        notWorkingText.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onViewClicked(final View view) {
                // Passes the remote name plus index, so name A with index 2 becomes A-2.
                startActivity(new Intent(PROREMOTEActivity.this, RemoteNotWorkingActivity.class).putExtra("remoteName", getIntent().getStringExtra("remote_name") + "-" + remoteIndex));
            }


        });

        RemoteListStore store = new RemoteListStore(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        //Create an instance of the infrared transmitter
        irTransmitter = new InfraredTransmitter(getApplication());
        // The type reported by the transmitter is set back on it and also handed to the pattern
        // adapter, so both use the same type.
        TransmitterType transmitterType = irTransmitter.getTransmitterType();
        irTransmitter.setTransmitterType(transmitterType);

        patternBuilder = new com.obd.infrared.patterns.PatternAdapter(transmitterType);

        ImageView back, more;
        back = (ImageView) findViewById(R.id.id_back);
        headerText.setText(getIntent().getStringExtra("remote_name"));
        remoteIndex = getIntent().getIntExtra("index", 0);

        String remoteId = getIntent().getStringExtra("remote");
        more = (ImageView) findViewById(R.id.id_more);





        if (getIntent().getStringExtra("isShortCut") != null) {
            isShortcut = getIntent().getStringExtra("isShortCut");
        }

        ImageView ic_plus = (ImageView) findViewById(R.id.id_plush);



        Log.d("tvremoteapp","---1-----act---ic_plus"+PrefsStore.getRemoteNameAppOpen());
          // A shortcut launch shows only the more icon. Otherwise the plus icon, which opens the
          // main menu, shows only when the stored app-open name equals projremotesplash; every
          // other value, including projremotesplashACT, shows the more icon instead.
          if(isShortcut.equalsIgnoreCase("true")){
            ic_plus.setVisibility(View.GONE);
              more.setVisibility(View.VISIBLE);
        }else {
            if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("projremotesplash")) {
                ic_plus.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
            }
            else  if (PrefsStore.getRemoteNameAppOpen().equalsIgnoreCase("projremotesplashACT")) {
                ic_plus.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
            else {
                ic_plus.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
        }
        ic_plus.setOnClickListener(v -> openMainMenu(v));
         Log.d("tvremote", "--name----5-" + getIntent().getExtras().getString("filespace"));



        backHandler = new HomeKeyWatcher(this);
        // On Home, a screen whose filespace extra equals the value createShortcut writes is
        // finished. The value notshortcut only logs, and any other value does nothing.
        backHandler.setListener(new HomeKeyListener() {
            @Override
            public void onHomePressed() {
                Log.d("tvremote", "-------tvremoter---onpresde");
                
                String file=getIntent().getExtras().getString("filespace");
                if(file !=null) {
                 if (file.equalsIgnoreCase("jdoe")) {
                        PROREMOTEActivity.this.finish();
                        Log.d("tvremoteapp", "------5-null");
                    } else if (file.equalsIgnoreCase("notshortcut")) {
                        Log.d("tvremoteapp", "------5-");
                    }
                }

            }

            @Override
            public void onRecentAppsPressed() {

            }
        });
        // Paired with unregister in onDestroy.
        backHandler.register();

        more.setOnClickListener(v -> {



            showNotSupportedDialog(v);
        });
        // The flag is consumed once: when it is set, it is cleared and the more icon is replaced
        // by the shortcut switch button, overriding the choice made above.
        if (AppState.isAdShown) {
            AppState.isAdShown = false;
            more.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
        }

        switchButton.setOnClickListener(v -> {


            showShortcutDialog(v);
        });
        back.setOnClickListener(v -> {
            goBack(v);
        });



        loadHelpData();
    }}

    /**
     * Each remote button passes itself here, and its tag is the key into helpData. A code is sent
     * only when the key exists and maps to a non-empty string, and the phone vibrates for 100 ms
     * first. checkIrSupport and the tick sound run on every press, even when no code is found. Any
     * exception, including a view without a tag or a null helpData, is printed and swallowed.
     */
    public void onClick(View p1) {
        AppState.checkIrSupport(this);
        AppUtils. playTickSound(this);
        try {
            if (helpData.has(p1.getTag().toString()) && !helpData.getString(p1.getTag().toString()).equalsIgnoreCase("")) {
                vibrator.vibrate(100);
                transmitCode(helpData.getString(p1.getTag().toString()));

            }
        }catch(Exception e)
        {e.printStackTrace();}


    }

    /**
     * Expects comma-separated numbers: the first is the carrier frequency and the rest are on/off
     * durations. A code starting with 0000 and a space is first converted by
     * AppState.convertHexCodes. For 38000,340,170,21 the frequency is 38000 and the cycles are
     * [340, 170, 21]. Any non-numeric field throws NumberFormatException, which is caught, so
     * nothing is sent.
     */
    public void transmitCode(String IRCode) {
        try {
            if (IRCode.startsWith("0000 ")) {
                IRCode = AppState.convertHexCodes(IRCode);
            }
            String code = IRCode;
            String[] intDataArray = code.split(",");
            List<String> oddElements = new ArrayList<String>();
            // Index 0 is skipped so that only the durations remain; index 0 is parsed separately
            // as the frequency.
            for (int i = 0; i < intDataArray.length; i++) {
                if (i != 0) {
                    oddElements.add(intDataArray[i]);
                }


            }
            int carrierFreq = Integer.parseInt(intDataArray[0]);
            //  each of the remaining elements represents an on or off time interval.
            String[] strDataArray = oddElements.toArray(new String[oddElements.size()]);
            int[] cycles = new int[strDataArray.length];
            int idx = 0;
// Parsing the String
            for (String str : strDataArray) {
                cycles[idx++] = Integer.parseInt(str);
            }


            // The durations are tagged as PatternType.Cycles for the converter, and the adapter
            // turns them into TransmitInfo for the transmitter type chosen in onCreate.
            PatternType ptype = PatternType.Cycles;
            com.obd.infrared.patterns.PatternConverter irPattern = new com.obd.infrared.patterns.PatternConverter(ptype, carrierFreq, cycles);
            com.obd.infrared.transmit.TransmitInfo irt = patternBuilder.createTransmitInfo(irPattern);
            // The code dialog is shown with the TransmitInfo text before the signal is sent.
            AppState.showCodeDialog(this,irt.toString());
            irTransmitter.transmit(irt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = LanguageHelper.getLanguage(newBase);
        super.attachBaseContext(AppUtils.changeLanguage(newBase, language));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; AppUtils.confirmRedirectToHome decides what happens.
        AppUtils.confirmRedirectToHome( PROREMOTEActivity.this);
    }


    @Override
    protected void onDestroy() {

        // The null check covers the restart path in onCreate, where the watcher is never created.
        if (backHandler != null) {
            backHandler.unregister();
        }

        super.onDestroy();
        // Released here as well as in onPause, so the transmitter is released again after an
        // earlier pause.
        if (irTransmitter != null) {
            irTransmitter.release();
        }

    }

    @Override
    protected void onPause() {
        // Released on every pause and resumed in onResume, so the transmitter is held only while
        // the screen is in front.
        super.onPause();
        if (irTransmitter != null)
            irTransmitter.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (irTransmitter != null)
            irTransmitter.resume();
    }

}
