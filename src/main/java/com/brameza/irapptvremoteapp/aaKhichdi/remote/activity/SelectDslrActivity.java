/*
 * Shows a searchable list of camera brands and, when one is tapped, downloads that brand's remote
 * and opens the next screen. The list either comes straight from AppState.savedRemotes or, through
 * loadBrands, from a category request whose first entry fills AppState. A row tap goes through
 * onBrandItemClick to loadRemote, which stores the decoded remote data in AppState and starts one
 * of two activities. Both requests answer in Retrofit callbacks that share progressDialog,
 * alertDialog and itemClickEnabled, and most dialogs and intents use the static instance as their
 * context.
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

/**
 * Camera brand picker. It lists AppState.savedRemotes, or fetches the brand list when opened
 * from a notification. Tapping a brand downloads that remote and opens the next screen.
 */
public class SelectDslrActivity extends AppCompatActivity {

    ListView listView;

    ImageView clearButton;

    EditText searchEdit;

    TextView noDataView;
    /**
     * Built over AppState.savedRemotes, either in onCreate or after loadBrands succeeds. The
     * search watcher swaps savedRemotes for this adapter's filter result, and row clicks index
     * into savedRemotes.
     */
    TvBrandAdapter brandAdapter;
    ProgressDialog progressDialog;
    /**
     * Set in onCreate before any request can start. onDestroy clears it only if it still points to
     * the activity being destroyed, so a newer instance is not wiped when an older one goes away.
     */
    public static SelectDslrActivity instance;
    /**
     * Holds only the retry dialog from showRetryDialog. showErrorDialog keeps its dialog in a
     * local variable, so the alertDialog checks in loadRemote never close that one.
     */
    AlertDialog alertDialog;
    LinearLayout searchLayout;
    /**
     * Cleared on a row tap and set back to true at the start of both loadRemote callbacks. This
     * way repeated taps start at most one remote request at a time.
     */
    boolean itemClickEnabled = true;

    /**
     * Requests the category list using three values: the Firebase token, a key made of two
     * NDKHelper values joined by "///", and the APP_LANGUAGE preference, which defaults to
     * "english". The callback either fills the list and shows search, or offers a retry through
     * showErrorDialog.
     */
    private void loadBrands(){
        if (instance != null && !instance.isFinishing() ){
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);
        }

        // A new ApiClient builds the Retrofit service on each call. loadRemote does the same.
        RemoteApi apiService = new ApiClient().buildRetrofit().create(RemoteApi.class);

