/*
 * Lets the user pick an A/V receiver brand, then downloads the remote definition for that brand
 * and opens the next screen. onCreate fills the list from the static AppState.savedRemotes. On a
 * notification launch it first calls loadBrands and uses the first category's remotes. A tap calls
 * loadModels with the tapped brand's id and name, and its callback writes the parsed remote data
 * into AppState before starting the next activity. Search, clicks and both network callbacks read
 * or replace AppState.savedRemotes, so a tapped position is looked up in whatever list the last
 * search stored there. A failure on either request shows a dialog whose Retry button repeats that
 * same request.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.Remotelistactivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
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

/**
 * Lists A/V receiver brands from AppState.savedRemotes and filters them as the user types in
 * the search box. Picking a brand fetches that brand's remote data and opens the next screen.
 */
public class SelectAvActivity extends AppCompatActivity {
    LinearLayout searchLayout;
    ListView brandList;

    TextView noDataView;
    EditText searchField;
    ImageView clearButton;
    /**
     * Set in onCreate for ordinary launches, or in loadBrands' success callback for notification
     * launches; the search watcher reads it on every keystroke.
     */
    TvBrandAdapter brandAdapter;
    /**
     * Shared by loadBrands and loadModels. Each call replaces it with a new non-cancelable
     * spinner, and the matching callback dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Holds only the retry dialog built by showRetryDialog, so loadModels can close a dialog that
     * is still open before it starts a new request.
     */
    AlertDialog alertDialog;
    /**
     * Static pointer to the live instance. Dialogs, toasts and intents in the network callbacks
     * use it as their context, and onDestroy clears it.
     */
    public static SelectAvActivity activeInstance;

    /**
     * Blocks repeated taps: onBrandSelected sets it false before a request, and both loadModels
     * callbacks set it back to true. For example, two quick taps on a brand start only one
     * fetchRemote call.
     */
    boolean itemClickEnabled = true;

