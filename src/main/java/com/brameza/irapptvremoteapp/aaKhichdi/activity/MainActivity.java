/*
 * Shows the user's saved IR remotes, fetched from a server, in a RecyclerView, and lets the user
 * open one, mark one as the default, delete one or delete all. loadRemotes fills the shared
 * savedRemotes list. updateRemoteListUi then builds a fresh RemoteAdapter over that same list and
 * switches between the empty and non-empty layouts and ad views. reloadRemotes and the adapter's
 * deleteRemote change the list after their server calls succeed. The default remote is tracked in
 * PreferenceStore under "appname" as remote name followed by remote id, which both the checkbox
 * binding and the default-remote sheets compare against. Opening a remote sets the static
 * selectedRemote, stores a per-category "select_model" value and launches that category's screen
 * from an interstitial callback.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bottomsheet.dialog.confirm.ConfirmBottomSheet;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.appcenter.ui.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteListResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.SelectRemoteActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppConstantsKt;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppPurchaseHelper;
import com.brameza.irapptvremoteapp.listener.OnItemClickListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.listeners.ItemListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import java.util.ArrayList;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered in onCreate as the listener for InAppPurchaseHelper, so the billing callbacks near
 * the end of the class run on purchase events for this screen.
 */
public class MainActivity extends AppCompatActivity implements InAppPurchaseHelper.PurchaseListener {

    // UI views
    RecyclerView remoteList;
    /**
     * yesRemoteLayout and noRemoteLayout are shown alternately: the first while savedRemotes has
     * entries, the second when it is empty. addRemoteLayout opens SelectRemoteActivity.
     */
    LinearLayout addRemoteLayout, yesRemoteLayout, noRemoteLayout;
    /**
     * deleteIcon opens the delete-all confirmation and is made visible by updateRemoteListUi only
     * while the list has entries. moreAndDeleteIcon opens the IR-support check and is shown on an
     * empty list when ads are disabled.
     */
    ImageView deleteIcon, addRemoteIcon, moreAndDeleteIcon;
    /**
     * Replaced with a new instance on every updateRemoteListUi call. The dialog handlers and
     * deleteRemote reattach whatever this field holds at that moment.
     */
    RemoteAdapter adapter;
    LinearLayout premiumAdLayout;
    ImageView premiumAdIcon;
    /**
     * Holds the last retry dialog created by showRetryDialogAndStore, so that the next loadRemotes
     * failure can dismiss it before opening another.
     */
    AlertDialog alertDialog;
    Animation shakeAnimation;
    /**
     * One spinner reference shared by loadRemotes, reloadRemotes and the adapter's deleteRemote.
     * Every success and failure callback dismisses whatever this field points to when that
     * callback runs.
     */
    ProgressDialog progressDialog;

    // Dialogs and misc
    FrameLayout adPlaceholder;
    /**
     * Set to this in onCreate, after the splash-key check. Callbacks use it as the Context for
     * dialogs, toasts and the ANDROID_ID lookup.
     */
    Activity activity;
    /**
     * Checked in handlePurchaseSuccess; dismissing it while it is showing also sets
     * AppState.isVibrationOn there.
     */
    ProgressDialog purchaseDialog;
    /**
     * Native-ad row that loadRemotes hides once more than three remotes are loaded.
     */
    LinearLayout nativeAdLayout;
    /**
     * Static field written on a row tap and when the set-default sheet opens. setDefaultRemote
     * reads it for its category branches, so it must be set before that callback runs.
     */
    public static SaveRemoteModel selectedRemote;
    /**
     * Passed by reference to every RemoteAdapter built in updateRemoteListUi. A clear here or a
     * remove inside the adapter therefore changes the same list the RecyclerView displays.
     */
    ArrayList<SaveRemoteModel> savedRemotes = new ArrayList<>();

    // ──────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ──────────────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle bundle) {
        // The superclass must run first so the activity is initialised before billing setup and
        // view work.
        super.onCreate(bundle);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so this screen is locked to portrait.
        setRequestedOrientation(1);
        // Billing setup runs before the splash-key check, so it starts even on the path that
        // restarts the app and returns early.
        InAppPurchaseHelper.Companion.getInstance().initBillingClient(this, this);

