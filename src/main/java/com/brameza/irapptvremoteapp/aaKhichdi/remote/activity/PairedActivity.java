/*
 * Lets the user name an infrared remote chosen on earlier screens, save it to the local database,
 * and then open the matching remote-control screen after an interstitial ad. The launching intent
 * supplies the position in AppState.remoteDataArray ("index"), a base device name ("devicename"),
 * a company name ("remote_name") and a device category ("type"). Picking a room from the spinner
 * or the room tiles puts that room name in front of the base name. saveRemote writes the remote
 * row and its data row, and goToNextScreen picks the target screen from "type". sendPairingRequest
 * posts the same selection to a server through Retrofit, and its retry dialog and the permission
 * callback run it again.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.appcenter.ui.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.ACREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AVREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.CAMERAREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DVDREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.FANREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.PROREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.STBREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.TVREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.WIFIREMOTEActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.PrefsStore;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteListResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.SelectRemoteActivity;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import kotlin.Unit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PairedActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static handle to the most recent instance. It is set at the end of onCreate and cleared in
     * onDestroy only if it still points at this object. Dialogs, toasts and the keyboard layout
     * listener use it as their context.
     */
    public static PairedActivity instance;
    LinearLayout pairDataLayout, defaultLayout, livingRoomLayout, bedroomLayout, studyLayout, diningRoomLayout, officeLayout, mainLayout;
    /**
     * Position taken from the "index" extra, default 0. It selects both the array element and the
     * key inside that element in loadRemoteJson, and it is saved as the remote's index and sent
     * with the server request.
     */
    int index;
    EditText deviceNameEdit;
    Spinner deviceTypeSpinner;
    ProgressDialog progressDialog;
    DatabaseManager dbHelper;
    /**
     * Stays null until loadRemoteJson finds the entry. sendPairingRequest refuses to run while it
     * is null, and goToNextScreen copies it into AppState.settingsJson as it is, even when it is
     * null.
     */
    JSONObject remoteJson = null;
    Activity activity;
    String logTag = "PairedActivity==>";
    /**
     * The order here must match the cases in onItemSelected: position 0 keeps the bare device
     * name, and positions 1 to 5 add these labels as a prefix.
     */
    private String[] roomNames = {"Default", "Living Room", "Bedroom", "Study", "Dining Room", "Office"};
    /**
     * Runs after the 40-character LengthFilter that setupViews installs. Returning "" drops the
     * inserted text and returning null keeps it.
     */
    private final InputFilter nameFilter = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);

    /**
     * Converts density-independent pixels to pixels for the current screen. For example, 200 dp on
     * a display with density 2.75 gives 550 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }

    /**
     * Must run before setupViews, because that method uses every field set here.
     */
    private void bindViews() {
        pairDataLayout = findViewById(R.id.pair_data);
        mainLayout = findViewById(R.id.mainView);
        defaultLayout = findViewById(R.id.ll_default);
        livingRoomLayout = findViewById(R.id.ll_Livingroom);
        bedroomLayout = findViewById(R.id.ll_bedroom);
        studyLayout = findViewById(R.id.ll_Study);
        diningRoomLayout = findViewById(R.id.ll_diningroom);
        officeLayout = findViewById(R.id.ll_Ofc);
        deviceNameEdit = findViewById(R.id.ed_device_name);
    }

    /**
     * Called last in onCreate, so deviceNameEdit already exists when the listener fires. Setting
     * an adapter can fire onItemSelected for position 0 after layout, which puts the bare device
     * name back in the field.
     */
    private void setupSpinner() {
        deviceTypeSpinner = findViewById(R.id.spinDeviceType);
        deviceTypeSpinner.setOnItemSelectedListener(this);
        // The spinner shows roomNames, so position i in the spinner is roomNames[i].
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, roomNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceTypeSpinner.setAdapter(adapter);
    }

    /**
     * Reads the intent extras, loads the remote entry, marks the Default tile as selected, and
     * wires the name field and the pair button.
     */
    private void setupViews() {
        index = getIntent().getIntExtra("index", 0);
        deviceNameEdit.setText(getIntent().getStringExtra("devicename"));
        // Moves the cursor to the end of the pre-filled name.
        deviceNameEdit.setSelection(deviceNameEdit.length());
        // Passes index for both arguments, so the entry is found as element index, key
        // String.valueOf(index).
        loadRemoteJson(index, index);
        // Default starts highlighted and the other tiles get a transparent background, which
        // matches spinner position 0.
        defaultLayout.setBackgroundResource(R.drawable.white_rect);
        livingRoomLayout.setBackgroundColor(0);
        bedroomLayout.setBackgroundColor(0);
        studyLayout.setBackgroundColor(0);
        diningRoomLayout.setBackgroundColor(0);
        officeLayout.setBackgroundColor(0);
        // Both setText calls happen before the filters are installed at the next line, so the
        // starting name from the intent is not checked by nameFilter or by the length limit.
        String deviceName = getIntent().getStringExtra("devicename");
        deviceNameEdit.setText(deviceName);
        // Later typing and later setText calls go through both filters. A whole prefixed room name
        // such as "Bedroom My TV" is passed as one chunk, so it is dropped only if that exact text
        // appears in the filter's list.
        deviceNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), nameFilter});
        deviceNameEdit.setOnClickListener(view -> showKeyboard(view));

        // Hide the ad placeholder while the soft keyboard takes up the screen
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The difference between the root view height and mainLayout height is about how
                // much the keyboard covers. For example, with a 2000 px root, a 1200 px layout and
                // density 3, the gap is 800 px, which is more than 600 px (200 dp), so the ad is
                // hidden. This relies on the static instance being set, which is true by the time
                // layout passes run.
                if (mainLayout.getRootView().getHeight() - mainLayout.getHeight() > dpToPx(PairedActivity.this.instance, 200)) {
                    findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the pair area only saves to the database and moves on; it does not contact the
        // server.
        pairDataLayout.setOnClickListener(view -> saveRemote(view));
    }


    /**
     * Shows the error dialog from the network callback. It does nothing when the static instance
     * is gone, so no dialog is built for a destroyed screen.
     */
    private void showDialog(String title, String message, final String whichIssue) {
        if (instance == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(instance).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // A "network" error can be dismissed with back or an outside tap. A "timeout" error can
        // only be left through Retry.
        alertDialog.setCancelable(whichIssue.equals("network"));
        // Retry dismisses the dialog and sends the whole pairing request again, which shows a new
        // progress dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> onRetryClick(dialog, which));
        alertDialog.show();
    }

    private void onRetryClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sendPairingRequest();
    }

    /**
     * Makes the cursor visible again, since onResume and onPause hide it. Flag 1 is
     * InputMethodManager.SHOW_IMPLICIT.
     */
    private void showKeyboard(View view) {
        deviceNameEdit.setCursorVisible(true);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(deviceNameEdit, 1);
    }

    /**
     * Saves the remote in two steps: a row describing the remote, then a data row keyed by
     * remoteId. It moves to the next screen only if both rows exist afterwards. An empty name
     * field only shows a toast.
     */
    private void saveRemote(View view) {
        if (deviceNameEdit.getText().length() > 0) {
            // The remote id is the string form of AppState.lastErrorCode, or "" when that value is
            // null.
            String remoteId = AppState.lastErrorCode != null ? AppState.lastErrorCode.toString() : "";
            String remoteName = deviceNameEdit.getText().toString();
            String compnyname = getIntent().getStringExtra("remote_name");
            String parent_name = AppState.currentRemoteName;
            Log.i("Remote_data", "Remote ID: " + remoteId);
            Log.i("Remote_data", "Index: " + index);
            Log.i("Remote_data", "remoteName: " + remoteName);
            Log.i("Remote_data", "remote_json: " + AppState.remoteDataArray);
            Log.i("Remote_data", "companyName: " + compnyname);
            Log.i("Remote_data", "parent_name: " + parent_name);
            RecentRemote recentRemote = new RecentRemote();
            recentRemote.remoteId = remoteId;
            recentRemote.remoteIndex = "" + index;
            recentRemote.remoteName = remoteName;
            recentRemote.remoteCompanyName = compnyname;
            recentRemote.remoteCategory = parent_name;
            // A matching row that already exists blocks the save with a toast, so the same remote
            // cannot be added twice.
            if (dbHelper.remoteExists(recentRemote)) {
                Log.i("Remote_data", new Gson().toJson(recentRemote) + " Already Exist");
                Toast.makeText(instance, getString(R.string.remote_already_exist_same_name), Toast.LENGTH_SHORT).show();
            } else if (dbHelper.insertRemote(recentRemote) >= 0) {
                Log.i("Remote_data", new Gson().toJson(recentRemote) + " Added successfully");
                // A data row for this id may already come from another saved remote. In that case
                // it is reused and no second copy is written.
                if (dbHelper.remoteDataExists(remoteId)) {
                    Log.i("Remote_data_json", "Json Already Exist: " + remoteId);
                    goToNextScreen();
                    return;
                }
                Log.i("Remote_data_json", "Json : " + AppState.currentRemoteId);
                // AppState.currentRemoteId is stored as the data for remoteId.
                if (dbHelper.insertRemoteData(remoteId, AppState.currentRemoteId) >= 0) {
                    Log.i("Remote_data_json", "Json Added successfully: " + remoteId);
                    goToNextScreen();
                    return;
                }
                // Removes the remote row that was just inserted when writing its data fails, so no
                // remote is left saved without data.
                dbHelper.deleteRemote(recentRemote);
                Log.i("Remote_data", "Json Went wrong");
                Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            } else {
                Log.i("Remote_data", new Gson().toJson(recentRemote) + " Went wrong");
                Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.please_enter_device_name), Toast.LENGTH_SHORT).show();
        }
    }

    // Rejects input that is one of the listed symbols, digits or accented letters
    private CharSequence filterInput(CharSequence source, int i, int i2, Spanned spanned, int i3, int i4) {
        // contains tests the whole inserted chunk as one substring. A single typed digit such as
        // "5" is found and dropped, and so is a single space, since the list contains spaces. A
        // pasted run of several characters is dropped only if the same run appears here in one
        // piece. A null source is always kept.
        if (source != null && "\u03c0!\u0178\u0152\u0153~`\u20b9\u20ac@\"$%^&*()_#-+=|\\ ';:,.?/ 1 2 3 4 5 6 7 8 9 0 <>[]{}\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8`\u00a9\u00aa\u00ab\u00ac\u00ae\u02c9\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b8\u00b9\u00ba\u00bb\u00bc\u00bd\u00bd\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff".contains("" + source)) {
            return "";
        }
        return null;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens this app's system details page, from which the user can grant the denied permission by
     * hand. NEW_TASK starts it as a separate task.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Starts the intent whatever the ad callback reports in isAd, so navigation goes ahead whether
     * or not an ad was shown.
     */
    private Unit launchActivity(Intent didClose, Boolean isAd) {
        startActivity(didClose);
        return null;
    }

    /**
     * Any failure, such as an index out of range or a missing key, is only logged and leaves
     * remoteJson unchanged (null on first load).
     */
    private void loadRemoteJson(int jsonIndex, int remoteIndex) {
        try {
            JSONObject recentRemoteJson = AppState.remoteDataArray.getJSONObject(jsonIndex);

            remoteJson = recentRemoteJson.getJSONObject(String.valueOf(remoteIndex));
            Log.d("REMOTEJSON", "REMOTE" + remoteJson);

        } catch (Exception e) {
            Log.e(logTag, "loadRemoteJson: " + e.getLocalizedMessage());
        }
    }

    /**
     * Defers navigation to the interstitial helper, whose close callback starts the prepared
     * intent.
     */
    private void showAdThenLaunch(Intent intent) {
        InterstitialAdHelper.Companion.showInterstitialAd(this, false, didClose -> launchActivity(intent, didClose));
    }

    /**
     * Posts the selected remote to the server and, on a response code of "1" with at least one
     * data item, moves on like a successful save. Its callers are the Retry button and the
     * permission result for request code 1.
     */
    public void sendPairingRequest() {
        if (remoteJson == null) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is shown only while the screen is alive. Both callbacks dismiss it,
        // and they check it for null because it may never have been created.
        if (PairedActivity.instance != null && (!PairedActivity.instance.isFinishing())) {
            progressDialog = ProgressDialog.show(instance, "", getString(R.string.loading), true, false);
        }
        ApiClient clsapiClient = new ApiClient();
        RemoteApi remoteApi = clsapiClient.buildRetrofit().create(RemoteApi.class);
        // Sets the shared settings before the call, so the length passed below is the length of
        // remoteJson's own string.
        AppState.settingsJson = remoteJson;

        Log.d(logTag, "fav_helping_data: ====>1>>" + AppState.settingsJson);
        Log.d(logTag, "fav_helping_data: ====>2>>" + remoteJson);

        // Arguments, in order: the Firebase token, two native helper values joined by "///", the
        // last error code, the device's ANDROID_ID, the index, a fixed 0, the remote JSON
        // transformed by the native helper using its own length, and the typed device name.
        remoteApi.addFavourite(FirebaseInstanceId.getInstance().getToken(), NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(), AppState.lastErrorCode, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), index, 0, NDKHelper.gethelpunfixed(remoteJson.toString(), AppState.settingsJson.toString().length()), deviceNameEdit.getText().toString()).enqueue(new Callback<RemoteListResponse>() {
            @Override
            public void onFailure(Call<RemoteListResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());
                // A timeout is recognised when the failure text contains either the localized
                // timeout string or "timeout". Any other failure counts as a network error.
                if (t.toString().contains(getResources().getString(R.string.connect_time_out_)) || t.toString().contains("timeout")) {
                    showDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else if (PairedActivity.instance != null) {
                    // The network-error dialog is shown only while an instance exists, though
                    // showDialog checks this again.
                    showDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                }
            }

            @Override
            public void onResponse(Call<RemoteListResponse> call, Response<RemoteListResponse> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    // Reads a code of "1" as success, ignoring case. Any other code shows the
                    // server's own message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A successful response with an empty data list dismisses the progress
                        // dialog and does nothing else, so the user stays on this screen.
                        if (response.body().getData().size() > 0) {
                            AppState.isFirstLaunch = true;
                            AppState.isRatingEnabled = true;
                            goToNextScreen();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong) + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The keyboard is closed using the given view's window token, so the view must be attached to
     * a window.
     */
    public void hideKeyboard(View view, Activity activity2) {
        ((InputMethodManager) activity2.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in one set to the saved language before the framework attaches
        // it, so resources load in that language.
        super.attachBaseContext(com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.changeLanguage(newBase, LanguageHelper.getLanguageCode(newBase)));
    }

    /**
     * Records that a remote was added, sets the shared launch flags, and opens the remote screen
     * that matches the "type" extra.
     */
    public void goToNextScreen() {
        com.example.jdrodi.utilities.SharedPrefs prefs = new com.example.jdrodi.utilities.SharedPrefs(this);
        // Stores a persistent "is_remote_added" flag in shared preferences.
        prefs.putBoolean("is_remote_added", true);
        AppState.isFirstLaunch = true;
        AppState.isRatingEnabled = true;
        AppState.settingsJson = remoteJson;

        Log.d(logTag, "next_activity:===>1>> " + getIntent());
        Log.d(logTag, "next_activity:===>2>>> " + getIntent().hasExtra("type"));
        Log.d(logTag, "next_activity:===>3>>>>> " + getIntent().getStringExtra("type"));


        // "type" is compared without regard to case against nine fixed values. With no "type"
        // extra, or a value that matches none of them, this method sets the flags and starts
        // nothing.
        if (getIntent() != null && getIntent().hasExtra("type")) {

            if (getIntent().getStringExtra("type").equalsIgnoreCase("ac")) {
                PrefsStore.setRemoteNameAppOpen("acremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, ACREMOTEActivity.class);
                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");
                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());

                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                // When AppState.finishPreviousScreens is set, the earlier screens are closed
                // through their static instances. An exception stops the remaining finish calls,
                // but the new screen is still launched. This branch logs the exception, while some
                // later branches ignore it.
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectAcActivity.instance.finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                    Log.d(logTag, "next_activity: PAIRED" + e.getLocalizedMessage());
                }
                // Every branch builds the same extras: the incoming index, isMain "1", the edited
                // name as remote_name, and the incoming remote_name as Company.
                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("A/V Reciever")) {
                PrefsStore.setRemoteNameAppOpen("avremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, AVREMOTEActivity.class);

                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");
                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectAvActivity.activeInstance.finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                }
                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Camera")) {
                PrefsStore.setRemoteNameAppOpen("cameraremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, CAMERAREMOTEActivity.class);
                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");

                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectDslrActivity.instance.finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                    Log.d(logTag, "next_activity: " + e.getLocalizedMessage());
                }

                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("DVD Player")) {
                PrefsStore.setRemoteNameAppOpen("dvdremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, DVDREMOTEActivity.class);
                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");
                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectDvdActivity.instance.finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                }
                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Set-top Box")) {
                PrefsStore.setRemoteNameAppOpen("stbremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, STBREMOTEActivity.class);

                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");
                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectSetboxActivity.instance.finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                }
                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Projector")) {
                PrefsStore.setRemoteNameAppOpen("projremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, PROREMOTEActivity.class);

                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");
                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectProjActivity.instance.finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                }
                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("tv")) {
                PrefsStore.setRemoteNameAppOpen("tvremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, TVREMOTEActivity.class);

                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");
                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectTvActivity.instance.finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                    Log.d(logTag, "next_activity: " + e.getLocalizedMessage());
                }
                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Fan")) {
                PrefsStore.setRemoteNameAppOpen("fanremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, FANREMOTEActivity.class);
                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");

                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        // The Fan and Wifi selection screens are reached through a Companion
                        // accessor rather than a static field.
                        SelectFanActivity.Companion.getInstance().finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                    Log.d(logTag, "next_activity: " + e.getLocalizedMessage());
                }
                showAdThenLaunch(didClose);

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Wifi Device")) {
                PrefsStore.setRemoteNameAppOpen("wifiremotesplashACT");
                Intent didClose = new Intent(PairedActivity.this, WIFIREMOTEActivity.class);

                didClose.putExtra("index", getIntent().getIntExtra("index", 0));
                didClose.putExtra("isMain", "1");
                didClose.putExtra("remote_name", deviceNameEdit.getText().toString());
                didClose.putExtra("Company", getIntent().getStringExtra("remote_name"));
                try {
                    if (AppState.finishPreviousScreens) {
                        NewRemoteMatchActivity.instance.finish();
                        RemoteLetsStartActivity.instance.finish();
                        SelectWifiActivity.Companion.getInstance().finish();
                        SelectRemoteActivity.instance.finish();
                    }
                } catch (Exception e) {
                    Log.d(logTag, "next_activity: " + e.getLocalizedMessage());
                }
                showAdThenLaunch(didClose);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the views are bound and filled before instance is set, and the
        // spinner is attached last.
        super.onCreate(savedInstanceState);
        // 1 is SCREEN_ORIENTATION_PORTRAIT; the second call below sets the same value again.
        setRequestedOrientation(1);
        activity = this;
        dbHelper = new DatabaseManager(this);
        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard does not open by itself when the screen
        // starts.
        getWindow().setSoftInputMode(2);
        setRequestedOrientation(1);
        setContentView(R.layout.activity_paired);

        bindViews();
        setupViews();

        // Set only after setupViews, so the only use of instance before this point is the layout
        // listener, which runs later.
        instance = this;
        // Preloads the interstitial that showAdThenLaunch shows later. Both of its callbacks do
        // nothing.
        if (AppState.isAdEnabled(getApplicationContext())) {
            InterstitialAdHelper.Companion.loadInterstitialAd(PairedActivity.this, false, () -> null);
        }

        // The native ad is loaded only when ads are enabled and a network is available. Otherwise
        // its placeholder is hidden, although the keyboard layout listener can make it visible
        // again.
        if (AppState.isAdEnabled(getApplicationContext()) && AppUtils.isNetworkAvailable(getApplicationContext())) {
            new NativeAdvancedModelHelper(activity).loadNativeAdvancedAd(NativeAdsSize.Medium, (FrameLayout) findViewById(R.id.fl_adplaceholder), null, true, false, result -> null, () -> null);
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        }
        ImageView back = findViewById(R.id.id_back);
        ((ImageView) findViewById(R.id.id_more)).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                // On API 19 and above, the unsupported-device dialog appears only when the context
                // check fails; otherwise the tap does nothing. Below API 19 the dialog is always
                // shown.
                if (Build.VERSION.SDK_INT >= 19) {
                    if (!com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils.isContextValid(PairedActivity.instance)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(PairedActivity.this).create();
                        alertDialog.setTitle(PairedActivity.this.getString(R.string.device_not_supported));
                        alertDialog.setMessage(PairedActivity.this.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                        alertDialog.setButton(-1, PairedActivity.this.getString(R.string.ok_), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        alertDialog.show();
                        return;
                    }
                    return;
                }
                AlertDialog alertDialog2 = new AlertDialog.Builder(PairedActivity.this).create();
                alertDialog2.setTitle(PairedActivity.this.getString(R.string.device_not_supported));
                alertDialog2.setMessage(PairedActivity.this.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                alertDialog2.setButton(-1, PairedActivity.this.getString(R.string.ok_), (dialog, which) -> {
                    dialog.dismiss();
                });
                alertDialog2.show();
            }
        });


        // Back simply calls onBackPressed, which finishes the screen through the normal back
        // handling.
        back.setOnClickListener(view -> onBackClick(view));
        // Run last so the spinner's first selection callback finds every view already bound.
        setupSpinner();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this object, so closing an older copy does not
        // erase a newer instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Sets the name field from the spinner position. For example, with devicename "My TV",
        // position 2 gives "Bedroom My TV". The room tiles are not re-highlighted here.
        switch (position) {
            case 0:
                deviceNameEdit.setText(getIntent().getStringExtra("devicename"));
                return;
            case 1:
                deviceNameEdit.setText("Living Room " + getIntent().getStringExtra("devicename"));
                return;
            case 2:
                deviceNameEdit.setText("Bedroom " + getIntent().getStringExtra("devicename"));
                return;
            case 3:
                deviceNameEdit.setText("Study " + getIntent().getStringExtra("devicename"));
                return;
            case 4:
                deviceNameEdit.setText("Dining Room " + getIntent().getStringExtra("devicename"));
                return;
            case 5:
                deviceNameEdit.setText("Office " + getIntent().getStringExtra("devicename"));
                return;
            // Positions beyond 5 cannot come from the six-entry adapter, so they are ignored.
            default:
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }


    @Override
    protected void onPause() {
        // Hides the cursor and the keyboard when the screen leaves the foreground. The null check
        // covers a pause before the views are bound.
        super.onPause();
        EditText editText = deviceNameEdit;
        if (editText != null) {
            editText.setCursorVisible(false);
            hideKeyboard(deviceNameEdit, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, as delivered for an interrupted request, is ignored.
        if (permissions.length != 0) {
            boolean allGranted = true;
            // 0 is PERMISSION_GRANTED. If grantResults is empty while permissions is not,
            // allGranted stays true and the flow continues as though everything was granted.
            if (grantResults.length > 0) {
                int length = grantResults.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (grantResults[i] != 0) {
                        allGranted = false;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (!allGranted) {
                boolean showRationale = false;
                for (String perms : permissions) {
                    // While a rationale can still be shown, both storage permissions are requested
                    // again under code 1, once for each such permission in the loop.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms)) {
                        Log.d("denied", perms);
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    } else if (ContextCompat.checkSelfPermission(this, perms) == 0) {
                        Log.d("allowed", perms);
                    } else {
                        // A permission that is denied and has no rationale to show is taken as
                        // "never ask again", and it triggers the settings dialog after the loop.
                        Log.d("set to never ask again", perms);
                        showRationale = true;
                    }
                }
                if (showRationale) {
                    // The positive button is labelled Cancel and does nothing. The negative button
                    // is labelled OK and opens app settings. The dialog cannot be dismissed any
                    // other way.
                    new AlertDialog.Builder(this).setTitle(R.string.app_permission_required).setMessage(R.string.please_allow_permission_for_storage).setPositiveButton(R.string.cancel, (dialog, which) -> {
                    }).setNegativeButton(R.string.ok, (dialog, which) -> openAppSettings(dialog, which)).setCancelable(false).create().show();
                    return;
                }
                return;
            }
            // Only request code 1 sends the pairing request once every permission is granted.
            if (requestCode == 1) {
                String filename = getIntent().getStringExtra("remote_name") + "@" + deviceNameEdit.getText().toString() + "@".replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                sendPairingRequest();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EditText editText = deviceNameEdit;
        if (editText != null) {
            editText.setCursorVisible(false);
            hideKeyboard(deviceNameEdit, this);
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

    /**
     * Click handler for the room tiles. It highlights the tapped tile, clears the other five, and
     * sets the same prefixed name as the matching spinner position, without moving the spinner.
     */
    public void select_view(View view) {
        switch (view.getId()) {
            // Each case follows the same pattern: white_rect on the chosen tile, background color
            // 0 (transparent) on the rest, then the prefixed name.
            case R.id.ll_Livingroom:
                livingRoomLayout.setBackgroundResource(R.drawable.white_rect);
                defaultLayout.setBackgroundColor(0);
                bedroomLayout.setBackgroundColor(0);
                studyLayout.setBackgroundColor(0);
                diningRoomLayout.setBackgroundColor(0);
                officeLayout.setBackgroundColor(0);
                deviceNameEdit.setText("Living Room " + getIntent().getStringExtra("devicename"));
                return;
            case R.id.ll_Ofc:
                officeLayout.setBackgroundResource(R.drawable.white_rect);
                defaultLayout.setBackgroundColor(0);
                bedroomLayout.setBackgroundColor(0);
                studyLayout.setBackgroundColor(0);
                diningRoomLayout.setBackgroundColor(0);
                livingRoomLayout.setBackgroundColor(0);
                deviceNameEdit.setText("Office " + getIntent().getStringExtra("devicename"));
                return;
            case R.id.ll_Study:
                studyLayout.setBackgroundResource(R.drawable.white_rect);
                defaultLayout.setBackgroundColor(0);
                bedroomLayout.setBackgroundColor(0);
                livingRoomLayout.setBackgroundColor(0);
                diningRoomLayout.setBackgroundColor(0);
                officeLayout.setBackgroundColor(0);
                deviceNameEdit.setText("Study " + getIntent().getStringExtra("devicename"));
                return;
            case R.id.ll_bedroom:
                bedroomLayout.setBackgroundResource(R.drawable.white_rect);
                defaultLayout.setBackgroundColor(0);
                livingRoomLayout.setBackgroundColor(0);
                studyLayout.setBackgroundColor(0);
                diningRoomLayout.setBackgroundColor(0);
                officeLayout.setBackgroundColor(0);
                deviceNameEdit.setText("Bedroom " + getIntent().getStringExtra("devicename"));
                return;
            case R.id.ll_default:
                defaultLayout.setBackgroundResource(R.drawable.white_rect);
                livingRoomLayout.setBackgroundColor(0);
                bedroomLayout.setBackgroundColor(0);
                studyLayout.setBackgroundColor(0);
                diningRoomLayout.setBackgroundColor(0);
                officeLayout.setBackgroundColor(0);
                deviceNameEdit.setText(getIntent().getStringExtra("devicename"));
                return;
            case R.id.ll_diningroom:
                diningRoomLayout.setBackgroundResource(R.drawable.white_rect);
                defaultLayout.setBackgroundColor(0);
                bedroomLayout.setBackgroundColor(0);
                studyLayout.setBackgroundColor(0);
                livingRoomLayout.setBackgroundColor(0);
                officeLayout.setBackgroundColor(0);
                deviceNameEdit.setText("Dining Room " + getIntent().getStringExtra("devicename"));
                return;
            default:
                return;
        }
    }
}
