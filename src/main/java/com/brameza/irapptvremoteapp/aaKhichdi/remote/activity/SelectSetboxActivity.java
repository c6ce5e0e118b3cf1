/*
 * Lists set-top box brands and turns the chosen brand into loaded remote data. Brands come from
 * AppState.savedRemotes, or, when the screen is opened from a notification, from a category
 * request whose first category fills AppState. Typing in the search box filters the adapter and
 * writes the result back into AppState.savedRemotes, which item clicks then index. A click fetches
 * that brand's remote data into AppState, then either saves it to preferences and finishes, or
 * opens the next screen. Failed requests show retry dialogs that rerun the same request, and the
 * static instance serves as the context for these callbacks until onDestroy clears it.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

import androidx.annotation.NonNull;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shows the brand list screen and runs the two network requests behind it: the brand categories
 * and the remote data for one brand.
 */
public class SelectSetboxActivity extends AppCompatActivity {

    EditText searchEdit;
    TvBrandAdapter brandAdapter;
    ImageView clearIcon;
    ListView brandList;
    TextView noDataText;
    LinearLayout searchLayout;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    /**
     * Guards against double taps on the list. It is set false when a remote request starts and
     * back to true in both callbacks, so only one request for a brand runs at a time.
     */
    boolean clickEnabled = true;
    /**
     * Static handle to the live screen, used as the context for dialogs, toasts and preference
     * writes inside the Retrofit callbacks; onDestroy resets it to null.
     */
    public static SelectSetboxActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // When this check restarts the app, no layout is set and every view field stays null,
        // which is why onPause and onResume test searchEdit for null.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else {

            setContentView(R.layout.activity_select_ac_new);
            // The interstitial is only preloaded here, and only when ads are enabled.
            if (AppState.isAdEnabled(getApplicationContext())) {
                InterstitialAdHelper.Companion.loadInterstitialAd(this, false, () -> null);
            }
            ImageView backView = findViewById(R.id.id_back);
            searchLayout = findViewById(R.id.ll_search);
            LinearLayout getMoreBrands = findViewById(R.id.get_more_ac_brands);
            instance = this;


            // The search bar is shown only when there are brands to search. In the notification
            // path the list may still be empty here, and the success callback makes the bar
            // visible later.
            if (AppState.savedRemotes.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }

            ImageView idMore = findViewById(R.id.id_more);
            idMore.setOnClickListener(v -> {

            });

            TextView textView = findViewById(R.id.header_select);
            textView.setText(R.string.select_stb_brand);

            backView.setOnClickListener(this::onBackClick);
            brandList = findViewById(R.id.listviewACBrand);
            noDataText = findViewById(R.id.nodata);
            searchEdit = findViewById(R.id.ed_search);
            clearIcon = findViewById(R.id.id_cross);
            searchEdit.setCursorVisible(false);

            // Normally the brands come from the list already in AppState. When opened from a
            // notification they are fetched from the server, and the adapter is created in the
            // response.
            if (!getIntent().getBooleanExtra("isFromNotification",
                    false)) {
                // The adapter and AppState share the same list, so later filtering and clicks stay
                // aligned with what is shown.
                brandAdapter = new TvBrandAdapter(this, AppState.savedRemotes);
                brandList.setAdapter(brandAdapter);
            } else {
                fetchBrands();
            }

