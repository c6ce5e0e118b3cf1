/*
 * Shows a searchable list of DVD player brands and, when one is tapped, fetches that brand's
 * remote codes from the server and opens the next remote screen. The brand list is normally the
 * shared AppState.savedRemotes list. When the activity is opened from a notification, it is
 * fetched instead, and the first category of the response fills AppState. Both requests run
 * through Retrofit callbacks behind a progress dialog, and on failure show a dialog whose retry
 * button repeats the same request. The static instance and the isClickEnabled flag are shared with
 * the callbacks so they can check the screen is still alive and block repeated taps.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.Remotelistactivity;
import com.brameza.irapptvremoteapp.aaKhichdi.model.CategoryListResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteDataResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.adapter.TvBrandAdapter;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectDvdActivity extends AppCompatActivity {
    ProgressDialog progressDialog;

    LinearLayout searchLayout;
    /**
     * Points at the live activity so callbacks and dialogs can check it before using it; set in
     * onCreate and cleared in onDestroy only when it still refers to this object.
     */
    public static SelectDvdActivity instance;
    TextView noDataView;
    ListView brandList;
    EditText searchInput;
    TvBrandAdapter brandAdapter;
    ImageView clearButton;
    /**
     * Cleared when a brand is tapped and set again in both loadRemoteCodes callbacks, so only one
     * codes request runs at a time.
     */
    boolean isClickEnabled = true;
    /**
     * Holds the current codes retry dialog so a new request or a later failure can dismiss it
     * before another one is shown.
     */
    AlertDialog dialog;

    @Override
    public void onBackPressed() {
        // Launches flagged as coming from a notification or from offline data go to the home
        // screen through AppUtils.redirectToHome; any other launch uses the default back
        // navigation.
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
        // When AppState reports the splash key empty the app is restarted and no views are bound,
        // so searchInput stays null; that is why onResume and onPause check it before use.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(SelectDvdActivity.this);
        } else {
            setContentView(R.layout.activity_select_ac_new);
            if (AppState.isAdEnabled(getApplicationContext())) {
                // The callback ignores whether the ad was shown and returns null only to satisfy
                // the callback's return type.
                InterstitialAdHelper.Companion.showInterstitialAd(this, false, adShown -> {

                    return null;
                });
            }
            searchLayout = findViewById(R.id.ll_search);
            ImageView back = findViewById(R.id.id_back);
            LinearLayout ll_ac_more = findViewById(R.id.get_more_ac_brands);
            instance = this;
            ImageView iv_more = findViewById(R.id.id_more);
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only reacts when AppUtils.isContextValid returns false for the
                    // current instance, and then shows the not-supported dialog; otherwise a tap
                    // does nothing.
                    if (!AppUtils.isContextValid(SelectDvdActivity.instance)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SelectDvdActivity.instance).create();
                        alertDialog.setTitle(getString(R.string.device_not_supported));
                        alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                        alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok_), (dialog, which) -> dialog.dismiss());
                        alertDialog.show();
                    }
                }
            });

            // The search box is shown only when there is at least one brand to search.
            if (AppState.savedRemotes.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }

            ((TextView) findViewById(R.id.header_select)).setText(R.string.select_dvd_brand);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            brandList = (ListView) findViewById(R.id.listviewACBrand);
            noDataView = findViewById(R.id.nodata);
            searchInput = findViewById(R.id.ed_search);
            clearButton = findViewById(R.id.id_cross);

            // The cursor stays hidden until the field is tapped; showKeyboard turns it on, and
            // onResume and onPause turn it off again.
            searchInput.setCursorVisible(false);

            // Normal launches bind the brands already held in AppState.savedRemotes. Notification
            // launches fetch them instead, and brandAdapter stays null until that response
            // arrives, so typing before then does not filter anything.
            if (!getIntent().getBooleanExtra("isFromNotification", false)) {
                brandAdapter = new TvBrandAdapter(this, AppState.savedRemotes);
                brandList.setAdapter(brandAdapter);
            } else {
                loadRemoteBrands();
            }

            searchInput.setOnClickListener(v -> showKeyboard(v));

            // input search
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // filtering data

                    if (brandAdapter != null) {
                        // The filtered result replaces AppState.savedRemotes, which is the same
                        // list the item click handler indexes. After typing, a tap at position 0
                        // therefore selects the first matching brand, not the first brand overall.
                        AppState.savedRemotes = brandAdapter.filter(s.toString());
                    }
                    // The clear button is visible only while the field holds text.
                    if (searchInput.getText().toString().equalsIgnoreCase("")) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }

                    // The empty view and the list swap visibility on the size of whatever
                    // AppState.savedRemotes now holds, so zero matches shows the no-data message
                    // in place of the list.
                    if (AppState.savedRemotes.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        brandList.setVisibility(View.GONE);

                    } else {
                        noDataView.setVisibility(View.GONE);
                        brandList.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // clear search text
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires onTextChanged, which filters again with an empty
                    // query and hides the clear button.
                    searchInput.setText("");

                }
            });

            // on click list item
            brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // The flag is cleared before the request starts, so a second tap on any row is
                    // ignored until a callback sets it back.
                    if (isClickEnabled) {
                        isClickEnabled = false;
                        loadRemoteCodes(AppState.savedRemotes.get(position).getId(), AppState.savedRemotes.get(position).getName());
                    }
                }
            });
        }
    }

    /**
     * Fetches the category list and binds the first category's brands. The progress dialog is
     * shown only while the activity is alive and cannot be cancelled by the user.
     */
    private void loadRemoteBrands() {
        if (SelectDvdActivity.instance != null && !SelectDvdActivity.instance.isFinishing()) {
            progressDialog = ProgressDialog.show(SelectDvdActivity.this, "", getString(R.string.loading), true, false);
        }

        RemoteApi service = new ApiClient().buildRetrofit().create(RemoteApi.class);

        // Concatenating with an empty string turns a null token into the text "null" rather than
        // passing null. The key joins two NDKHelper values with "///", and the language falls back
        // to "english" when no preference is stored.
        service.fetchCategories("" + FirebaseInstanceId.getInstance().getToken(),
                NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(),
                PreferenceStore.readStringOrDefault(this, "APP_LANGUAGE", "english")).enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onFailure(Call<CategoryListResponse> d, Throwable th) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
                Log.d("FAILURE", "onFailure: " + th.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + th.getMessage());
                Log.d("FAILURE", "onFailure: " + th.getStackTrace());

                // The failure is classified by its text: "connect timed out" or "timeout" gives
                // the timeout dialog, which cannot be cancelled; anything else gives the
                // cancellable network dialog. Both dialogs retry loadRemoteBrands.
                if (th.toString().contains("connect timed out") || th.toString().contains("timeout")) {
                    showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else {

                    if (SelectDvdActivity.this != null) {
                        try {
                            showErrorDialog(
                                    getString(R.string.network_error),
                                    getString(R.string.network_offline),
                                    "network"
                            );
                        } catch (Exception e) {
                            Log.e("EXCEPTION", "onFailure: " + e.getLocalizedMessage());
                        }
                    }
                }
            }

            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                // The progress dialog is dismissed only if the activity is not finishing.
                if (progressDialog != null && !SelectDvdActivity.this.isFinishing()) {
                    progressDialog.dismiss();
                }

                Log.i("KEYYEYE_onResponse", new Gson().toJson(response.body()));

                try {
                    if (response.isSuccessful()) {
                        Log.i("KEYYEYE_isSuccessful", "isSuccessful");
                        // The response is successful
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");
                            // Only the first category is used: its name becomes currentRemoteName,
                            // and its brands fill both savedRemotes and defaultRemotes. An empty
                            // data list makes get(0) throw, which lands in the catch below and
                            // shows the network error dialog.
                            AppState.deviceModels.clear();
                            AppState.deviceModels.addAll(response.body().getData());
                            AppState.currentRemoteName = AppState.deviceModels.get(0).getName();
                            AppState.savedRemotes = AppState.deviceModels.get(0).getBrands();
                            AppState.defaultRemotes = AppState.deviceModels.get(0).getBrands();
                            brandAdapter = new TvBrandAdapter(SelectDvdActivity.this, AppState.savedRemotes);
                            brandList.setAdapter(brandAdapter);
                            // The search box is shown because a brand list now exists to filter.
                            searchLayout.setVisibility(View.VISIBLE);

                            Log.i("KEYYEYE_isSuccessful", "" + response.body().getData().size());
                        } else {

                            Toast.makeText(SelectDvdActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // Show an Error Msg at Something went Wrong
                        Toast.makeText(SelectDvdActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, such as a null body or empty data, is
                    // handled like a network failure, with a dialog that retries the category
                    // request.
                    e.printStackTrace();
                    Log.e("CATCH", "onResponse: " + e.getLocalizedMessage());
                    progressDialog.dismiss();

                    if (SelectDvdActivity.this != null) {
                        try {
                            showErrorDialog(
                                    getString(R.string.network_error),
                                    getString(R.string.network_offline),
                                    "network"
                            );
                        } catch (Exception ex) {
                            Log.e("EXCEPTION", "onFailure: " + ex.getLocalizedMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the codes for one brand. brandId and brandName are captured by the callbacks so a
     * retry dialog can repeat exactly this request.
     */
    private void loadRemoteCodes(int brandId, String brandName) {
        if (SelectDvdActivity.instance != null && !SelectDvdActivity.instance.isFinishing()) {
            progressDialog = ProgressDialog.show(SelectDvdActivity.instance, "", getString(R.string.loading), true, false);
        }

        // A retry dialog left over from an earlier failure is closed before the new attempt
        // starts.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        RemoteApi service = new ApiClient().buildRetrofit().create(RemoteApi.class);

        // Uses the same key format as the category request.
        String key = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();

        service.fetchRemote(
                FirebaseInstanceId.getInstance().getToken(), key, brandId
        ).enqueue(new Callback<RemoteDataResponse>() {
            @Override
            public void onResponse(Call<RemoteDataResponse> call, Response<RemoteDataResponse> response) {

                // Taps are re-enabled first, so every outcome of this response allows another
                // selection.
                isClickEnabled = true;
                if (!SelectDvdActivity.this.isFinishing() && SelectDvdActivity.instance != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The search box is shown whenever a codes response arrives, whatever its content.
                searchLayout.setVisibility(View.VISIBLE);

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            // The encoded codes go through NDKHelper.gethelp, and the result is
                            // parsed as a JSON array; text that is not a JSON array throws and
                            // reaches the catch. currentRemoteId keeps the raw encoded string, and
                            // bannerIndex is the entry count, so a 12-entry array stores 12.
                            String decodedRemoteData = NDKHelper.gethelp(response.body().getData().getRemoteCodes());
                            AppState.remoteDataArray = new JSONArray(decodedRemoteData);
                            AppState.currentRemoteId = response.body().getData().getRemoteCodes();
                            AppState.bannerIndex = AppState.remoteDataArray.length();
                            AppState.lastErrorCode = response.body().getData().getErrorCode();

                            // When isContextValid is false the app goes to Remotelistactivity,
                            // otherwise to RemoteLetsStartActivity. Both receive the type "DVD
                            // Player" and the tapped brand name.
                            if (!AppUtils.isContextValid(instance)) {
                                Intent intent = new Intent(instance, Remotelistactivity.class);
                                intent.putExtra("type", "DVD Player");
                                intent.putExtra("remote_name", brandName);
                                startActivity(intent);
                                SelectDvdActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                Intent intent = new Intent(instance, RemoteLetsStartActivity.class);
                                intent.putExtra("type", "DVD Player");
                                intent.putExtra("remote_name", brandName);
                                startActivity(intent);
                                SelectDvdActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        } else {
                            // A non-"1" status shows the server's message; the user stays on the
                            // list and can tap again.
                            Toast.makeText(instance, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Show an Error Msg at Something went Wrong
                        Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();

                    // The search box visibility is recomputed from the current list, so it is
                    // hidden again when no brands remain.
                    if (AppState.savedRemotes.size() > 0) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }

                    if (instance != null) {
                        showRetryDialog(
                                brandId,
                                brandName,
                                getString(R.string.network_error),
                                getString(R.string.network_offline),
                                "network"
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<RemoteDataResponse> call, Throwable error) {
                isClickEnabled = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The same visibility rule as in the catch above restores the search box after a
                // failed request.
                if (AppState.savedRemotes.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }

                // Any earlier retry dialog is dismissed so only the one created below stays on
                // screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.d("FAILURE", "onFailure: " + error.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + error.getMessage());
                Log.d("FAILURE", "onFailure: " + error.getStackTrace());

                // The same text check as for categories decides the dialog type. The timeout
                // dialog cannot be cancelled, so the user can only leave it through its retry
                // button.
                if (error.toString().contains("connect timed out") || error.toString().contains("timeout")) {
                    showRetryDialog(
                            brandId,
                            brandName,
                            getString(R.string.time_out),
                            getString(R.string.connect_time_out),
                            "timeout"
                    );
                } else {
                    if (instance != null) {
                        showRetryDialog(
                                brandId,
                                brandName,
                                getString(R.string.network_error),
                                getString(R.string.network_offline),
                                "network"
                        );
                    }
                }
            }
        });
    }

    /**
     * Closes the dialog before starting a new request, so the progress dialog is not stacked under
     * it; which is unused.
     */
    private void retryLoadBrands(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadRemoteBrands();
    }

    /**
     * Repeats the codes request for the same brand after closing the dialog.
     */
    private void retryLoadCodes(int brandId, String brandName, DialogInterface dialog, int which) {
        dialog.dismiss();
        loadRemoteCodes(brandId, brandName);
    }


    /**
     * The passed view is unused; the keyboard is always requested for searchInput, and its cursor
     * is made visible first.
     */
    private void showKeyboard(View view) {
        searchInput.setCursorVisible(true);
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        super.onResume();
        // Leaving or returning to the screen hides the cursor and keyboard, undoing showKeyboard.
        if (searchInput != null) {
            searchInput.setCursorVisible(false);
            hideKeyboard(searchInput, instance);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this object, so a newer instance
        // that already replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (searchInput != null) {
            // Same cleanup as onResume, so the keyboard does not stay open while another screen is
            // shown.
            searchInput.setCursorVisible(false);
            hideKeyboard(searchInput, instance);
        }
    }

    // hide keyboard code
    public void hideKeyboard(View v, Activity context) {
        // Uses the view's window token with no flags, so the keyboard attached to that window is
        // hidden.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Every dialog built here retries the brand list, whatever the error. It can be cancelled only
     * when errorType is "network"; timeout dialogs can only be left through their retry button.
     */
    private void showErrorDialog(String title, String message, String errorType) {
        AlertDialog alertDialog = new AlertDialog.Builder(SelectDvdActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(errorType.equals("network"));
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> retryLoadBrands(dialog, which));
        alertDialog.show();
    }

    private void showRetryDialog(
            int brandId,
            String brandName,
            String title,
            String message,
            String errorType
    ) {
        // Built on the static instance and stored in the dialog field so later requests and
        // failures can dismiss it; it is cancellable only for "network" errors.
        dialog = new AlertDialog.Builder(SelectDvdActivity.instance).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(errorType.equals("network"));
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.retry), (dialogInterface, which) -> retryLoadCodes(brandId, brandName, dialogInterface, which));
        dialog.show();
    }
}
