/*
 * Lets the user pick a TV brand from a list and loads the matching remote layout from the server.
 * The brand list comes either from the shared AppState.savedRemotes or, when opened with the
 * isFromNotification extra, from a fresh loadBrands request. Typing in the search box filters that
 * list and writes the result back to AppState.savedRemotes, which item clicks then index into. A
 * click calls loadRemoteData, whose callback stores the decoded layout in AppState and either
 * finishes and saves it to PreferenceStore or opens the next screen. The static instance field is
 * the context for dialogs, toasts and intents in these callbacks.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.adapter.TvBrandAdapter;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.Remotelistactivity;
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


/**
 * Every network callback here runs on this activity's fields and re-enables clicks or dismisses
 * dialogs itself, so the fields below act as shared state between the UI listeners and the
 * Retrofit callbacks.
 */
public class SelectTvActivity extends AppCompatActivity {
    TvBrandAdapter adapter;
    LinearLayout searchLayout;
    ListView brandList;
    ImageView clearButton;
    EditText searchEdit;
    TextView noDataText;
    ProgressDialog progressDialog;
    /**
     * Set in onCreate after the splash check and cleared in onDestroy only if it still points to
     * this activity; it stays null if onCreate returned early.
     */
    public static SelectTvActivity instance = null;
    /**
     * Holds the last retry dialog from showRetryDialog so that loadRemoteData's onFailure can
     * dismiss it before showing a new one.
     */
    AlertDialog alertDialog;
    /**
     * Blocks a second remote request while one is in flight; it is cleared in onBrandItemClick and
     * set back to true at the start of both loadRemoteData callbacks.
     */
    boolean itemClickEnabled = true;


    public void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // searchEdit is null when onCreate returned early through the splash check, because
        // findViewById was never reached.
        if (searchEdit != null) {
            searchEdit.setCursorVisible(false);
            hideKeyboard(searchEdit, instance);
        }
        // While finishing, the dialog is left to be torn down with the window; otherwise a loading
        // dialog that is still showing is dismissed so it does not outlive the pause.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        searchEdit.setCursorVisible(true);
        final InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onClearClick(View view) {
        searchEdit.setText("");
    }

