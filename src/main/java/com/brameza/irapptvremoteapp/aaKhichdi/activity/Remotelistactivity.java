/*
 * Shows a numbered list of remotes for one device kind and opens the chosen one. A tap loads that
 * row's JSON settings from AppState.remoteDataArray into AppState.settingsJson, then launches a
 * remote screen picked by the launching intent's "type" extra, compared ignoring case against nine
 * kinds. Every matching branch follows the same sequence. It stores a tag through PrefsStore,
 * builds an intent, finishes the earlier selection screens when AppState.isSplashDone is set, and
 * starts the screen from the interstitial ad helper's callback. The row count comes from
 * AppState.bannerIndex. The home control clears AppState.isSupportChecked before redirecting.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.SelectRemoteActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.NewRemoteMatchActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.RemoteLetsStartActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectAcActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectAvActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectDslrActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectDvdActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectFanActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectProjActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectSetboxActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectTvActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectWifiActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class Remotelistactivity extends AppCompatActivity {

    ImageView backImage;
    LinearLayout homeLayout;
    ListView remoteListView;
    RemoteItemAdapter adapter;


    /**
     * Holds the last settings object read successfully; it stays null until the first lookup
     * succeeds.
     */
    JSONObject remoteJson;

    /**
     * The row index is used twice: as the array position and as the key inside that element. For
     * remoteFile 3, it reads element 3 of remoteDataArray, then that object's "3" entry. The
     * settings are published before the type is checked, so they change even when nothing is
     * launched.
     */
    public void openRemote(String remoteName, int remoteFile) {
        try {
            remoteJson = AppState.remoteDataArray.getJSONObject(remoteFile).getJSONObject(String.valueOf(remoteFile));
            Log.d("REMOTEJSON", "REMOTE" + remoteJson);
        } catch (Exception e) {
        }
        AppState.settingsJson = remoteJson;
        // Without a "type" extra nothing is launched. A type that matches no branch also falls
        // through all the checks and launches nothing.
        if (getIntent() == null || !getIntent().hasExtra("type")) {
            return;
        }
        if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("ac"))

        {
            // Each branch stores its own tag string here before building the intent.
            PrefsStore.setRemoteNameAppOpen("acremotesplashACT");

            Intent myIntent = new Intent(this, ACREMOTEActivity.class);
            // "index" carries the row, and "isMain" is the string "1", not a boolean.
            // "remote_name" gets this list's row label, while "Company" forwards the remote_name
            // extra this activity was opened with.
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                // If one finish call throws, for example because its static instance was never
                // set, the calls after it in this block are skipped. The exception is swallowed,
                // so the launch below still happens.
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    SelectAcActivity.instance.finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            // The callback starts the remote screen whether or not an ad was loaded, since
            // isLoaded is not read. myIntent is captured from the enclosing branch, and the
            // request code is 999.
            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    // Replaces the default window animation with a fade for this transition.
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("A/V Receiver"))

        {
            // Same sequence as the ac branch, targeting AVREMOTEActivity and the A/V selection
            // screen.
            PrefsStore.setRemoteNameAppOpen("avremotesplashACT");

            Intent myIntent = new Intent(this, AVREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    // This selection screen exposes its instance through a field named
                    // activeInstance rather than instance.
                    SelectAvActivity.activeInstance.finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("Camera"))

        {
            // Camera branch: same sequence, opening CAMERAREMOTEActivity and closing the DSLR
            // selection screen.
            PrefsStore.setRemoteNameAppOpen("cameraremotesplashACT");

            Intent myIntent = new Intent(this, CAMERAREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    SelectDslrActivity.instance.finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("DVD Player"))

        {
            // DVD Player branch: same sequence, opening DVDREMOTEActivity.
            PrefsStore.setRemoteNameAppOpen("dvdremotesplashACT");

            Intent myIntent = new Intent(this, DVDREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    SelectDvdActivity.instance.finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("Set-top Box"))

        {
            // Set-top Box branch: same sequence, opening STBREMOTEActivity and closing the set-top
            // box selection screen.
            PrefsStore.setRemoteNameAppOpen("stbremotesplashACT");

            Intent myIntent = new Intent(this, STBREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    SelectSetboxActivity.instance.finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("Projector"))

        {
            // Projector branch: same sequence, opening PROREMOTEActivity.
            PrefsStore.setRemoteNameAppOpen("projremotesplashACT");

            Intent myIntent = new Intent(this, PROREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    SelectProjActivity.instance.finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("tv"))

        {
            // tv branch: same sequence, opening TVREMOTEActivity and closing SelectTvActivity.
            PrefsStore.setRemoteNameAppOpen("tvremotesplashACT");

            Intent myIntent = new Intent(this, TVREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    SelectTvActivity.instance.finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("Fan"))

        {
            // Fan branch: same sequence, opening FANREMOTEActivity.
            PrefsStore.setRemoteNameAppOpen("fanremotesplashACT");

            Intent myIntent = new Intent(this, FANREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    // SelectFanActivity is reached through its Kotlin companion getter rather than
                    // a static field.
                    SelectFanActivity.Companion.getInstance().finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }

        else if (getIntent() .

        getStringExtra("type")
        .

        equalsIgnoreCase("Wifi Device"))

        {
            // Wifi Device branch: same sequence, opening WIFIREMOTEActivity.
            PrefsStore.setRemoteNameAppOpen("wifiremotesplashACT");
            Intent myIntent = new Intent(this, WIFIREMOTEActivity.class);
            myIntent.putExtra("index", remoteFile);
            myIntent.putExtra("isMain", "1");
            myIntent.putExtra("remote_name", remoteName);
            myIntent.putExtra("Company", getIntent().getStringExtra("remote_name"));

            try {
                if (AppState.isSplashDone) {
                    NewRemoteMatchActivity.instance.finish();
                    RemoteLetsStartActivity.instance.finish();
                    // The Wifi selection screen exposes its instance through a companion getter.
                    SelectWifiActivity.Companion.getInstance().finish();
                    SelectRemoteActivity.instance.finish();
                }

            } catch (Exception e) {

            }

            InterstitialAdHelper.Companion
                    .showInterstitialAd(this, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoaded) {
                    Log.e("Operator_slct_activity", "openActivity  onClick: *-*-*-*- ");
                    Remotelistactivity.this.startActivityForResult(myIntent, 999);
                    Remotelistactivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return null;
                }
            });

        }
    }

    /**
     * Delegates to the default handling, which finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes the toolbar arrow through onBackPressed, so it and the system back key behave the
     * same way.
     */
    private void onToolbarBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The flag is cleared before leaving for the home screen.
     */
    private void onHomeClicked(View v) {
        AppState.isSupportChecked = false;
        AppUtils.redirectToHome(this);
    }

    /**
     * Positions are 0-based, so the row displayed as "Remote 1" passes index 0 and the label
     * "Remote 0".
     */
    private void onRemoteItemClicked(AdapterView<?> parent, View view, int position, long id) {
        openRemote("Remote " + position, position);
    }

    /**
     * A new adapter is built and replaces any earlier one on each call.
     */
    private void setupAdapter(int count) {
        adapter = new RemoteItemAdapter(this, count);
        remoteListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners and adapter are attached only after setContentView, because they need the
        // views found in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotelist_activity);

        // UI references
        remoteListView = findViewById(R.id.listviewACBrand);
        // Both the toolbar back image and the home layout must be present in
        // activity_remotelist_activity, or the listener calls below fail.
        backImage = findViewById(R.id.toolbar_back);
        homeLayout = findViewById(R.id.txt_home_page);

        // Setup listeners and adapter
        backImage.setOnClickListener(this::onToolbarBackClicked);
        homeLayout.setOnClickListener(this::onHomeClicked);
        // The row count comes from AppState.bannerIndex. A row beyond the end of
        // remoteDataArray makes the lookup in openRemote throw, and the previous remoteJson is
        // reused.
        setupAdapter(AppState.bannerIndex);
        remoteListView.setOnItemClickListener(this::onRemoteItemClicked);
    }

    // Adapter for remote list items
    class RemoteItemAdapter extends ArrayAdapter<String> {

        /**
         * Kept to inflate row views in getView.
         */
        private final Context context;
        private final int count;

        /**
         * The adapter has no backing list of strings, so the overridden getCount alone decides how
         * many rows appear.
         */
        public RemoteItemAdapter(Context context, int count) {
            super(context, R.layout.tv_list_item);
            this.context = context;
            this.count = count;
        }

        /**
         * For example, a count of 5 gives positions 0 to 4, shown as "Remote 1" to "Remote 5".
         */
        @Override
        public int getCount() {
            return count;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.tv_list_item, parent, false);
            }

            TextView nameText = convertView.findViewById(R.id.txt_tvbranname);
            nameText.setText("Remote " + (position + 1));

            return convertView;
        }
    }
}
