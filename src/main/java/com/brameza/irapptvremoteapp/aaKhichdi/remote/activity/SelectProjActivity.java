/*
 * Shows a searchable list of remotes for one brand category and, when a row is tapped, downloads
 * that remote's data and opens the next remote screen. The list is either the one already held in
 * AppState.savedRemotes or, when the screen is opened from a notification, the first model's
 * remotes from a category request made by loadBrands. A row tap goes through onBrandItemClick to
 * openRemote. Its Retrofit callback decodes the payload into AppState fields and starts
 * Remotelistactivity or RemoteLetsStartActivity. The search box rewrites AppState.savedRemotes
 * with the filtered list, and item clicks and visibility checks all read that shared list.
 * Failures open retry dialogs that call the same loader again.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.adapter.TvBrandAdapter;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.Remotelistactivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.model.CategoryListResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteDataResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectProjActivity extends AppCompatActivity {

    EditText searchEditText;
    ImageView clearImage;
    ListView brandListView;
    TvBrandAdapter brandAdapter;
    TextView noDataText;
    /**
     * Set in onCreate and used as the Context for dialogs, intents and toasts inside the network
     * callbacks. onDestroy clears it only while it still points at this activity, so a newer
     * screen's reference is not wiped when an older one is destroyed.
     */
    public static SelectProjActivity instance;
    ProgressDialog progressDialog;
    /**
     * Holds the last dialog built by showRetryDialog, so openRemote and its failure callback can
     * dismiss it before a new request starts or another dialog is shown.
     */
    AlertDialog retryDialog;
    LinearLayout searchLayout;
    /**
     * Guards against starting a second remote download while one is in flight. It is cleared in
     * onBrandItemClick and restored at the start of both openRemote callbacks.
     */
    boolean canClick = true;

    /**
     * Fetches the category list, refills AppState.deviceModels and puts the first model's remotes
     * on screen. On Android, Retrofit runs these callbacks on the main thread, so they can touch
     * views directly.
     */
    private void loadBrands() {
        // The loading dialog is non-cancelable and only created while instance is set and not
        // finishing. Otherwise progressDialog keeps whatever it held before.
        if (instance != null && !instance.isFinishing())
            progressDialog = ProgressDialog.show(SelectProjActivity.this, "", getString(R.string.loading), true, false);

        RemoteApi api = new ApiClient().buildRetrofit().create(RemoteApi.class);

        // Sends the Firebase token, a string joined from two NDKHelper values with "///", and the
        // language stored under "APP_LANGUAGE", defaulting to "english". Prefixing with "" turns a
        // null token into the text "null" rather than passing null.
        api.fetchCategories("" + FirebaseInstanceId.getInstance().getToken(), "" + NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(), PreferenceStore.readStringOrDefault(this, "APP_LANGUAGE", "english")).enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, final Response<CategoryListResponse> response) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.dismiss();
                }
                Log.i("KEYYEYE_onResponse", new Gson().toJson(response.body()));
                try {
                    if (response.isSuccessful()) {
                        Log.i("KEYYEYE_isSuccessful", "isSuccessful");
                        // An HTTP success alone is not enough. The body's response code must also
                        // equal "1", ignoring case, or the server's message is shown as a toast
                        // instead.
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                            Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");

                            // clear followed by addAll replaces the contents of the existing list
                            // object, so any other holder of that list sees the new models.
                            AppState.deviceModels.clear();
                            AppState.deviceModels.addAll(response.body().getAllChilds());

                            // An empty child list leaves an empty brand list on screen.
                            if (!AppState.deviceModels.isEmpty()) {
                                // Only the first model is used. Its name becomes
                                // currentRemoteName, and both savedRemotes and defaultRemotes are
                                // assigned the result of its getRemotes().
                                AppState.currentRemoteName = AppState.deviceModels.get(0).getName();
                                AppState.savedRemotes = AppState.deviceModels.get(0).getRemotes();
                                AppState.defaultRemotes = AppState.deviceModels.get(0).getRemotes();
                            } else {
                                AppState.savedRemotes = new ArrayList<>();
                                AppState.defaultRemotes = new ArrayList<>();
                            }
                            // A new adapter is built over savedRemotes so that later search
                            // filtering starts from this freshly loaded list.
                            brandAdapter = new TvBrandAdapter(SelectProjActivity.this, AppState.savedRemotes);
                            brandListView.setAdapter(brandAdapter);

                            searchLayout.setVisibility(View.VISIBLE);
                            Log.i("KEYYEYE_isSuccessful", "" + response.body().getAllChilds().size());
                        } else {
                            Toast.makeText(SelectProjActivity.this, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(SelectProjActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("CATCH", "onResponse: " + e.getLocalizedMessage());
                    progressDialog.dismiss();
                    if (SelectProjActivity.this != null) {
                        try {
                            showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                        } catch (Exception exc) {
                            Log.e("EXCEPTION", "onFailure: " + exc.getLocalizedMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());
                // Timeouts are detected by text in t.toString(). For example, a message containing
                // "connect timed out" selects type "timeout", so showErrorDialog makes the dialog
                // non-cancelable. Any other failure gets the cancelable "network" dialog.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else {
                    if (SelectProjActivity.this != null) {
                        try {
                            showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                        } catch (Exception exc) {
                            Log.e("EXCEPTION", "onFailure: " + exc.getLocalizedMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Downloads one remote by id. name is only carried through to the next screen and to the retry
     * dialog. Any open retry dialog is closed first, so retries do not stack dialogs.
     */
    private void openRemote(final int id, final String name) {
        if (!isFinishing() && instance != null)
            progressDialog = ProgressDialog.show(instance, "", getString(R.string.loading), true, false);

        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        RemoteApi api = new ApiClient().buildRetrofit().create(RemoteApi.class);
        // The same joined NDKHelper string that loadBrands sends as its second argument.
        String token = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();
        api.fetchRemote(FirebaseInstanceId.getInstance().getToken(), token, id).enqueue(new Callback<RemoteDataResponse>() {
            @Override
            public void onResponse(Call<RemoteDataResponse> call, final Response<RemoteDataResponse> response) {
                // Clicks are re-enabled before anything else in both callbacks, so the list
                // accepts taps again whatever the outcome.
                SelectProjActivity.this.canClick = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                searchLayout.setVisibility(View.VISIBLE);

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                            // The encoded payload goes through NDKHelper.gethelp and is then
                            // parsed as a JSON array. A parse failure throws and reaches the catch
                            // block, which offers a retry for the same id and name.
                            AppState.remoteDataArray = new JSONArray(NDKHelper.gethelp(response.body().getData().getEncodedData()));

                            // currentRemoteId stores the encoded payload string itself, not the id
                            // argument that was requested.
                            AppState.currentRemoteId = response.body().getData().getEncodedData();

                            // bannerIndex is set to the entry count, so a decoded array of 12
                            // entries gives 12.
                            AppState.bannerIndex = AppState.remoteDataArray.length();
                            AppState.lastErrorCode = response.body().getData().getErrorCode();

                            // The target screen depends on AppUtils.isContextValid(instance).
                            // False opens Remotelistactivity and true opens
                            // RemoteLetsStartActivity. Both receive type "Projector" and the
                            // tapped remote's name.
                            if (!AppUtils.isContextValid(instance)) {
                                Intent i = new Intent(instance, Remotelistactivity.class);
                                i.putExtra("type", "Projector");
                                i.putExtra("remote_name", name);
                                startActivity(i);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                Intent i = new Intent(instance, RemoteLetsStartActivity.class);
                                i.putExtra("type", "Projector");
                                i.putExtra("remote_name", name);
                                startActivity(i);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        } else {
                            Toast.makeText(instance, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // The search bar stays visible only if the current, possibly filtered,
                    // savedRemotes list has rows.
                    if (AppState.savedRemotes.size() > 0) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                    if (instance != null) {
                        showRetryDialog(id, name, getString(R.string.network_error), getString(R.string.network_offline), "network");
                    }
                }
            }

            @Override
            public void onFailure(Call<RemoteDataResponse> call, Throwable t) {
                SelectProjActivity.this.canClick = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (AppState.savedRemotes.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                if (retryDialog != null && retryDialog.isShowing()) {
                    retryDialog.dismiss();
                }
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());
                // Uses the same text match as loadBrands to choose a timeout or network dialog.
                // Either dialog's Retry reruns openRemote with the same id and name.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    showRetryDialog(id, name, getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else {
                    if (instance != null) {
                        showRetryDialog(id, name, getString(R.string.network_error), getString(R.string.network_offline), "network");
                    }
                }
            }
        });



    }

    /**
     * Dismisses the dialog that was clicked before reloading, so the new loading dialog is not
     * left underneath it.
     */
    private void retryLoadBrands(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadBrands();
    }

    /**
     * Dismisses the clicked dialog and repeats the download for the same remote. openRemote also
     * closes retryDialog on its own.
     */
    private void retryOpenRemote(int id, String name, DialogInterface dialog, int which) {
        dialog.dismiss();
        openRemote(id, name);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The cursor, hidden in onCreate, onPause and onResume, is shown only when the user taps the
     * field, and the soft keyboard is requested for it.
     */
    private void onSearchClick(View v) {
        searchEditText.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Setting empty text fires the TextWatcher, which re-filters with "" and hides the clear icon.
     */
    private void onClearClick(View v) {
        searchEditText.setText("");
    }

    /**
     * canClick is cleared here and set back only in the success and failure callbacks of
     * openRemote, so a second tap is ignored while a remote is loading. The position indexes
     * AppState.savedRemotes, which the search filter replaces, so it matches the filtered rows on
     * screen.
     */
    private void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (canClick) {
            canClick = false;
            openRemote(AppState.savedRemotes.get(position).getId(), AppState.savedRemotes.get(position).getName());
        }
    }

    @Override
    public void onBackPressed() {
        // Opening the screen from a notification or from offline data sends Back to
        // AppUtils.redirectToHome. Any other entry uses the default back behaviour.
        if (getIntent().getBooleanExtra("isFromNotification", false)) {
            AppUtils.redirectToHome(this);
        } else if (getIntent().getBooleanExtra("isFromOfflineData", false)) {
            AppUtils.redirectToHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // When the splash key is empty the app is restarted and onCreate returns before
        // setContentView. Without that return, the findViewById calls below would return null and
        // the setVisibility calls would fail.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
            return;
        }

        setContentView(R.layout.activity_select_ac_new);

        // The interstitial is shown only when ads are enabled, and its completion callback ignores
        // the result.
        if (AppState.isAdEnabled(getApplicationContext())) {
            InterstitialAdHelper.Companion.showInterstitialAd(this, false, adShown -> null);
        }

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        ImageView backImage = (ImageView) findViewById(R.id.id_back);
        LinearLayout getMoreLayout = (LinearLayout) findViewById(R.id.get_more_ac_brands);
        // Assigned before loadBrands can run, because loadBrands shows its loading dialog only
        // while instance is non-null.
        instance = this;
        ImageView more = (ImageView) findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" button only reacts when AppUtils.isContextValid is false, showing a
                // dismiss-only not-supported dialog. Otherwise the tap does nothing.
                if (!AppUtils.isContextValid(instance)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(instance).create();

                    alertDialog.setTitle(getString(R.string.device_not_supported));

                    alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_), (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                }
            }
        });
        // On first display the search bar is shown only if there are already remotes to search.
        if (AppState.savedRemotes.size() > 0) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.header_select)).setText(R.string.select_proj_brand);

        backImage.setOnClickListener(v -> onBackClick(v));

        brandListView = (ListView) findViewById(R.id.listviewACBrand);
        noDataText = (TextView) findViewById(R.id.nodata);
        searchEditText = (EditText) findViewById(R.id.ed_search);
        clearImage = (ImageView) findViewById(R.id.id_cross);
        // The cursor starts hidden so the field does not look active until it is tapped.
        searchEditText.setCursorVisible(false);

        // The brand list is fetched from the server only when the screen is opened from a
        // notification. Otherwise it shows the remotes already held in AppState.savedRemotes.
        if (!getIntent().getBooleanExtra("isFromNotification", false)) {
            brandAdapter = new TvBrandAdapter(this, AppState.savedRemotes);
            brandListView.setAdapter(brandAdapter);
        } else {
            loadBrands();
        }

        searchEditText.setOnClickListener(v -> onSearchClick(v));

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This overwrites the shared AppState.savedRemotes with the filtered result. Item
                // clicks and the search bar visibility checks read this list, so they follow the
                // current filter rather than the full brand list.
                AppState.savedRemotes = brandAdapter.filter(s.toString());
                // The clear icon appears only while the box holds text.
                if (searchEditText.getText().toString().equalsIgnoreCase(""))
                    clearImage.setVisibility(View.GONE);
                else
                    clearImage.setVisibility(View.VISIBLE);
                // An empty filter result swaps the list for the no-data text. For example, a query
                // matching no remote name gives size 0, so nodata is shown and the list is hidden.
                if (AppState.savedRemotes.size() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                    brandListView.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.GONE);
                    brandListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearImage.setOnClickListener(v -> onClearClick(v));

        brandListView.setOnItemClickListener((parent, view, position, id) -> onBrandItemClick(parent, view, position, id));

    }

    /**
     * Error dialog for the category request. Its single Retry button dismisses the dialog and
     * calls loadBrands. It can be cancelled only for type "network", not for "timeout".
     */
    private void showErrorDialog(String title, String message, String type) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setCancelable(type.equals("network"));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> retryLoadBrands(dialog, which));

        alertDialog.show();
    }

    /**
     * Retry dialog for one remote download. Nothing is shown once the activity is finishing or
     * instance is null. The dialog is kept in retryDialog so a later openRemote can dismiss it.
     */
    private void showRetryDialog(int id, String name, String title, String message, String type) {
        if (!isFinishing() && instance != null) {
            retryDialog = new AlertDialog.Builder(instance).create();

            retryDialog.setTitle(title);

            retryDialog.setMessage(message);

            retryDialog.setCancelable(type.equals("network"));

            retryDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> retryOpenRemote(id, name, dialog, which));

            retryDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers onCreate returning early before the views were bound, since
        // onPause and onResume still run afterwards.
        if (searchEditText != null) {
            searchEditText.setCursorVisible(false);
            hideKeyboard(searchEditText, instance);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the cursor and keyboard on resume means returning to this screen does not bring
        // the keyboard back up.
        if (searchEditText != null) {
            searchEditText.setCursorVisible(false);
            hideKeyboard(searchEditText, instance);
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view, through the input method
     * service obtained from the given activity.
     */
    public void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