    private void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickEnabled) {
            // The bound check is needed because the search filter can swap AppState.savedRemotes
            // for a shorter list; an index past its end is ignored and clicks stay enabled.
            if (AppState.savedRemotes.size() > position) {
                itemClickEnabled = false;
                loadRemoteData(AppState.savedRemotes.get(position).getId(), AppState.savedRemotes.get(position).getName());
            }
        }
    }

    /**
     * Dismisses the failed dialog and repeats the same request with the id and name captured when
     * the dialog was built.
     */
    private void onRetryRemote(int remoteId, String remoteName, DialogInterface dialog, int which) {
        dialog.dismiss();
        loadRemoteData(remoteId, remoteName);
    }

    private void onRetryBrands(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadBrands();
    }

    /**
     * Used only by the brand-list flow. The retry button always calls loadBrands, and type only
     * sets cancelability: "network" can be dismissed with back, while any other value, such as
     * "timeout", forces the user to press retry.
     */
    private void showErrorDialog(String title, String message, String type) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(type.equals("network") ? true : false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> onRetryBrands(dialog, which));
        alertDialog.show();
    }

    /**
     * Works like showErrorDialog but retries loadRemoteData with the given id and name. It stores
     * the dialog in the alertDialog field and skips showing it once the activity is finishing.
     */
    private void showRetryDialog(int remoteId, String remoteName, String title, String message, String type) {
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(instance).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setCancelable(type.equals("network") ? true : false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), (dialog, which) -> onRetryRemote(remoteId, remoteName, dialog, which));
            alertDialog.show();
        }
    }
    @Override
    public void onBackPressed() {
        // Screens reached from a notification or from offline data go to the home screen through
        // AppUtils.redirectToHome instead of popping back; all other launches use the normal back
        // behaviour.
        if (getIntent().getBooleanExtra("isFromNotification", false)) {
            AppUtils.redirectToHome(this);
        } else if (getIntent().getBooleanExtra("isFromOfflineData", false)) {
            AppUtils.redirectToHome(this);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // When the splash key is empty, the app is restarted and onCreate returns before
        // setContentView, so every view field and instance stay null for this activity.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
            return;
        }
        setContentView(R.layout.activity_select_ac_new);
        searchLayout = findViewById(R.id.ll_search);
        ImageView backButton = findViewById(R.id.id_back);
        LinearLayout moreListView = findViewById(R.id.get_more_ac_brands);
        instance = this;
        if (AppState.isAdEnabled(getApplicationContext())) {
            // The lambda returns null because the callback type needs a return value; whether an
            // ad was shown is not used.
            InterstitialAdHelper.Companion.showInterstitialAd(this, false, adShown -> {
                return null;
            });
        }

        ImageView moreImg = findViewById(R.id.id_more);
        moreImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The dialog about the device not being supported appears only when
                // AppUtils.isContextValid returns false; otherwise the tap does nothing.
                if (!AppUtils.isContextValid(instance)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(instance).create();
                    alertDialog.setTitle(getString(R.string.device_not_supported));
                    alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_), (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                }
            }
        });
        // The search row is shown only when there is something to filter; loadBrands and
        // loadRemoteData show it again later.
        if (AppState.savedRemotes.size() > 0) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        TextView headerText = findViewById(R.id.header_select);
        headerText.setText(R.string.select_tv_brand);
        backButton.setOnClickListener(view -> onBackClick(view));

        this.brandList = findViewById(R.id.listviewACBrand);
        this.noDataText = findViewById(R.id.nodata);
        this.searchEdit = findViewById(R.id.ed_search);
        this.clearButton = findViewById(R.id.id_cross);
        searchEdit.setCursorVisible(false);
        // Without the notification extra, the list reuses the remotes already held in AppState.
        // From a notification, that state is not relied on and brands are fetched, so adapter
        // stays null until loadBrands succeeds.
        if (!getIntent().getBooleanExtra("isFromNotification", false)) {
            adapter = new TvBrandAdapter(this, AppState.savedRemotes);
            brandList.setAdapter(adapter);
        } else {
            loadBrands();
        }

        searchEdit.setOnClickListener(view -> onSearchClick(view));
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Until an adapter exists (during a pending loadBrands), typing changes nothing.
                if (adapter == null) {
                    return;
                }
                // The filtered list replaces the shared AppState.savedRemotes, so onBrandItemClick
                // looks up the clicked position in this same result; clearing the text filters
                // with "" again.
                AppState.savedRemotes = adapter.filter(charSequence.toString());
                if (searchEdit.getText().toString().equalsIgnoreCase("")) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }

                // For example, a query matching no brand gives size 0, so the list is hidden and
                // the no-data text is shown in its place.
                if (AppState.savedRemotes.size() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                    brandList.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.GONE);
                    brandList.setVisibility(View.VISIBLE);
                }
            }

        });
        clearButton.setOnClickListener(view -> onClearClick(view));
        brandList.setOnItemClickListener((parent, view, position, id) -> onBrandItemClick(parent, view, position, id));
    }

    private void loadRemoteData(int remoteId, String remoteName) {
        // The loading dialog is shown only while instance is live, but the request below is sent
        // either way.
        if (instance != null && !instance.isFinishing()) {
            progressDialog = ProgressDialog.show(instance, "", getString(R.string.loading), true, false);
            if (!isFinishing())
                progressDialog.show();
        }
        RemoteApi apiService = new ApiClient().buildRetrofit().create(RemoteApi.class);
        // The lookup key joins the two NDKHelper values with "///"; the same format is used by
        // loadBrands.
        String lookupKey = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();
        Call<RemoteDataResponse> call = apiService.fetchRemote(FirebaseInstanceId.getInstance().getToken(), lookupKey, remoteId);
        call.enqueue(new Callback<RemoteDataResponse>() {
            @Override
            public void onResponse(Call<RemoteDataResponse> call, Response<RemoteDataResponse> response) {
                // Clicks are re-enabled before any parsing, so even a response that throws below
                // allows a new selection.
                itemClickEnabled = true;
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    searchLayout.setVisibility(View.VISIBLE);
                    if (response.isSuccessful()) {
                        // Only a response code of "1", matched ignoring case, counts as success;
                        // any other code shows the server's message in a toast.
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                            // The remote data is passed through NDKHelper.gethelp before being
                            // parsed as a JSON array, while currentRemoteId keeps the raw value
                            // from the response. bannerIndex is set to the array length, so an
                            // array of 12 entries gives 12.
                            AppState.remoteDataArray = new JSONArray(NDKHelper.gethelp(response.body().getData().getRemoteData()));
                            AppState.currentRemoteId = response.body().getData().getRemoteData();
                            AppState.bannerIndex = AppState.remoteDataArray.length();
                            AppState.lastErrorCode = response.body().getData().getErrorCode();
                            Log.e("TAG", "onResponse: remote_json_data-=-> " + AppState.currentRemoteId);
                            // When AppState.isConnected is set, the flag is cleared, this screen
                            // finishes, and the decoded layout, an empty STB code and the remote
                            // name are saved instead of opening a new screen. "" + remoteName
                            // stores "null" for a null name.
                            if (AppState.isConnected) {
                                AppState.isConnected = false;
                                finish();
                                PreferenceStore.writeString(instance, PreferenceStore.tvLayoutJsonKey, NDKHelper.gethelp(response.body().getData().getRemoteData()));
                                PreferenceStore.writeString(instance, PreferenceStore.stbCodeKey, "");
                                PreferenceStore.writeString(instance, PreferenceStore.tvRemoteNameKey, "" + remoteName);
                            } else {
                                // The next screen depends on AppUtils.isContextValid: false opens
                                // Remotelistactivity and true opens RemoteLetsStartActivity, both
                                // with type "tv" and the chosen name.
                                if (!AppUtils.isContextValid(instance)) {
                                    Intent remoteSetupDetailActivity = new Intent(instance, Remotelistactivity.class);
                                    remoteSetupDetailActivity.putExtra("type", "tv");
                                    remoteSetupDetailActivity.putExtra("remote_name", remoteName);
                                    startActivity(remoteSetupDetailActivity);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                } else {
                                    Intent remoteSetupDetailActivity = new Intent(instance, RemoteLetsStartActivity.class);
                                    remoteSetupDetailActivity.putExtra("type", "tv");
                                    remoteSetupDetailActivity.putExtra("remote_name", remoteName);
                                    startActivity(remoteSetupDetailActivity);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                }
                            }
                        } else {
                            Toast.makeText(instance, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (AppState.savedRemotes.size() > 0) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                    if (!(instance == null || instance.isDestroyed() || isFinishing())) {
                        showRetryDialog(remoteId, remoteName, getString(R.string.network_error), getString(R.string.network_offline), "network");
                    }
                }
            }

            @Override
            public void onFailure(Call<RemoteDataResponse> call, Throwable t) {
                itemClickEnabled = true;
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    // Reached only if the guarded dismiss above threw, so the dismiss is tried
                    // again without the isShowing check.
                    progressDialog.dismiss();
                }
                if (AppState.savedRemotes.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                // Any older retry dialog is closed first so that repeated failures leave only one
                // on screen.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());
                // Timeouts are found by a case-sensitive substring match on the throwable's
                // toString. They get a non-cancelable timeout dialog, and every other failure gets
                // the cancelable network dialog.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    showRetryDialog(remoteId, remoteName, getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else {
                    if (instance != null)
                        showRetryDialog(remoteId, remoteName, getString(R.string.network_error), getString(R.string.network_offline), "network");
                }
            }
        });
    }

    private void loadBrands() {
        if (instance != null && !instance.isFinishing()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);
        }
        // Unlike loadRemoteData, the show call here is outside the instance check, so it relies on
        // the dialog having been created just above.
        if (!isFinishing())
            progressDialog.show();
        RemoteApi apiService = new ApiClient().buildRetrofit().create(RemoteApi.class);
        // The request sends the Firebase token prefixed with "", which turns a null token into
        // "null", the same lookup key as loadRemoteData, and the APP_LANGUAGE preference, which
        // falls back to "english".
        Call<CategoryListResponse> call = apiService.fetchCategories("" + FirebaseInstanceId.getInstance().getToken(), NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(), PreferenceStore.readStringOrDefault(this, "APP_LANGUAGE", "english"));
        call.enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.dismiss();
                }
                Log.i("KEYYEYE_onResponse", new Gson().toJson(response.body()));
                try {
                    if (response.isSuccessful()) {
                        Log.i("KEYYEYE_isSuccessful", "isSuccessful");
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                            Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");
                            // The device model list is cleared and refilled, and the first
                            // category supplies both the header name and the brand list. An empty
                            // list makes get(0) throw, which the catch below turns into the
                            // network error dialog.
                            AppState.deviceModels.clear();
                            AppState.deviceModels.addAll(response.body().getAllChilds());
                            AppState.currentRemoteName = AppState.deviceModels.get(0).getName();
                            // savedRemotes and defaultRemotes are assigned the same list object,
                            // and the new adapter is bound to it, so later filtering starts from
                            // this list.
                            AppState.savedRemotes = AppState.deviceModels.get(0).getChildren();
                            AppState.defaultRemotes = AppState.deviceModels.get(0).getChildren();
                            adapter = new TvBrandAdapter(SelectTvActivity.this, AppState.savedRemotes);
                            brandList.setAdapter(adapter);
                            searchLayout.setVisibility(View.VISIBLE);
                            Log.i("KEYYEYE_isSuccessful", "" + response.body().getAllChilds().size());
                        } else {
                            Toast.makeText(SelectTvActivity.this, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SelectTvActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("CATCH", "onResponse: " + e.getLocalizedMessage());
                    // This dismiss has no null check; the outer try around the dialog below keeps
                    // a failure in showErrorDialog from escaping the callback.
                    progressDialog.dismiss();
                    if (SelectTvActivity.this != null) {
                        try {
                            showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                        } catch (Exception ex) {
                            Log.e("EXCEPTION", "onFailure: " + ex.getLocalizedMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                // Unlike the remote callback, clicks are not touched here because loadBrands never
                // disables them.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    progressDialog.dismiss();
                }
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());
                // This uses the same substring test as loadRemoteData, but the dialogs retry
                // loadBrands through showErrorDialog.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else {
                    if (SelectTvActivity.this != null)
                        try {
                            showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                        } catch (Exception ex) {
                            Log.e("EXCEPTION", "onFailure: " + ex.getLocalizedMessage());
                        }
                }
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        super.onResume();
        // The cursor and keyboard stay hidden on return to this screen, and the search box shows
        // them again only when tapped. The null check covers the early return in onCreate.
        if (searchEdit != null) {
            searchEdit.setCursorVisible(false);
            hideKeyboard(searchEdit, instance);
        }
    }

    @Override
    protected void onDestroy() {
        // The check compares against this so that an older activity being destroyed after a newer
        // one has set instance does not clear the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