            {
                searchEdit.setOnClickListener(this::onSearchClick);
                searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        // In the notification path the adapter is null until the categories
                        // arrive, so typing before then filters nothing.
                        if (brandAdapter != null) {
                            // The filter result replaces the shared list, so onBrandItemClick
                            // reads positions from the filtered list the user sees, not from the
                            // full one.
                            AppState.savedRemotes = brandAdapter.filter(s.toString());
                        }
                        if (!searchEdit.getText().toString().equalsIgnoreCase("")) {
                            clearIcon.setVisibility(View.VISIBLE);
                        } else {
                            clearIcon.setVisibility(View.GONE);
                        }

                        // An empty filter result swaps the list for the no-data text, for example
                        // when the typed text matches no brand.
                        if (AppState.savedRemotes.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                            brandList.setVisibility(View.GONE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                            brandList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                clearIcon.setOnClickListener(this::onClearClick);
                // Clicks pass the list position on to onBrandItemClick, which uses it as an index
                // into AppState.savedRemotes.
                brandList.setOnItemClickListener((adapterView, view, i, l) -> onBrandItemClick(adapterView, view, i, l));
            }


        }
    }

    /**
     * Requests the categories and, on status "1", fills AppState.deviceModels and binds the first
     * category's remotes to a new adapter. Retry from showErrorDialog calls this again.
     */
    private void fetchBrands() {
        // Show progress dialog if activity is valid
        if (instance != null && !instance.isFinishing()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);
        }

        // Create retrofit instance and API service
        ApiClient apiService = new ApiClient();
        // A new Retrofit client is built for each call, and nothing is cached between requests.
        Retrofit retrofit = apiService.buildRetrofit();
        RemoteApi apiClient = retrofit.create(RemoteApi.class);

        // Call the API to fetch categories
        Call<CategoryListResponse> getAllModelList = apiClient.fetchCategories(
                "" + FirebaseInstanceId.getInstance().getToken(),
                NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(),
                PreferenceStore.readStringOrDefault(SelectSetboxActivity.this, "APP_LANGUAGE", "english")
        );