        // When the splash key is empty the app is restarted and this instance stops before
        // setContentView, so none of the view fields or the activity field are bound.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
            return;
        }

        // The layout must be inflated before the findViewById calls below; otherwise each of them
        // returns null.
        setContentView(R.layout.activity_main);
        activity = this;

        // Constructed only for its side effects with this Context; the instance is not kept.
        new RemoteListStore(this);
        // The result is discarded here; the same check is repeated below, where its value decides
        // whether the premium icon animates.
        AppState.isAdEnabled(getApplicationContext());

        // ── Bind views ──
        addRemoteLayout = (LinearLayout) findViewById(R.id.layout_add_remote);
        // Each view is bound once here; the handlers and callbacks later in the class use these
        // fields instead of looking the views up again.
        deleteIcon = (ImageView) findViewById(R.id.del);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        remoteList = (RecyclerView) findViewById(R.id.listSavedRemote);
        moreAndDeleteIcon = (ImageView) findViewById(R.id.moreanddel);
        premiumAdLayout = (LinearLayout) findViewById(R.id.ll_premium_ad);
        premiumAdIcon = (ImageView) findViewById(R.id.iv_premium_ad);
        yesRemoteLayout = (LinearLayout) findViewById(R.id.yes_remote);
        noRemoteLayout = (LinearLayout) findViewById(R.id.no_remote);
        addRemoteIcon = (ImageView) findViewById(R.id.id_addremote);
        nativeAdLayout = (LinearLayout) findViewById(R.id.ln_native);
        premiumAdIcon = (ImageView) findViewById(R.id.iv_premium_ad);

        // ── Premium icon shake animation ──
        if (AppState.isAdEnabled(getApplicationContext())) {
            // The shake animation plays once (repeat count 0) and only when AppState.isAdEnabled
            // returns true at creation time.
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            shakeAnimation.setRepeatCount(0);
            premiumAdIcon.startAnimation(shakeAnimation);
        }

        // ── Click listeners ──
        premiumAdIcon.setOnClickListener(view -> openPremium(view));
        // Tapping addRemoteIcon goes back, while addRemoteLayout on the next line opens the
        // picker.
        addRemoteIcon.setOnClickListener(view -> onBackClick(view));
        addRemoteLayout.setOnClickListener(view -> openSelectRemote(view));

        // A layout manager must be set before the adapter attached in updateRemoteListUi can lay
        // out rows.
        remoteList.setLayoutManager(new LinearLayoutManager(this));
        // onResume also calls loadRemotes, so a fresh start sends this request from both onCreate
        // and onResume. loadRemotes dismisses the first spinner before it shows the second.
        loadRemotes();

        // Both buttons open a dialog first: deleteIcon asks for confirmation before the delete-all
        // request, and moreAndDeleteIcon may show the IR-support notice.
        deleteIcon.setOnClickListener(view -> confirmDeleteAll(view));
        moreAndDeleteIcon.setOnClickListener(view -> checkIrSupport(view));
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hideAds runs on every resume while ads are disabled; when ads are enabled, the ad views
        // keep whatever visibility they already had.
        if (!AppState.isAdEnabled(getApplicationContext())) {
            hideAds();
        }
        if (AppState.isAdEnabled(getApplicationContext()) && AppUtils.isNetworkAvailable(getApplicationContext())) {
            // The placeholder shows only with ads enabled and a network available.
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        }
        // The list is refetched on every resume, so server-side changes made while another screen
        // was in front appear when the user returns here.
        loadRemotes();
        // Logs the list size at this moment, which is still the previous data because the fetch
        // just started runs asynchronously.
        Log.d("saveremotesize", "-------save----" + savedRemotes.size());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // ──────────────────────────────────────────────────────────────────────
    // Load remote list from the server
    // ──────────────────────────────────────────────────────────────────────

    /**
     * loadRemotes()
     * Fetches the saved remote list from the server.
     * On success: populates savedRemotes, updates UI, shows/hides ads.
     * On failure: shows/hides ads and shows a retry dialog.
     */
    private void loadRemotes() {
        // Dismisses a spinner left over from an earlier call, so repeated calls such as onCreate
        // followed by onResume do not stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            // The spinner is shown only for a live activity. The catch lets the request still go
            // out if showing the dialog throws.
            if (activity != null && !activity.isFinishing()) {
                progressDialog = ProgressDialog.show(activity, "", getString(R.string.loading), true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new Retrofit instance and a new RemoteApi proxy are built on every call.
        RemoteApi remoteApi = new ApiClient().buildRetrofit().create(RemoteApi.class);
        try {
            // The list request is keyed by the FirebaseInstanceId value, the shared splash key and the
            // device's ANDROID_ID, read through its Settings.Secure key "android_id".
            Call<RemoteListResponse> remotesCall = remoteApi.fetchFavourites(
                    FirebaseInstanceId.getInstance().getToken(),
                    SplashActivity.splashText,
                    Settings.Secure.getString(activity.getContentResolver(), "android_id"));

            // enqueue sends the request asynchronously. On Android, Retrofit delivers these
            // callbacks on the main thread by default, so the views can be changed directly inside
            // them.
            remotesCall.enqueue(new Callback<RemoteListResponse>() {
                @Override
                public void onFailure(Call<RemoteListResponse> call, Throwable th) {
                    // The spinner is dismissed first in both callbacks, so it closes whatever the
                    // outcome.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // On failure the list keeps its previous contents. A non-empty list hides the
                    // large ad slot; an empty one loads a big native ad into fl_adplaceholder and
                    // shows it.
                    if (savedRemotes.size() > 0) {
                        adPlaceholder.setVisibility(View.GONE);
                    } else {
                        NativeAdvancedModelHelper nativeAdHelper = new NativeAdvancedModelHelper(activity);
                        nativeAdHelper.loadNativeAdvancedAd(NativeAdsSize.Big, (FrameLayout) findViewById(R.id.fl_adplaceholder), null, true, false, result -> null, () -> null);
                        adPlaceholder.setVisibility(View.VISIBLE);
                    }
                    // Closes the previous retry dialog from this path, so repeated failures leave
                    // one retry dialog open rather than a stack of them.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.d("FAILURE", "onFailure: " + th.getLocalizedMessage());
                    Log.d("FAILURE", "onFailure: " + th.getMessage());
                    Log.d("FAILURE", "onFailure: " + th.getStackTrace());
                    // A timeout is recognised by a substring of the Throwable's toString. For
                    // example, a message containing "connect timed out" gets the time-out texts;
                    // anything else gets the offline texts.
                    if (th.toString().contains("connect timed out") || th.toString().contains("timeout")) {
                        Log.d("ALERTDIALOG", "onFailure: " + (alertDialog != null && alertDialog.isShowing()));
                        // The retry dialog is stored in alertDialog, and its Retry button calls
                        // loadRemotes again.
                        showRetryDialogAndStore(activity,
                                getString(R.string.time_out),
                                getString(R.string.connect_time_out));
                    } else if (activity != null) {
                        showRetryDialogAndStore(activity,
                                getString(R.string.network_error),
                                getString(R.string.network_offline));
                    }
                }

                @Override
                public void onResponse(Call<RemoteListResponse> call, Response<RemoteListResponse> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        // There are three outcomes: an HTTP error gives a generic toast, a
                        // response code other than "1" shows the server's message, and "1"
                        // replaces the list.
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                // The list is cleared before it is refilled, so a reload replaces
                                // the earlier entries instead of appending to them.
                                savedRemotes.clear();
                                // Each server item becomes one SaveRemoteModel. Parent name
                                // becomes the category used for routing, and category name fills
                                // both company name and main name.
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                                    // The numeric server id and remote id are stored as strings.
                                    // getId is later sent to removeFavourite, while remote id goes
                                    // into the launch extras and the "appname" key.
                                    saveRemoteModel.setId(String.valueOf(response.body().getData().get(i).getId()));
                                    saveRemoteModel.setCatagory_name(response.body().getData().get(i).getParentName());
                                    saveRemoteModel.setCompany_name(response.body().getData().get(i).getCategoryName());
                                    saveRemoteModel.setImage_name(response.body().getData().get(i).getImageUrl());
                                    // Position becomes the index that is sent as the "index" extra
                                    // and stored by PrefsStore.setIndex when the remote becomes
                                    // the default.
                                    saveRemoteModel.setIndex(response.body().getData().get(i).getPosition());
                                    saveRemoteModel.setRemote_id(String.valueOf(response.body().getData().get(i).getRemoteId()));
                                    saveRemoteModel.setMain_name(response.body().getData().get(i).getCategoryName());
                                    // The remote data field is stored as the filename. A row tap
                                    // passes it through NDKHelper.gethelp and parses the result
                                    // into AppState.settingsJson.
                                    saveRemoteModel.setFilename(response.body().getData().get(i).getRemoteData());
                                    saveRemoteModel.setRemote_name(response.body().getData().get(i).getRemoteName());
                                    savedRemotes.add(saveRemoteModel);
                                }
                                // updateRemoteListUi attaches a new adapter over the refilled
                                // list, so the old adapter does not need to be notified.
                                updateRemoteListUi();
                                // With more than three remotes, for example four, the native row
                                // is hidden. With three or fewer it is shown when ads are enabled
                                // and otherwise left as it was.
                                if (savedRemotes.size() > 3) {
                                    nativeAdLayout.setVisibility(View.GONE);
                                } else if (AppState.isAdEnabled(getApplicationContext())) {
                                    nativeAdLayout.setVisibility(View.VISIBLE);
                                }
                                // The large ad slot fills the empty state: it is hidden when any
                                // remote loaded, and a big native ad is loaded into it when none
                                // did.
                                if (savedRemotes.size() > 0) {
                                    adPlaceholder.setVisibility(View.GONE);
                                } else {
                                    adPlaceholder.setVisibility(View.VISIBLE);
                                    NativeAdvancedModelHelper nativeAdHelper = new NativeAdvancedModelHelper(activity);
                                    nativeAdHelper.loadNativeAdvancedAd(NativeAdsSize.Big, (FrameLayout) findViewById(R.id.fl_adplaceholder), null, true, false, result -> null, () -> null);
                                }
                            } else {
                                // Any response code other than "1" falls into this branch, where
                                // savedRemotes is left as it was.
                                Log.d("calling", "onResponse: dsdasdasdasd");
                                Toast.makeText(activity, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The literal 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(activity, "Something went wrong!!", 0).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("EXCEPTION", "onResponse: " + e.getLocalizedMessage());
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request. In that case
            // neither a spinner dismissal nor a retry dialog follows from this method.
            Log.e("TAG", "get_data: " + e.getMessage());
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Update UI based on whether list is empty or not
    // ──────────────────────────────────────────────────────────────────────

    private void updateRemoteListUi() {
        // Picks one of two visual states from savedRemotes.size(). The null checks skip any view
        // that findViewById did not find in the layout.
        if (savedRemotes.size() != 0) {
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.GONE);
            }
            if (moreAndDeleteIcon != null) {
                moreAndDeleteIcon.setVisibility(View.GONE);
            }
            if (deleteIcon != null) {
                deleteIcon.setVisibility(View.VISIBLE);
            }
            if (premiumAdLayout != null) {
                premiumAdLayout.setVisibility(View.GONE);
            }
            if (premiumAdIcon != null) {
                premiumAdIcon.setVisibility(View.GONE);
            }
        } else {
            // Empty list — show ads or "add remote" screen
            if (AppState.isAdEnabled(getApplicationContext())) {
                premiumAdLayout.setVisibility(View.VISIBLE);
                premiumAdIcon.setVisibility(View.VISIBLE);
                if (moreAndDeleteIcon != null) {
                    moreAndDeleteIcon.setVisibility(View.GONE);
                }
                if (deleteIcon != null) {
                    deleteIcon.setVisibility(View.GONE);
                }
                Log.d("TAG", "setAdapert: 1 >>>>>>>>>>>>>>");
            } else {
                premiumAdLayout.setVisibility(View.GONE);
                premiumAdIcon.setVisibility(View.GONE);
                if (moreAndDeleteIcon != null) {
                    moreAndDeleteIcon.setVisibility(View.VISIBLE);
                }
                if (deleteIcon != null) {
                    deleteIcon.setVisibility(View.GONE);
                }
                Log.d("TAG", "setAdapert: 2 >>>>>>>>>>>>>>");
            }
            // In both empty-list branches the list layout is hidden and the "no remote" layout
            // shown.
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.GONE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.VISIBLE);
            }
        }

        // A new adapter is created on every call and shares savedRemotes by reference. Its
        // listeners are read when a row is tapped or toggled, so they only need to be set before
        // the user interacts.
        adapter = new RemoteAdapter(this, savedRemotes);

        // ── Listener for the default-remote checkbox ──
        adapter.setCheckListener((view, i) -> onRemoteItemClick(view, i));

        // ── Listener for clicking a remote item ──
        adapter.setItemClickListener(new ItemListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onItemClick(View view, int i) {
                // Reset before each launch, ahead of the interstitial call in
                // showInterstitialThenStart.
                AppState.isAdShown = false;
                // The tapped model goes into the static field, which every category branch below
                // reads for its intent extras.
                MainActivity.selectedRemote = savedRemotes.get(i);
                try {
                    // The stored remote data is passed through NDKHelper.gethelp and the result is
                    // parsed as JSON. On a JSONException only the stack trace is printed, and
                    // AppState.settingsJson keeps its previous value.
                    AppState.settingsJson = new JSONObject(NDKHelper.gethelp(MainActivity.selectedRemote.getFilename()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("CURRENT REMOTE", "onItemClick: " + AppState.settingsJson);

                // Route to the correct remote activity based on category
                if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("ac")) {
                    // Every branch records the same pair of values: the "select_model" preference
                    // and PrefsStore.setRemoteNameAppOpen, both set to a per-category text.
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "acremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("acremotesplashACT");
                    Intent intent = new Intent(MainActivity.this, ACREMOTEActivity.class);
                    // The branches differ only in the target class, the two stored texts and the
                    // "folder" extra. "main" carries the company name and "Company" the main name,
                    // which loadRemotes fills from the same category name.
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("folder", "font/");
                    // "isMain" as "1" and "filespace" as "notshortcut" are the same in every
                    // branch launched from this list.
                    intent.putExtra("isMain", "1");
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    // The target activity is started from the interstitial callback, not directly
                    // here.
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("tv")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "tvremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("tvremotesplashACT");
                    // Same extras as the AC branch, with TVREMOTEActivity as the target and
                    // "objects/" as the folder.
                    Intent intent = new Intent(MainActivity.this, TVREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "objects/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("Projector")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "projremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("projremotesplashACT");
                    // Projector remotes use PROREMOTEActivity and the "proj/" folder; the other
                    // extras match the branches above.
                    Intent intent = new Intent(MainActivity.this, PROREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "proj/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("Set-top Box")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "stbremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("stbremotesplashACT");
                    // Set-top boxes use STBREMOTEActivity with folder "sngmp/".
                    Intent intent = new Intent(MainActivity.this, STBREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "sngmp/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("DVD Player")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "dvdremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("dvdremotesplashACT");
                    // DVD players use DVDREMOTEActivity with folder "cust/".
                    Intent intent = new Intent(MainActivity.this, DVDREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "cust/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("Camera")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "cameraremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("cameraremotesplashACT");
                    // Cameras use CAMERAREMOTEActivity with folder "controls/".
                    Intent intent = new Intent(MainActivity.this, CAMERAREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "controls/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("A/V Reciever")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "avremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("avremotesplashACT");
                    // A/V receivers use AVREMOTEActivity with folder "ani/".
                    Intent intent = new Intent(MainActivity.this, AVREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "ani/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("Fan")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "fanremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("fanremotesplashACT");
                    // Fans use FANREMOTEActivity with folder "fan/".
                    Intent intent = new Intent(MainActivity.this, FANREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "fan/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);

                } else if (MainActivity.selectedRemote.getCatagory_name().equalsIgnoreCase("Wifi Device")) {
                    PreferenceStore.writeString(getApplicationContext(), "select_model", "wifiremotesplashACT");
                    PrefsStore.setRemoteNameAppOpen("wifiremotesplashACT");
                    // Wifi devices use WIFIREMOTEActivity with folder "wifi/".
                    Intent intent = new Intent(MainActivity.this, WIFIREMOTEActivity.class);
                    intent.putExtra("index", MainActivity.selectedRemote.getIndex());
                    intent.putExtra("remote", MainActivity.selectedRemote.getRemote_id());
                    intent.putExtra("remote_name", MainActivity.selectedRemote.getRemote_name());
                    intent.putExtra("folder", "wifi/");
                    intent.putExtra("Company", MainActivity.selectedRemote.getMain_name());
                    intent.putExtra("isMain", "1");
                    intent.putExtra("main", MainActivity.selectedRemote.getCompany_name());
                    intent.putExtra("file", MainActivity.selectedRemote.getFilename());
                    intent.putExtra("filespace", "notshortcut");
                    showInterstitialThenStart(intent);
                }
            }
        });

        // The adapter is attached last, after both listeners are set, and only if the RecyclerView
        // was found.
        if (remoteList != null) {
            remoteList.setAdapter(adapter);
        }
    }   // updateRemoteListUi

    // ──────────────────────────────────────────────────────────────────────
    // Remote list item checkbox — set/remove as default remote
    // ──────────────────────────────────────────────────────────────────────

    /**
     * onRemoteItemClick(View, int)
     * Called when a remote list item's checkbox is toggled.
     * If the item is already the default → shows "remove default" bottom-sheet.
     * Otherwise → shows "set default" bottom-sheet.
     */
    private void onRemoteItemClick(View view, int i) {
        // Reading savedRemotes.get(i) assumes i is a current position in the list; the adapter
        // passes its bind-time position.
        Log.d("tvremoteremoteid", "------if----id-" + savedRemotes.get(i).getRemote_id());
        Log.d("tvremoteremoteid", "------if----name-" + savedRemotes.get(i).getCatagory_name());
        Log.d("tvremoteremoteid", "------if----index-" + savedRemotes.get(i).getIndex());

        // The default is recognised by comparing "appname" with remote name followed by remote id.
        // For example, name "Living Room" and id "42" give "Living Room42". A match offers
        // removal; any other row offers setting it as the default.
        if (PreferenceStore.readString(getApplicationContext(), "appname").equalsIgnoreCase(savedRemotes.get(i).getRemote_name() + savedRemotes.get(i).getRemote_id())) {
            Log.d("tvremote", "------if-----");
            ConfirmBottomSheet sheet = new ConfirmBottomSheet(MainActivity.this);
            sheet.setTitle(getString(R.string.remove_default_remote));
            sheet.setMessage(getString(R.string.remove_default_remote_desc));
            sheet.setNegativeButton(getString(R.string.no), v -> onCancelRemoveDefault(sheet, v));
            sheet.setPositiveButton(getString(R.string.yes), v -> onConfirmRemoveDefault(sheet, v));
            sheet.showSheet();
        } else {
            Log.d("tvremote", "------else-----");
            // selectedRemote is set on this path because setDefaultRemote reads it for its
            // category branches; the removal path never reads it.
            selectedRemote = savedRemotes.get(i);
            ConfirmBottomSheet sheet = new ConfirmBottomSheet(MainActivity.this);
            sheet.setTitle(getString(R.string.set_default_remote));
            sheet.setMessage(getString(R.string.set_default_remote_desc));
            sheet.setNegativeButton(getString(R.string.no), v -> onCancelSetDefault(sheet, v));
            // The lambda captures position i, so setDefaultRemote writes the name and id of the
            // row that was toggled.
            sheet.setPositiveButton(getString(R.string.yes), v -> setDefaultRemote(i, sheet, v));
            sheet.showSheet();
        }
    }

    /** Dialog callback: user confirmed removing the default. */
    private void onConfirmRemoveDefault(ConfirmBottomSheet sheet, View view) {
        // Reattaching the adapter makes every row rebind on the next layout pass, which runs after
        // the preference writes below.
        remoteList.setAdapter(adapter);
        sheet.dismissSheet();
        // Clearing key "0", "appname" and PrefsStore's remote name together removes the default.
        // onBindViewHolder and onRemoteItemClick both compare against "appname".
        PreferenceStore.writeString(getApplicationContext(), "0", "");
        PreferenceStore.writeString(getApplicationContext(), "0", "");
        PreferenceStore.writeString(getApplicationContext(), "appname", "");
        PrefsStore.setRemoteName("");
    }

    /** Dialog callback: user cancelled the "remove default" dialog. */
    private void onCancelRemoveDefault(ConfirmBottomSheet sheet, View view) {
        sheet.dismissSheet();
        // Rebinds the rows after the user's toggle, so each checkbox is redrawn through
        // onBindViewHolder.
        adapter.notifyDataSetChanged();
    }

    /** Dialog callback: user cancelled the "set default" dialog. */
    private void onCancelSetDefault(ConfirmBottomSheet sheet, View view) {
        adapter.notifyDataSetChanged();
        sheet.dismissSheet();
    }

    /** Dialog callback: user confirmed setting the default remote. */
    private void setDefaultRemote(int i, ConfirmBottomSheet sheet, View view) {
        // Key "0" receives the list position as text, for example "2" for the third row. "appname"
        // receives the name and id pair used for matching.
        PreferenceStore.writeString(getApplicationContext(), "0", String.valueOf(i));
        PreferenceStore.writeString(getApplicationContext(), "0", String.valueOf(i));
        PreferenceStore.writeString(getApplicationContext(), "appname", savedRemotes.get(i).getRemote_name() + savedRemotes.get(i).getRemote_id());
        Log.d("TAG", "onClick: " + savedRemotes.get(i).getCompany_name());
        // Reattaching the adapter makes rows rebind on the next layout pass, which reads the
        // "appname" value written above.
        remoteList.setAdapter(adapter);
        sheet.dismissSheet();

        // Each category branch stores its "select_model" text and copies the same fields of
        // selectedRemote into PrefsStore. A category that matches no branch writes only the three
        // preference values above.
        if (selectedRemote.getCatagory_name().equalsIgnoreCase("ac")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "acremotesplashACT");
            // The index is stored as text, for example index 5 becomes "5".
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            // Every branch sets both the category name (setRemoteName) and the remote's own name
            // (setRemoteNameDefault); only their order differs between branches.
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("tv")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "tvremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            // The TV branch also logs the stored values; the other branches store the same set
            // without logging.
            Log.d("tvremote", "teabreak-------1" + selectedRemote.getIndex());
            Log.d("tvremote", "teabreak-------1" + selectedRemote.getRemote_id());
            Log.d("tvremote", "teabreak-------1" + selectedRemote.getCompany_name());
            Log.d("tvremote", "teabreak-------1" + selectedRemote.getMain_name());
            Log.d("tvremote", "teabreak-------1" + selectedRemote.getCompany_name());
            Log.d("tvremote", "teabreak-------1" + selectedRemote.getFilename());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("Projector")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "projremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("Set-top Box")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "stbremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("DVD Player")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "dvdremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("Camera")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "cameraremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("A/V Reciever")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "avremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("Fan")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "fanremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());

        } else if (selectedRemote.getCatagory_name().equalsIgnoreCase("Wifi Device")) {
            PreferenceStore.writeString(getApplicationContext(), "select_model", "wifiremotesplashACT");
            PrefsStore.setIndex(String.valueOf(selectedRemote.getIndex()));
            PrefsStore.setRemoteId(selectedRemote.getRemote_id());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setMainName(selectedRemote.getMain_name());
            PrefsStore.setCompanyName(selectedRemote.getCompany_name());
            PrefsStore.setFileName(selectedRemote.getFilename());
            PrefsStore.setRemoteName(selectedRemote.getCatagory_name());
            PrefsStore.setRemoteNameDefault(selectedRemote.getRemote_name());
        }
    }   // setDefaultRemote

    // ──────────────────────────────────────────────────────────────────────
    // Delete all remotes
    // ──────────────────────────────────────────────────────────────────────

    /** confirmDeleteAll() — Shows a yes/no dialog before wiping all remotes. */
    private void confirmDeleteAll(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.are_you_sure_want_delete_all_remotes);
        // The Yes button calls deleteAllRemotes. The No button has no listener, so it just closes
        // the dialog.
        builder.setPositiveButton(getString(R.string.yes), (dialog, i) -> deleteAllRemotes(dialog, i));
        builder.setNegativeButton(getString(R.string.no), null);
        builder.show();
    }

    /** deleteAllRemotes() — Sends the delete-all request and clears the stored default remote. */
    private void deleteAllRemotes(DialogInterface dialogInterface, int i) {
        // reloadRemotes sends the delete-all request asynchronously. The default-remote keys below
        // are cleared right away, before the server answers, and stay cleared even if the request
        // fails.
        reloadRemotes();
        PrefsStore.setRemoteName("");
        PreferenceStore.writeString(getApplicationContext(), "0", "");
        PreferenceStore.writeString(getApplicationContext(), "0", "");
        PreferenceStore.writeString(getApplicationContext(), "appname", "");
    }

    // ──────────────────────────────────────────────────────────────────────
    // IR-support check dialog (opened by moreAndDeleteIcon)
    // ──────────────────────────────────────────────────────────────────────

    /** checkIrSupport() — Shows an IR-sensor dialog on non-supported devices. */
    private void checkIrSupport(View view) {
        // When IR is not supported, show a dialog instead
        if (!com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(activity)) {
            // The notice appears when AppUtils.isContextValid returns false for activity; when it
            // returns true the tap does nothing.
            AlertDialog create = new AlertDialog.Builder(MainActivity.this).create();
            create.setTitle(getString(R.string.device_not_supported));
            create.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            // The OK button only dismisses the notice.
            create.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_), (dialogInterface, i) -> dialogInterface.dismiss());
            create.show();
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Simple navigation helpers
    // ──────────────────────────────────────────────────────────────────────

    /** openSelectRemote() — Opens the "select new remote" screen (requestCode 999). */
    private void openSelectRemote(View view) {
        // Passes "show_in_app" as false, with request code 999. The list refresh after returning
        // comes from onResume, which calls loadRemotes.
        startActivityForResult(new Intent(MainActivity.this, SelectRemoteActivity.class).putExtra("show_in_app", false), 999);
        // Replaces the default transition with a fade for this launch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** onBackClick() — Delegates to system back so the add-remote icon acts as back. */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /** openPremium() — Opens the premium/IAP screen. */
    private void openPremium(View view) {
        startActivity(new Intent(MainActivity.this, PremiumActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onProductSelected(String productName) {
        // The product name is shown with " not found" appended in a long toast, for example
        // "remove_ads not found".
        Toast.makeText(activity, productName + " not found", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSetupFinished(BillingResult result) {
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // A new purchase and an already-owned product are handled the same way; both end in
        // handlePurchaseSuccess.
        handlePurchaseSuccess();
    }

    @Override
    public void onAlreadyOwned() {
        handlePurchaseSuccess();
    }

    public void handlePurchaseSuccess() {
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
            // Set only when purchaseDialog existed and was showing at the time of the callback.
            AppState.isVibrationOn = true;
        }
        Log.d("onProductPurchased", "Purchased");
        // The "is_ads_removed" flag is written before the ad views are hidden and the confirmation
        // alert is shown.
        PreferenceStore.writeBoolean(this, "is_ads_removed", true);
        hideAds();
        InAppConstantsKt.showRemoveAdsAlert(this);
    }

    // ──────────────────────────────────────────────────────────────────────
    // Retry dialog helpers
    // ──────────────────────────────────────────────────────────────────────

    /** showRetryDialogAndStore() — Shows retry dialog with a reload callback (used in loadRemotes). */
    private void showRetryDialogAndStore(Activity targetActivity, String title, String message) {
        // Stored in alertDialog so that the next failure in loadRemotes can dismiss it before
        // showing another.
        alertDialog = new AlertDialog.Builder(targetActivity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Not cancelable, so back and outside taps do nothing; the Retry button is the only way to
        // close it, and it refetches.
        alertDialog.setCancelable(false);
        // -1 is DialogInterface.BUTTON_POSITIVE.
        alertDialog.setButton(-1, getString(R.string.retry), (dialog, i) -> onRetryLoadClicked(dialog, i));
        alertDialog.show();
    }

    /** showRetryDialog() — Shows a retry dialog and calls reloadRemotes() on retry. */
    private void showRetryDialog(Activity targetActivity, String title, String message) {
        // Unlike showRetryDialogAndStore, this dialog is kept only in a local variable. Its Retry
        // button sends the delete-all request again.
        AlertDialog create = new AlertDialog.Builder(targetActivity).create();
        create.setTitle(title);
        create.setMessage(message);
        create.setCancelable(false);
        create.setButton(-1, getString(R.string.retry), (di, i) -> onRetryDeleteClicked(di, i));
        create.show();
    }

    /** onRetryLoadClicked() — Dismisses the alert dialog and re-runs loadRemotes(). */
    private void onRetryLoadClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Retry runs the whole fetch again, including its spinner and its own retry dialog on
        // failure.
        loadRemotes();
    }

    /** onRetryDeleteClicked() — Dismisses the alert dialog and calls reloadRemotes(). */
    private void onRetryDeleteClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Retry resends the delete-all request, so the server is asked again to remove every saved
        // remote.
        reloadRemotes();
    }

    // ──────────────────────────────────────────────────────────────────────
    // reloadRemotes() — asks the server to delete all saved remotes
    // ──────────────────────────────────────────────────────────────────────

    /**
     * reloadRemotes()
     * Sends the request that removes all saved remotes on the server.
     * On success: clears savedRemotes, re-binds adapter, updates UI, shows/hides ads.
     * On failure: shows a retry dialog.
     */
    public void reloadRemotes() {
        // The spinner is shown only while the activity is alive; the field is overwritten with the
        // new dialog.
        if (this.activity != null && !this.activity.isFinishing()) {
            progressDialog = ProgressDialog.show(this.activity, "", getString(R.string.loading), true, false);
        }
        // addFavourite is sent with the same token, splash key and ANDROID_ID as the list fetch,
        // plus fixed argument values. A success here is handled as "all remotes deleted".
        new ApiClient().buildRetrofit().create(RemoteApi.class)
                .addFavourite(FirebaseInstanceId.getInstance().getToken(), SplashActivity.splashText, 0, Settings.Secure.getString(activity.getContentResolver(), "android_id"), 0, 1, "", "")
                .enqueue(new Callback<RemoteListResponse>() {
                    @Override
                    public void onFailure(Call<RemoteListResponse> call, Throwable th) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.d("FAILURE", "onFailure: " + th.getLocalizedMessage());
                        Log.d("FAILURE", "onFailure: " + th.getMessage());
                        Log.d("FAILURE", "onFailure: " + th.getStackTrace());
                        // Uses the same timeout substring rule as loadRemotes, but its retry
                        // dialog resends the delete-all request instead of the fetch.
                        if (th.toString().contains("connect timed out") || th.toString().contains("timeout")) {
                            showRetryDialog(activity, getString(R.string.time_out),
                                    getString(R.string.connect_time_out));
                        } else if (activity != null) {
                            showRetryDialog(activity, getString(R.string.network_error),
                                    getString(R.string.network_offline));
                        }
                    }

                    @Override
                    public void onResponse(Call<RemoteListResponse> call, Response<RemoteListResponse> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.isSuccessful()) {
                            // On response code "1" the local list is emptied without a refetch.
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                savedRemotes.clear();
                                // The old adapter is notified first; updateRemoteListUi then
                                // replaces it with a new adapter over the now empty list.
                                adapter.notifyDataSetChanged();
                                updateRemoteListUi();
                                // savedRemotes was just cleared, so both checks take their
                                // empty-list branch: the big native ad loads and the empty-state
                                // layout shows.
                                if (savedRemotes.size() > 0) {
                                    adPlaceholder.setVisibility(View.GONE);
                                } else {
                                    NativeAdvancedModelHelper nativeAdHelper = new NativeAdvancedModelHelper(activity);
                                    nativeAdHelper.loadNativeAdvancedAd(NativeAdsSize.Big, (FrameLayout) findViewById(R.id.fl_adplaceholder), null, true, false, result -> null, () -> null);
                                    adPlaceholder.setVisibility(View.VISIBLE);
                                }
                                if (savedRemotes.size() != 0) {
                                    yesRemoteLayout.setVisibility(View.VISIBLE);
                                    deleteIcon.setVisibility(View.VISIBLE);
                                    noRemoteLayout.setVisibility(View.GONE);
                                    moreAndDeleteIcon.setVisibility(View.GONE);
                                    if (premiumAdLayout != null) {
                                        premiumAdLayout.setVisibility(View.GONE);
                                    }
                                    if (premiumAdIcon != null) {
                                        premiumAdIcon.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Same empty-state choice as updateRemoteListUi: premium promo
                                    // with ads enabled, moreAndDeleteIcon without.
                                    if (AppState.isAdEnabled(getApplicationContext())) {
                                        premiumAdLayout.setVisibility(View.VISIBLE);
                                        premiumAdIcon.setVisibility(View.VISIBLE);
                                        moreAndDeleteIcon.setVisibility(View.GONE);
                                        if (deleteIcon != null) {
                                            deleteIcon.setVisibility(View.GONE);
                                        }
                                    } else {
                                        premiumAdLayout.setVisibility(View.GONE);
                                        premiumAdIcon.setVisibility(View.GONE);
                                        moreAndDeleteIcon.setVisibility(View.VISIBLE);
                                        deleteIcon.setVisibility(View.GONE);
                                    }
                                    yesRemoteLayout.setVisibility(View.GONE);
                                    noRemoteLayout.setVisibility(View.VISIBLE);
                                }
                                Activity mainActivity = MainActivity.this;
                                // The literal 0 is Toast.LENGTH_SHORT; the success message is
                                // shown after the views are updated.
                                Toast.makeText(mainActivity, mainActivity.getString(R.string.all_remote_deleted_successfully), 0).show();
                            } else {
                                // Any response code other than "1" leaves the local list and the
                                // default keys untouched and shows the server's message.
                                Toast.makeText(activity, response.body().getResponseMessage(), 0).show();
                            }
                        } else {
                            MainActivity mainActivity = MainActivity.this;
                            // A non-2xx HTTP status reaches this branch, and the local list is
                            // left as it was.
                            Toast.makeText(mainActivity.activity, mainActivity.getString(R.string.something_went_wrong), 0).show();
                        }
                    }
                });
    }   // reloadRemotes

    // ──────────────────────────────────────────────────────────────────────
    // hideAds() — hides all ad views
    // ──────────────────────────────────────────────────────────────────────

    /** hideAds() — Hides the banner, premium-ad layout, and native-ad layout. */
    private void hideAds() {
        // Looks up the banner and native views by id each time, while premiumAdLayout comes from
        // the field bound in onCreate.
        findViewById(R.id.adView).setVisibility(View.GONE);
        premiumAdLayout.setVisibility(View.GONE);
        findViewById(R.id.ln_native).setVisibility(View.GONE);
    }

    // ──────────────────────────────────────────────────────────────────────
    // showInterstitialThenStart() — shows interstitial ad then starts activity
    // ──────────────────────────────────────────────────────────────────────

    /** showInterstitialThenStart(Intent) — Shows interstitial ad and then launches the intent. */
    private void showInterstitialThenStart(Intent intent) {
        // The false argument and the completion callback are handed to InterstitialAdHelper. The
        // intent is started from the callback, whatever Boolean it reports.
        InterstitialAdHelper.Companion.showInterstitialAd(MainActivity.this, false, completed -> startActivityAfterAd(intent, completed));
    }

    /** startActivityAfterAd() — Called after the interstitial ad completes. */
    private Unit startActivityAfterAd(Intent intent, Boolean completed) {
        Log.e("TAG", "onAirDataInListAdapter onClick: *-*-*-*- ");
        // completed is not checked, so the screen opens whether or not an ad was shown.
        startActivity(intent);
        return null;
    }

    // ──────────────────────────────────────────────────────────────────────
    // Inner class — RemoteAdapter
    // ──────────────────────────────────────────────────────────────────────

    /**
     * RemoteAdapter
     * <p>
     * A RecyclerView.Adapter that binds SaveRemoteModel data to item views.
     * Supports:
     * • checkListener   — called when the item's checkbox is toggled
     * • itemClickListener — called when the item row is tapped
     * • Long-click to delete a single remote
     */
    public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.RemoteViewHolder> {

        /**
         * Receives checkbox changes; updateRemoteListUi sets it to call onRemoteItemClick.
         */
        OnItemClickListener checkListener;
        /**
         * The same list object as MainActivity.savedRemotes, so a removal in deleteRemote changes
         * both.
         */
        private final ArrayList<SaveRemoteModel> remotes;
        Context context;
        /**
         * Receives row taps; updateRemoteListUi sets it to route the remote to its category
         * screen.
         */
        ItemListener itemClickListener;

        public RemoteAdapter(Context context, ArrayList<SaveRemoteModel> arrayList) {
            this.context = context;
            this.remotes = arrayList;
        }

        @Override
        public RemoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            return new RemoteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.save_remote_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RemoteViewHolder remoteViewHolder, int i) {
            // The holder is marked non-recyclable. The click, check and long-click listeners
            // capture the bind-time position i, and deleteRemote reattaches the adapter after a
            // removal so rows rebind with fresh positions.
            remoteViewHolder.setIsRecyclable(false);
            SaveRemoteModel saveRemoteModel = remotes.get(i);
            remoteViewHolder.nameText.setText(saveRemoteModel.getRemote_name());

            // Glide loads the image URL from the model into the row icon.
            com.bumptech.glide.Glide.with(context).load(remotes.get(i).getImage_name()).into(remoteViewHolder.icon);

            // The checkbox is set checked when "appname" equals this row's remote name followed by
            // its remote id.
            if (PreferenceStore.readString(context, "appname").equalsIgnoreCase(saveRemoteModel.getRemote_name() + saveRemoteModel.getRemote_id())) {
                Log.d("Adapter", "----old-onbind---else--" + i);
                Log.d("Adapter", "---share--onbind---else--" + PreferenceStore.readString(context, "0"));
                // On a holder's first bind, setChecked runs before any change listener is
                // attached, so this programmatic check does not reach onRemoteItemClick.
                remoteViewHolder.checkBox.setChecked(true);
                if (i == 0) {
                    Log.d("Adapter", "-----onbind---else--");
                } else {
                    Log.d("Adapter", "-----onbind---else--");
                }
            }

            // Row taps go through DebouncedClickListener's onViewClicked to itemClickListener with
            // the captured position.
            remoteViewHolder.rowLayout.setOnClickListener(new com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener() {
                @Override
                public void onViewClicked(View view) {
                    Log.d("Adapter", "-----onbind---else kkkkk--");
                    itemClickListener.onItemClick(view, i);
                }
            });

            // Fires on both check and uncheck. onRemoteItemClick then decides between the remove
            // and set sheets from "appname", not from isChecked.
            remoteViewHolder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckedChanged(i, compoundButton, isChecked));

            // Long-click → delete only this remote
            remoteViewHolder.rowLayout.setOnLongClickListener(view -> onItemLongClick(i, view));
        }

        /** deleteRemote() — Calls the API to delete a single remote and updates the UI. */
        private void deleteRemote(int position) {
            // The spinner uses the adapter's context, which is the MainActivity passed in by
            // updateRemoteListUi.
            if (this.context != null && !MainActivity.this.isFinishing()) {
                progressDialog = ProgressDialog.show(this.context, "", getString(R.string.loading), true, false);
            }
            // The request is keyed by the model's server id from getId, not by its remote id.
            new ApiClient().buildRetrofit().create(RemoteApi.class)
                    .removeFavourite(FirebaseInstanceId.getInstance().getToken(), SplashActivity.splashText, this.remotes.get(position).getId())
                    .enqueue(new Callback<RemoteListResponse>() {
                        @Override
                        public void onFailure(Call<RemoteListResponse> call, Throwable th) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Log.d("FAILURE", "onFailure: " + th.getLocalizedMessage());
                            Log.d("FAILURE", "onFailure: " + th.getMessage());
                            Log.d("FAILURE", "onFailure: " + th.getStackTrace());
                            // Same timeout substring rule as the other requests. The retry dialog
                            // keeps the position, so Retry deletes the same index again.
                            if (th.toString().contains("connect timed out") || th.toString().contains("timeout")) {
                                showDeleteRetryDialog(context, position,
                                        getMainActivity().getString(R.string.time_out),
                                        getString(R.string.connect_time_out),
                                        getString(R.string.retry));
                            } else if (context != null) {
                                showDeleteRetryDialog(context, position,
                                        getMainActivity().getString(R.string.network_error),
                                        getString(R.string.network_offline),
                                        getString(R.string.retry));
                            }
                        }

                        @Override
                        public void onResponse(Call<RemoteListResponse> call, Response<RemoteListResponse> response) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                if (response.isSuccessful()) {
                                    // Only response code "1" removes the row locally; any other
                                    // code shows the server's message.
                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                        Log.d("REMOTEDATA", "onResponse: " + response.body().getData().size());
                                        // If the deleted row is the default (its name and id match
                                        // "appname"), the default keys are cleared before the row
                                        // is removed; otherwise the row is just removed.
                                        if (PreferenceStore.readString(getApplicationContext(), "appname").equalsIgnoreCase(remotes.get(position).getRemote_name() + remotes.get(position).getRemote_id())) {
                                            Log.d("REMOTEDATA", "onResponse: ---");
                                            PreferenceStore.writeString(getApplicationContext(), "0", "");
                                            PreferenceStore.writeString(getApplicationContext(), "0", "");
                                            PreferenceStore.writeString(getApplicationContext(), "appname", "");
                                            PrefsStore.setRemoteName("");
                                            // Removing shifts later rows down by one; for example,
                                            // deleting position 1 of [A, B, C] leaves [A, C].
                                            // Reattaching the adapter then rebinds rows, so the
                                            // positions captured by listeners match the list
                                            // again.
                                            remotes.remove(position);
                                            remoteList.setAdapter(adapter);
                                        } else {
                                            remotes.remove(position);
                                            remoteList.setAdapter(adapter);
                                        }
                                        // Applies the same empty and non-empty visibility rules as
                                        // updateRemoteListUi directly, without building a new
                                        // adapter.
                                        if (remotes.size() != 0) {
                                            yesRemoteLayout.setVisibility(View.VISIBLE);
                                            deleteIcon.setVisibility(View.VISIBLE);
                                            noRemoteLayout.setVisibility(View.GONE);
                                            moreAndDeleteIcon.setVisibility(View.GONE);
                                        } else {
                                            // With ads enabled the emptied screen shows the
                                            // premium promo; with ads disabled it shows
                                            // moreAndDeleteIcon.
                                            if (AppState.isAdEnabled(getApplicationContext())) {
                                                premiumAdLayout.setVisibility(View.VISIBLE);
                                                premiumAdIcon.setVisibility(View.VISIBLE);
                                                if (moreAndDeleteIcon != null) {
                                                    moreAndDeleteIcon.setVisibility(View.GONE);
                                                }
                                            } else {
                                                premiumAdLayout.setVisibility(View.GONE);
                                                premiumAdIcon.setVisibility(View.GONE);
                                                if (moreAndDeleteIcon != null) {
                                                    moreAndDeleteIcon.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            if (deleteIcon != null) {
                                                deleteIcon.setVisibility(View.GONE);
                                            }
                                            yesRemoteLayout.setVisibility(View.GONE);
                                            noRemoteLayout.setVisibility(View.VISIBLE);
                                            // Notifies this adapter, which was just reattached,
                                            // that its data changed after the last row was
                                            // removed.
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        Toast.makeText(context, response.body().getResponseMessage(), 0).show();
                                    }
                                } else {
                                    Toast.makeText(context, getMainActivity().getString(R.string.something_went_wrong), 0).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("EXCEPTION", "onResponse: " + e.getLocalizedMessage());
                                progressDialog.dismiss();
                            }
                        }
                    });
        }   // deleteRemote

        /** showDeleteRetryDialog() — Shows a retry dialog to retry a failed delete. */
        private void showDeleteRetryDialog(Context context, int position, String title, String message, String buttonText) {
            // Not cancelable, so the Retry button is the only way to close it, and it sends the
            // delete request again.
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setButton(-1, buttonText, (dialog1, which) -> onDeleteConfirmed(position, dialog1, which));
            dialog.show();
        }

        /** onItemLongClick() — Shows a confirmation dialog when an item is long-pressed. */
        private boolean onItemLongClick(int position, View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(R.string.do_you_want_delete);
            // Yes deletes the remote at the position captured at bind time; No only dismisses.
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteRemote(position, dialog, which));
            builder.setNegativeButton(getString(R.string.no), (dialogInterface, which) -> dialogInterface.dismiss());
            builder.create();
            builder.show();
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }

        /** onCheckedChanged() — Forwards checkbox state changes to the external listener. */
        private void onCheckedChanged(int position, CompoundButton compoundButton, boolean isChecked) {
            // Passes the CompoundButton and the position on; the checked state is left to
            // onRemoteItemClick.
            checkListener.onItemClick(compoundButton, position);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's current size, so the count follows any clear or remove on
            // savedRemotes.
            return this.remotes.size();
        }

        /** onDeleteRemote() — Internal method: delete a remote by position. */
        private void onDeleteRemote(int position, DialogInterface dialogInterface, int i) {
            // Yes on the confirmation dialog goes straight to the server delete for this position.
            deleteRemote(position);
        }

        /** onDeleteConfirmed() — Dismisses the retry dialog and retries the delete. */
        private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
            dialog.dismiss();
            // The failed dialog is dismissed before the new request shows its own spinner.
            deleteRemote(position);
        }

        public void setCheckListener(OnItemClickListener listener) {
            this.checkListener = listener;
        }

        public void setItemClickListener(ItemListener listener) {
            this.itemClickListener = listener;
        }

        final MainActivity getMainActivity() {
            // Gives the anonymous callbacks an explicit handle to the outer activity for
            // getString.
            MainActivity mainActivity = MainActivity.this;
            return mainActivity;
        }


        public class RemoteViewHolder extends RecyclerView.ViewHolder {

            CheckBox checkBox;
            public ImageView icon;
            public TextView nameText;
            LinearLayout rowLayout;

            public RemoteViewHolder(View view) {
                super(view);
                // Looks up the checkbox, icon, name and row container once per holder, so
                // onBindViewHolder can set them without repeated findViewById calls.
                checkBox = (CheckBox) view.findViewById(R.id.cb_select_fonts);
                icon = (ImageView) view.findViewById(R.id.image_rc);
                nameText = (TextView) view.findViewById(R.id.rc_name);
                rowLayout = (LinearLayout) view.findViewById(R.id.rc_row);
            }

        }
    }

}