        // Prefixing "" turns a null token into the text "null" instead of passing null. loadRemote
        // passes the token without this prefix.
        apiService.fetchCategories(""+FirebaseInstanceId.getInstance().getToken(),
                        NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(),
                        PreferenceStore.readStringOrDefault(this, "APP_LANGUAGE", "english"))
                .enqueue(new Callback<CategoryListResponse>() {
                    @Override
                    public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            progressDialog.dismiss();
                        }
                        Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                        Log.d("FAILURE", "onFailure: " + t.getMessage());
                        Log.d("FAILURE", "onFailure: " + t.getStackTrace());
                        // The failure is classified by case-sensitive matches on t.toString(),
                        // which holds the class name and the message. A match gives the
                        // non-cancelable time-out dialog; anything else gives the cancelable
                        // network dialog. Both retry buttons rerun loadBrands.
                        if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                            showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                        } else {

                            if(SelectDslrActivity.this != null){
                                try {
                                    showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                                }catch (Exception e){
                                    Log.e("EXCEPTION", "onFailure: " + e.getLocalizedMessage());
                                }

                            }
                        }
                    }
                    @Override
                    public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                        // Dismissal is skipped while the activity is finishing.
                        if (progressDialog != null && !SelectDslrActivity.this.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        Log.i("KEYYEYE_onResponse", new Gson().toJson(response.body()));
                        try {
                            if (response.isSuccessful()) {
                                Log.i("KEYYEYE_isSuccessful", "isSuccessful");
                                // Only a response code equal to "1", ignoring case, counts as
                                // success. Any other code shows the server's message as a toast.
                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                    Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");
                                    // Clearing first keeps repeated loads from appending the same
                                    // categories twice. Only the first child is used: its name
                                    // becomes currentRemoteName and its remotes fill savedRemotes
                                    // and defaultRemotes.
                                    AppState.deviceModels.clear();
                                    AppState.deviceModels.addAll(response.body().getAllChilds());

                                    AppState.currentRemoteName = AppState.deviceModels.get(0).getName();
                                    AppState.savedRemotes = AppState.deviceModels.get(0).getRemotes();
                                    AppState.defaultRemotes =AppState.deviceModels.get(0).getRemotes();

                                    // The adapter is recreated over the new list, so the search
                                    // watcher filters these results.
                                    brandAdapter = new TvBrandAdapter(SelectDslrActivity.this, AppState.savedRemotes);
                                    listView.setAdapter(brandAdapter);
                                    searchLayout.setVisibility(View.VISIBLE);
                                    Log.i("KEYYEYE_isSuccessful", "" + response.body().getAllChilds().size());
                                } else {
                                    Toast.makeText(SelectDslrActivity.this, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SelectDslrActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body ends here and shows the network
                            // error dialog with a retry button. Examples are a null body, a null
                            // response code, or an empty child list where get(0) throws.
                            e.printStackTrace();
                            Log.e("CATCH", "onResponse: " + e.getLocalizedMessage());
                            progressDialog.dismiss();
                            if (SelectDslrActivity.this != null) {
                                try {
                                    showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                                } catch (Exception ef) {
                                    Log.e("EXCEPTION", "onFailure: " + ef.getLocalizedMessage());
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Downloads one remote by id. The name is only passed on to the next screen and to retry
     * dialogs. Any open retry dialog is closed before the request, so retries do not stack.
     */
    private void loadRemote(final int id, final String name){

        if (!isFinishing() && instance!= null){
            progressDialog = ProgressDialog.show(instance, "", getString(R.string.loading), true, false);
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        RemoteApi remoteApi = new ApiClient().buildRetrofit().create(RemoteApi.class);
        String remoteToken = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code();
        remoteApi.fetchRemote(FirebaseInstanceId.getInstance().getToken(), remoteToken, id)
                .enqueue(new Callback<RemoteDataResponse>() {
                    @Override
                    public void onResponse(Call<RemoteDataResponse> call, Response<RemoteDataResponse> response) {
                        // Taps are allowed again as soon as any answer arrives, whether or not it
                        // succeeds.
                        itemClickEnabled = true;
                        if (!isFinishing() && instance != null){
                            if (progressDialog != null || progressDialog.isShowing()) {
                                if (!isFinishing()){
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        // The search bar is shown on every response, before the body is checked.
                        searchLayout.setVisibility(View.VISIBLE);

                        try {
                            if (response.isSuccessful()) {
                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                    // The remote data string goes through NDKHelper.gethelp and
                                    // must give a JSON array. A JSONException lands in the catch
                                    // and shows a retry dialog. The raw string is kept as
                                    // currentRemoteId, the array length as bannerIndex and the
                                    // remote code as lastErrorCode.
                                    JSONArray data = new JSONArray(NDKHelper.gethelp(response.body().getData().getRemoteData()));
                                    AppState.remoteDataArray = data;
                                    AppState.currentRemoteId = response.body().getData().getRemoteData();
                                    AppState.bannerIndex = AppState.remoteDataArray.length();
                                    AppState.lastErrorCode = response.body().getData().getRemoteCode();
                                    // The next screen depends on
                                    // AppUtils.isContextValid(instance). False opens
                                    // Remotelistactivity and true opens RemoteLetsStartActivity.
                                    // Both receive type "Camera" and the chosen brand name.
                                    if (!AppUtils.isContextValid(instance)){
                                        Intent intent = new Intent(instance, Remotelistactivity.class);
                                        intent.putExtra("type", "Camera");
                                        intent.putExtra("remote_name", name);
                                        startActivity(intent);
                                    }else {
                                        Intent intent2 = new Intent(instance, RemoteLetsStartActivity.class);
                                        intent2.putExtra("type", "Camera");
                                        intent2.putExtra("remote_name", name);
                                        startActivity(intent2);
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
                            // At this point savedRemotes may hold the filtered list, so an empty
                            // search result hides the search bar here.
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
                        itemClickEnabled = true;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (AppState.savedRemotes.size() > 0) {
                            searchLayout.setVisibility(View.VISIBLE);
                        } else {
                            searchLayout.setVisibility(View.GONE);
                        }
                        // Any showing retry dialog is closed before showRetryDialog replaces the
                        // alertDialog reference.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                        Log.d("FAILURE", "onFailure: " + t.getMessage());
                        Log.d("FAILURE", "onFailure: " + t.getStackTrace());

                        // The classification matches the one in loadBrands. Here both dialogs
                        // retry loadRemote with the same id and name.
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
     * The error dialog is closed before the refetch, and loadBrands then shows its own progress
     * dialog.
     */
    private void retryLoadBrands(DialogInterface dialog,int which){
        dialog.dismiss();
        loadBrands();
    }
    /**
     * The retry dialog is closed, then the request repeats with the id and name the failed call
     * captured.
     */
    private void retryLoadRemote(int id, String name,DialogInterface dialog,int which){
        dialog.dismiss();
        loadRemote( id,  name);
    }
    /**
     * The not-supported dialog appears only when AppUtils.isContextValid(instance) returns false;
     * otherwise the tap does nothing. Button -1 is DialogInterface.BUTTON_POSITIVE.
     */
    private void onMoreClick(View v){
        if (!AppUtils.isContextValid(instance)){
            AlertDialog dialog = new AlertDialog.Builder(instance).create();
            dialog.setTitle(getString(R.string.device_not_supported));
            dialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            dialog.setButton(-1, getString(R.string.ok_), (dialog2, which) -> {
                dialog2.dismiss();
            });
            dialog.show();
        }
    }
    private void onBackClick(View v){
        onBackPressed();
    }
    /**
     * The cursor is hidden in onCreate, onPause and onResume, and becomes visible only after the
     * field is tapped.
     */
    private void onSearchClick(View view){
        searchEdit.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }
    private void onClearClick(View v){
        searchEdit.setText("");
    }
    /**
     * position indexes AppState.savedRemotes, which the text watcher replaces with the adapter's
     * filter result. A second tap while itemClickEnabled is false is ignored.
     */
    private void onBrandItemClick(AdapterView<?> parent, View view, int position, long id){
        if (itemClickEnabled) {
            itemClickEnabled = false;
            loadRemote(AppState.savedRemotes.get(position).getId(), AppState.savedRemotes.get(position).getName());
        }
    }
    /**
     * This is the error dialog for loadBrands. The network variant can be dismissed with back, but
     * the timeout variant cannot, and its only button is retry.
     */
    private void showErrorDialog(String title, String message, String type){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(type.equals("network"));

        dialog.setButton(-1, getString(R.string.retry), (dialog1, which) -> {
            retryLoadBrands(dialog1, which);
        });
        dialog.show();
    }
    /**
     * Works like showErrorDialog, with three differences: it is built on instance, it is stored in
     * alertDialog, and its retry reruns loadRemote with the captured id and name.
     */
    private void showRetryDialog(int id, String name, String title, String message, String type){
        alertDialog = new AlertDialog.Builder(instance).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(type.equals("network"));
        alertDialog.setButton(-1, getString(R.string.retry), (dialog, which) -> {
            retryLoadRemote(id, name, dialog, which);
        });
        alertDialog.show();
    }
    /**
     * The keyboard is hidden using the view's window token. The flag 0 passes no extra hide
     * options.
     */
    public void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
    /**
     * Screens opened from a notification or from offline data go home through
     * AppUtils.redirectToHome instead of popping back. Both extras default to false, so a plain
     * launch keeps the normal back behavior.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isFromNotification",false)){
            AppUtils.redirectToHome(this);
        }else if (getIntent().getBooleanExtra("isFromOfflineData",false)){
            AppUtils.redirectToHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // When AppState.isSplashKeyEmpty() is true, the app restarts and none of the views or
        // fields below are set. onPause and onResume skip their keyboard work when searchEdit is
        // null, as it is on that path.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else{
            setContentView(R.layout.activity_select_ac_new);
            // The interstitial is requested only when ads are enabled. The callback ignores
            // whether the ad was shown.
            if (AppState.isAdEnabled(getApplicationContext())){
                InterstitialAdHelper.Companion.showInterstitialAd(this, false,
                        adShown -> null);
            }
            ImageView bckBtn = findViewById(R.id.id_back);
            searchLayout = findViewById(R.id.ll_search);
            LinearLayout layout = findViewById(R.id.get_more_ac_brands);
            // instance must be set before loadBrands runs further down, because loadBrands shows
            // its progress dialog only when instance is not null.
            instance = SelectDslrActivity.this;
            ImageView imageView2 = findViewById(R.id.id_more);
            imageView2.setOnClickListener(v-> onMoreClick(v));
            // The search bar starts hidden when there is nothing cached to search.
            if (AppState.savedRemotes.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
            TextView textView = findViewById(R.id.header_select);
            textView.setText(R.string.select_camera_brand);
            bckBtn.setOnClickListener(v-> onBackClick(v));
            listView = findViewById(R.id.listviewACBrand);
            noDataView = findViewById(R.id.nodata);
            searchEdit = findViewById(R.id.ed_search);
            clearButton = findViewById(R.id.id_cross);
            searchEdit.setCursorVisible(false);
            // Opened from a notification, there is no cached brand list, so it is fetched.
            // Otherwise the list already held in AppState.savedRemotes is shown directly.
            if (!getIntent().getBooleanExtra("isFromNotification",false)){
                brandAdapter = new TvBrandAdapter(this, AppState.savedRemotes);
                listView.setAdapter(brandAdapter);
            }else{
                loadBrands();

            }
            searchEdit.setOnClickListener(v-> onSearchClick(v));
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each change refilters on the full current text, not just on the latest edit.
                    // For example, typing "ca" then deleting the "a" refilters on "c".
                    AppState.savedRemotes = brandAdapter.filter(s.toString());
                    // The clear button appears only while the field has text. An empty result
                    // swaps the list for the no-data view.
                    if (searchEdit.getText().toString().equalsIgnoreCase("")) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    if (AppState.savedRemotes.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            clearButton.setOnClickListener(v-> onClearClick(v));
            listView.setOnItemClickListener((parent, view, position, id) -> onBrandItemClick(parent, view, position, id));
        }

    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (searchEdit != null) {
            searchEdit.setCursorVisible(false);
            hideKeyboard(searchEdit, instance);
        }

    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        // The cursor and keyboard are hidden on every return to this screen, so the field stays
        // passive until it is tapped again.
        super.onResume();
        if (searchEdit != null) {
            searchEdit.setCursorVisible(false);
            hideKeyboard(searchEdit,  instance);
        }
    }
}