        // Handle API response
        getAllModelList.enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryListResponse> call,
                                   @NonNull Response<CategoryListResponse> response) {
                // Check if activity is valid and dismiss progress dialog
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.dismiss();
                }

                // Gson turns a null body into the text "null", so this log line runs even for
                // unsuccessful responses.
                Log.i("KEYYEYE_onResponse", "" + new Gson().toJson(response.body()));
                try {
                    // Any exception below, including a null body or a missing status, falls into
                    // the catch block and shows the network error dialog.
                    if (response.isSuccessful()) {

                        Log.i("KEYYEYE_isSuccessful", "isSuccessful");

                        // Check if API call was successful
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");

                            // Fetch STB brands from response and update UI
                            AppState.deviceModels.clear();
                            // The old models are cleared first, so a retry replaces the list
                            // instead of adding to it.
                            AppState.deviceModels.addAll(response.body().getData());


                            // Set the current remote, saved remotes, and initial remotes
                            AppState.currentRemoteName = AppState.deviceModels.get(0).getName();
                            // Only the first category is used. If the data list is empty, get(0)
                            // throws, and the catch block shows the network error dialog.
                            AppState.savedRemotes = AppState.deviceModels.get(0).getRemotes();
                            AppState.defaultRemotes = AppState.deviceModels.get(0).getRemotes();

                            // Set the adapter and show the search layout
                            brandAdapter = new TvBrandAdapter(SelectSetboxActivity.this, AppState.savedRemotes);
                            brandList.setAdapter(brandAdapter);
                            searchLayout.setVisibility(View.VISIBLE);
                            Log.i("KEYYEYE_isSuccessful", "" + response.body().getData().size());
                        } else {
                            // Display error message if API call failed
                            Toast.makeText(SelectSetboxActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Display error message if response was not successful
                        Toast.makeText(SelectSetboxActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse or data error here is shown to the user as the same network-offline
                    // dialog as a real connection failure.
                    Log.e("CATCH", "onResponse: " + e.getLocalizedMessage());
                    progressDialog.dismiss();
                    try {
                        showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                    } catch (Exception exception) {
                        Log.e("EXCEPTION", "onFailure: " + exception.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryListResponse> call, @NonNull Throwable t) {
                try {
                    // Dismiss progress dialog if it is showing
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }

                // Log failure message
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());

                // The dialog type is chosen from the exception text. For example, a failure whose
                // text contains "timeout" gets the time-out dialog, which cannot be cancelled, and
                // any other failure gets the network dialog, which can.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    // Show time out error dialog
                    showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else {
                    try {
                        showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                    } catch (Exception e) {
                        Log.e("EXCEPTION", "onFailure: " + e.getLocalizedMessage());
                    }
                }
            }
        });
    }


    /**
     * Fetches the remote data for one brand id. On status "1" it decodes that data into
     * AppState.remoteDataArray and then routes on AppState.isConnected. On failure it offers a
     * retry with the same brandId and remoteName.
     */
    private void fetchBrandRemotes(final int brandId, final String remoteName) {
        if (instance != null && !instance.isFinishing()) {
            progressDialog = ProgressDialog.show(instance, "", "" + getString(R.string.loading), true, false);
        }

        // A retry dialog left open from an earlier failure is closed before the new request
        // starts.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        ApiClient apiService = new ApiClient();
        Retrofit retrofit = apiService.buildRetrofit();
        RemoteApi apiClient = retrofit.create(RemoteApi.class);

        // The same two NDKHelper values, joined by "///", are sent with both requests.
        String lock = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();

        Call<RemoteDataResponse> remoteDataCall = apiClient
                .fetchRemote(FirebaseInstanceId.getInstance().getToken(), lock, brandId);

        remoteDataCall.enqueue(new Callback<RemoteDataResponse>() {
            @Override
            public void onResponse(Call<RemoteDataResponse> call, Response<RemoteDataResponse> response) {
                // The click guard is released before anything else, so an exception later in this
                // callback still leaves the list clickable.
                clickEnabled = true;

                // Hide the progress dialog if it is showing
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Show the search layout
                searchLayout.setVisibility(View.VISIBLE);

                try {
                    // Check if the response was successful
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            // Store the remote data from the response
                            AppState.remoteDataArray = new JSONArray(NDKHelper.gethelp(response.body().getData().getRemoteData()));
                            // Other screens read these AppState fields. bannerIndex is the number
                            // of entries in the decoded array; for example, an array of 12 entries
                            // gives 12.
                            AppState.currentRemoteId = response.body().getData().getRemoteData();
                            AppState.bannerIndex = AppState.remoteDataArray.length();
                            AppState.lastErrorCode = response.body().getData().getErrorCode();

                            // When isConnected is true, the screen closes, the flag is reset and
                            // the stored TV code is blanked. The decoded layout and the brand name
                            // are then saved for the remote screen.
                            if (AppState.isConnected) {
                                finish();
                                AppState.isConnected = false;
                                PreferenceStore.writeString(instance, PreferenceStore.tvCodeKey, "");

                                // Save the remote data
                                PreferenceStore.writeString(instance, PreferenceStore.stbLayoutJsonKey, NDKHelper.gethelp(response.body().getData().getRemoteData()));
                                PreferenceStore.writeString(getApplicationContext(), PreferenceStore.remoteNameKey, remoteName);
                            } else {
                                // Open the remote list or the start screen
                                if (!AppUtils.isContextValid(instance)) {
                                    // When AppUtils.isContextValid(instance) is false, the remote
                                    // list is opened. Otherwise the start screen is opened. Both
                                    // get the type "Set-top Box" and the brand name.
                                    Intent intent = new Intent(instance, Remotelistactivity.class);
                                    intent.putExtra("type", "Set-top Box");
                                    intent.putExtra("remote_name", remoteName);
                                    startActivity(intent);
                                } else {
                                    Intent newIntent = new Intent(instance, RemoteLetsStartActivity.class);
                                    newIntent.putExtra("type", "Set-top Box");
                                    newIntent.putExtra("remote_name", remoteName);
                                    startActivity(newIntent);
                                }
                            }
                        } else {
                            // Show a toast message if the response status is not "1"
                            Toast.makeText(instance, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Show a toast message if the response was not successful
                        Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Hide the progress dialog and show error message if an exception occurred
                    progressDialog.dismiss();
                    // After an error, the search bar's visibility again follows whether any brands
                    // are loaded.
                    if (AppState.savedRemotes.size() > 0) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                    if (instance != null) {
                        showRetryDialog(brandId, remoteName, getString(R.string.network_error), getString(R.string.network_offline), "network");
                    }
                }
            }

            @Override
            public void onFailure(Call<RemoteDataResponse> call, Throwable t) {
                // Hide the progress dialog and show error message if the request failed
                clickEnabled = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (AppState.savedRemotes.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());
                // Uses the same exception-text rule as fetchBrands to choose between the time-out
                // and the network retry dialog.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    showRetryDialog(brandId, remoteName, getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else {
                    if (instance != null) {
                        showRetryDialog(brandId, remoteName, getString(R.string.network_error), getString(R.string.network_offline), "network");
                    }
                }
            }
        });
    }

    /**
     * Runs when Retry is tapped in the dialog from showErrorDialog. It closes the dialog and
     * requests the categories again.
     */
    private void retryFetchBrands(DialogInterface dialog, int which) {
        dialog.dismiss();
        fetchBrands();
    }

    /**
     * Runs when Retry is tapped in the dialog from showRetryDialog. It repeats the remote request
     * for the same brand.
     */
    private void retryFetchBrandRemotes(final int brandId, final String remoteName, DialogInterface dialog, int which) {
        dialog.dismiss();
        fetchBrandRemotes(brandId, remoteName);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        searchEdit.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onClearClick(View view) {
        searchEdit.setText("");
    }

    /**
     * Only the first tap counts while a request is in progress. The bounds check skips positions
     * that fall outside the current filtered list.
     */
    private void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (clickEnabled) {
            if (position < AppState.savedRemotes.size()) {
                clickEnabled = false;
                fetchBrandRemotes(AppState.savedRemotes.get(position).getId(), AppState.savedRemotes.get(position).getName());
            }
        }
    }

    /**
     * Builds the retry dialog for the category request. It is held in a local variable, not the
     * field, so the dismissal check in fetchBrandRemotes does not see it.
     */
    private void showErrorDialog(String title, String message, String type) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Only network errors can be dismissed without choosing Retry; a time-out dialog must be
        // answered.
        alertDialog.setCancelable(type.equals("network"));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry),
                (dialog, which) -> retryFetchBrands(dialog, which));
        alertDialog.show();
    }

    private void showRetryDialog(final int brandId, final String remoteName, String title, String message, String errorType) {
        // Stored in the field so that fetchBrandRemotes can close it if another request starts
        // while it is showing.
        alertDialog = new AlertDialog.Builder(instance).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(errorType.equals("network"));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry),
                (dialog, which) -> retryFetchBrandRemotes(brandId, remoteName, dialog, which));
        alertDialog.show();
    }

    /**
     * Hides the soft keyboard by the window token of the given view, using the given activity's
     * input method service.
     */
    public void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification or from offline data, Back goes to the home screen
        // instead of simply closing this screen.
        if (getIntent().getBooleanExtra("isFromNotification",
                false)) {
            AppUtils.redirectToHome(this);
        } else if (getIntent().getBooleanExtra("isFromOfflineData",
                false)) {
            AppUtils.redirectToHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points to this object, so a newer instance
        // created before this one is destroyed keeps its handle.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen hides the cursor and keyboard that onSearchClick showed.
        if (searchEdit != null) {
            searchEdit.setCursorVisible(false);
            hideKeyboard(searchEdit, instance);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        super.onResume();

        // Returning to the screen starts again with the keyboard and cursor hidden, matching the
        // hidden soft-input mode set in onCreate.
        if (searchEdit != null) {
            searchEdit.setCursorVisible(false);
            hideKeyboard(searchEdit, instance);
        }
    }

}