    @Override
    public void onBackPressed() {
        // Screens opened from a notification or from offline data go to the home screen through
        // AppUtils.redirectToHome instead of the previous activity in the back stack.
        if (getIntent().getBooleanExtra("isFromNotification", false)) {
            AppUtils.redirectToHome(this);
            return;
        }
        if (getIntent().getBooleanExtra("isFromOfflineData", false)) {
            AppUtils.redirectToHome(this);
        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait. The soft keyboard also starts hidden, so it appears only after the
        // search field is tapped.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // When AppState.isSplashKeyEmpty() is true, the app is restarted and no layout is set, so
        // every view field stays null. onPause and onResume check searchField for null for this
        // reason.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(SelectAvActivity.this);
        } else {
            setContentView(R.layout.activity_select_ac_new);
            searchLayout = findViewById(R.id.ll_search);
            ImageView backButton = findViewById(R.id.id_back);
            LinearLayout moreBrandsLayout = findViewById(R.id.get_more_ac_brands);

            // Must be set before any request is started, because loadBrands and loadModels check
            // it before showing the progress dialog.
            SelectAvActivity.activeInstance = this;
            //Show interstitial ad
            if(AppState.isAdEnabled(getApplicationContext())) {
                // Shown only when AppState.isAdEnabled allows it; the completion callback does
                // nothing with its result.
                InterstitialAdHelper.Companion.showInterstitialAd(this, false, adShown -> null);
            }

            //<<<<<<-----------------------------------------OnClick events------------------------------------------------>>>>>>>>//
            ImageView moreImageView = findViewById(R.id.id_more);
            moreImageView.setOnClickListener(this::onMoreClicked);

            // The search bar is hidden when there is nothing to filter. A successful loadBrands
            // call makes it visible later.
            if(AppState.savedRemotes.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }

            TextView headerText = (TextView) this.findViewById(R.id.header_select);
            headerText.setText(R.string.select_av_receiver_brand);
            headerText.setSelected(true);
            backButton.setOnClickListener(this::onBackClicked);

            brandList = (ListView) findViewById(R.id.listviewACBrand);
            noDataView = (TextView) findViewById(R.id.nodata);
            searchField = (EditText) findViewById(R.id.ed_search);
            clearButton = (ImageView) findViewById(R.id.id_cross);

            searchField.setCursorVisible(false);

            // A notification launch fetches the brand list from the network. Other launches show
            // the remotes already held in AppState.
            if (getIntent().getBooleanExtra("isFromNotification", false)) {
                loadBrands();
            } else {
                brandAdapter = new TvBrandAdapter(this, AppState.savedRemotes);
                brandList.setAdapter(brandAdapter);
            }
            searchField.setOnClickListener(this::showKeyboard);
            searchField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Replaces the shared AppState.savedRemotes with the filtered result, so
                    // onBrandSelected's position lookup matches the rows now displayed. For
                    // example, typing a few letters that match two brands makes position 1 refer
                    // to the second match, not the second brand overall.
                    AppState.savedRemotes = brandAdapter.filter(charSequence.toString());
                    // The clear icon shows only while the field holds text. Tapping it calls
                    // clearSearch, which empties the field and fires this watcher again with an
                    // empty string.
                    if (searchField.getText().toString().equalsIgnoreCase("")) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    // With zero matches, the list is swapped for the "no data" text rather than
                    // shown empty.
                    if (AppState.savedRemotes.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        brandList.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        brandList.setVisibility(View.VISIBLE);
                    }
                }
            });

            clearButton.setOnClickListener(this::clearSearch);
            brandList.setOnItemClickListener(this::onBrandSelected);


        }

    }


    /**
     * Fetches all categories for a notification launch. On status "1" it stores them in
     * AppState.deviceModels and shows the remotes of the first category. Every failure path ends
     * in showErrorDialog, whose Retry calls this method again.
     */
    private void loadBrands() {
        // The spinner is shown only while the static instance exists and is not finishing, so no
        // dialog is attached to a closing window.
        if (SelectAvActivity.activeInstance != null && !SelectAvActivity.activeInstance.isFinishing()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);
        }
        RemoteApi api = new ApiClient().buildRetrofit().create(RemoteApi.class);

        // The token is prefixed with "" so that a null token is sent as the text "null". The
        // second argument joins the two NDKHelper values with "///". The language comes from the
        // APP_LANGUAGE preference, with "english" when the preference is unset.
        Call<CategoryListResponse> call = api.fetchCategories("" + FirebaseInstanceId.getInstance().getToken(), NDKHelper.unimplementedStringFromJNI()+"///"+NDKHelper.code(), PreferenceStore.readStringOrDefault(this, "APP_LANGUAGE", "english"));
             call.enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onFailure(@NonNull Call<CategoryListResponse> call, @NonNull Throwable t) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                    }

                    Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());

                    Log.d("FAILURE", "onFailure: " + t.getMessage());
                    Log.d("FAILURE", "onFailure: " + t.getStackTrace());

                    // A timeout is recognised by searching the throwable's text for either of two
                    // string resources. Any other failure is reported as a network error.
                    if(t.toString().contains(getString(R.string.connect_time_out_)) || t.toString().contains(getString(R.string.time_out_))) {
                        showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), getString(R.string.time_out_));
                    } else {
                        try {
                            if (SelectAvActivity.this != null) {
                                showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                            }
                        } catch (Exception ex) {
                            Log.e("EXCEPTION", "onFailure: " + ex.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onResponse(@NonNull Call<CategoryListResponse> call, @NonNull Response<CategoryListResponse> response) {

                    if (SelectAvActivity.this != null) {
                        // The spinner is closed before the body is read, so it goes away on
                        // success, on server errors and on exceptions alike.
                        if (progressDialog != null && !SelectAvActivity.this.isFinishing())
                            progressDialog.dismiss();
                    }
                    Log.i("KEYYEYE_onResponse", ""+new Gson().toJson(response.body()));

                    try {

                        if (response.isSuccessful()) {
                            Log.i("KEYYEYE_isSuccessful", "isSuccessful");
                            // Status "1" marks success. Any other status shows the server's
                            // message as a toast and leaves the current list unchanged.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");

                                // The list is cleared and refilled rather than replaced, so other
                                // readers of AppState.deviceModels keep their reference.
                                AppState.deviceModels.clear();
                                AppState.deviceModels.addAll(response.body().getData());

                                // Only the first category is used. If data is empty, get(0)
                                // throws, and the catch below shows the network-error dialog.
                                AppState.currentRemoteName = AppState.deviceModels.get(0).getName();
                                AppState.savedRemotes = AppState.deviceModels.get(0).getRemotes();
                                AppState.defaultRemotes = AppState.deviceModels.get(0).getRemotes();



                                // A new adapter is built here because the list is replaced
                                // wholesale. The search watcher filters through this adapter from
                                // now on.
                                brandAdapter = new TvBrandAdapter(SelectAvActivity.this, AppState.savedRemotes);
                                brandList.setAdapter(brandAdapter);
                                searchLayout.setVisibility(View.VISIBLE);

                                Log.i("KEYYEYE_isSuccessful", ""+response.body().getData().size());

                            } else {
                                Toast.makeText(SelectAvActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(SelectAvActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a missing body or empty
                        // data, is reported with the same network-error dialog as a failed
                        // connection.
                        e.printStackTrace();
                        Log.e("CATCH", "onResponse: " + e.getLocalizedMessage());
                        progressDialog.dismiss();
                        try {
                            if (SelectAvActivity.this != null) {
                                showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                            }
                        } catch (Exception ex) {
                            Log.e("EXCEPTION", "onFailure: " + ex.getLocalizedMessage());
                        }

                    }

                }
            });
    }

    /**
     * Downloads the remote definition for one brand id. On status "1" it fills
     * AppState.remoteDataArray, currentRemoteId, bannerIndex and lastErrorCode, then starts the
     * next screen with the brand name as "remote_name". Both callbacks re-enable list taps.
     */
    private void loadModels(int categoryId, String categoryName) {

        if (SelectAvActivity.activeInstance != null && !this.isFinishing()) {
            progressDialog = ProgressDialog.show(SelectAvActivity.activeInstance, "", SelectAvActivity.activeInstance.getResources().getString(R.string.loading), true, false);
        }

        // Closes a retry dialog left over from an earlier failure before a new attempt starts.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        RemoteApi api = new ApiClient().buildRetrofit().create(RemoteApi.class);
        // Built the same way as the key in loadBrands: two NDKHelper values joined by "///".
        String lockKey = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();
        api.fetchRemote(FirebaseInstanceId.getInstance().getToken(), lockKey, categoryId).enqueue(new Callback<RemoteDataResponse>() {
            @Override
            public void onFailure(@NonNull Call<RemoteDataResponse> call, @NonNull Throwable t) {
                itemClickEnabled = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // On failure the search bar's visibility follows the current list again: shown
                // when it is non-empty, hidden otherwise.
                if (AppState.savedRemotes.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }

                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());

                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());

                // Uses the same timeout test as loadBrands. The retry dialog keeps categoryId and
                // categoryName so that Retry repeats this exact brand.
                if(t.toString().contains(getString(R.string.connect_time_out_)) || t.toString().contains(getString(R.string.time_out_))) {
                    showRetryDialog(categoryId, categoryName, getString(R.string.time_out),getString(R.string.connect_time_out), getString(R.string.time_out_));

                } else {
                    if(SelectAvActivity.activeInstance != null) {
                        showRetryDialog(categoryId, categoryName, getString(R.string.network_error), getString(R.string.network_offline), "network");
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call<RemoteDataResponse> call, @NonNull Response<RemoteDataResponse> response) {
                itemClickEnabled = true;
                if (!isFinishing() && SelectAvActivity.activeInstance != null) {
                    if (progressDialog != null || progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Before the body is checked, the search bar is made visible again.
                searchLayout.setVisibility(View.VISIBLE);

                try {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {

                            // NDKHelper.gethelp turns the remote id into text that is parsed as a
                            // JSON array. A JSONException here falls into the catch and shows the
                            // retry dialog.
                            AppState.remoteDataArray = new JSONArray(NDKHelper.gethelp(response.body().getData().getRemoteId()));
                            AppState.currentRemoteId = response.body().getData().getRemoteId();
                            // bannerIndex is set to the number of array entries; for example, an
                            // array of 12 entries sets it to 12.
                            AppState.bannerIndex = AppState.remoteDataArray.length();
                            AppState.lastErrorCode = response.body().getData().getErrorCode();

                            // Chooses the next screen from AppUtils.isContextValid: when it
                            // returns false, Remotelistactivity opens; when it returns true,
                            // RemoteLetsStartActivity opens. Both get the brand name under
                            // "remote_name".
                            if (!AppUtils.isContextValid(SelectAvActivity.activeInstance)) {
                                Intent intent = new Intent(SelectAvActivity.activeInstance, Remotelistactivity.class);
                                intent.putExtra("type", "A/V Receiver");
                                intent.putExtra("remote_name", categoryName);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SelectAvActivity.activeInstance, RemoteLetsStartActivity.class);
                                intent.putExtra("type", "A/V Reciever");
                                intent.putExtra("remote_name", categoryName);
                                startActivity(intent);
                            }

                        } else {
                            Toast.makeText(SelectAvActivity.activeInstance, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SelectAvActivity.activeInstance, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (AppState.savedRemotes.size() > 0) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                    if (SelectAvActivity.activeInstance != null) {
                        showRetryDialog(categoryId, categoryName, getString(R.string.network_error), getString(R.string.network_offline), "network");
                    }

                }
            }
        });
    }

    //Retry after internet not connected or any other error
    private void retryLoadBrands(DialogInterface dialog, int which) {
        // Closes the dialog before calling loadBrands, which shows its own spinner.
        dialog.dismiss();
        loadBrands();

    }
    //Retry after internet not connected or any other error
    private void retryLoadModels(int categoryId, String categoryName,DialogInterface dialog, int which) {
        dialog.dismiss();
        loadModels(categoryId, categoryName);

    }

    /**
     * Acts only when AppUtils.isContextValid returns false for the static instance; it then shows
     * a device-not-supported dialog with an OK button. Otherwise the tap does nothing.
     */
    private void onMoreClicked(View view) {
        if (!AppUtils.isContextValid(SelectAvActivity.activeInstance)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(SelectAvActivity.activeInstance).create();
            alertDialog.setTitle(getString(R.string.device_not_supported));
            alertDialog.setMessage(
                    getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            alertDialog.show();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void showKeyboard(View view) {

        // The cursor is hidden at start and after pause or resume. It appears only once the field
        // is tapped and the keyboard is asked for.
        searchField.setCursorVisible(true);
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
    }

    private void clearSearch(View view) {
        searchField.setText("");
    }

    /**
     * Uses the tapped position as an index into AppState.savedRemotes, which the search watcher
     * keeps equal to the filtered list.
     */
    private void onBrandSelected(AdapterView parent, View viewClicked, int position, long id) {

        if (itemClickEnabled) {
            itemClickEnabled = false;
            loadModels(AppState.savedRemotes.get(position).getId(), AppState.savedRemotes.get(position).getName());
        }
        
    }

    /**
     * Show a dialog when an error occurred
     * @param title title of alert dialog
     * @param message message of alert dialog
     * @param errorType type of error
     */
    private void showErrorDialog(String title, String message, String errorType) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The dialog can be closed with Back only when errorType is the literal "network"; the
        // timeout branch passes a string resource instead. Retry always reruns loadBrands.
        alertDialog.setCancelable(errorType.equals("network"));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> {
            retryLoadBrands(dialog, which);
        });
        alertDialog.show();
    }

    /**
     * Show a dialog when an error occurred while loading the selected brand's remote
     * @param title title of alert dialog
     * @param message message of alert dialog
     * @param errorType type of error
     */
    private void showRetryDialog(int id, String name, String title, String message, String errorType) {
        // Stored in the field so loadModels can dismiss it. It is built on the static instance
        // rather than this.
        alertDialog = new AlertDialog.Builder(SelectAvActivity.activeInstance).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(errorType.equals("network"));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> {
            retryLoadModels(id, name, dialog, which);
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Clears the static pointer only if it still refers to this instance, so closing an older
        // screen does not wipe a newer one's reference.
        if (SelectAvActivity.activeInstance == this) {
            SelectAvActivity.activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard and cursor whenever the screen leaves the foreground; the null check
        // covers the restart path in onCreate, where no layout was set.
        if(searchField != null) {
            searchField.setCursorVisible(false);
            hideKeyboard(searchField, SelectAvActivity.activeInstance);
        }
    }

    /**
     * Closes the soft keyboard through the window token of the given view. The activity is used
     * only to reach the input method service.
     */
    public void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        super.onResume();
        if(searchField != null) {
            searchField.setCursorVisible(false);
            hideKeyboard(searchField, SelectAvActivity.activeInstance);
        }
    }


}
