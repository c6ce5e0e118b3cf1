/*
 * Shows the top-level device categories, fetched from the remote API, through a CategoryAdapter
 * backed by the shared AppState.deviceModels list. That list is reused across visits and is
 * fetched again only when the stored app language has changed or the list is empty. A tap stores
 * the chosen category's title and child list in AppState, shows an interstitial ad, and then opens
 * a selection screen picked by the row's position. Failed fetches show a dialog whose retry runs
 * the fetch again and whose cancel goes back. As a billing listener, a purchase or an
 * already-owned product records that ads are removed and hides the ad views.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.appcenter.ui.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.model.CategoryListResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectAcActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectAvActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectDslrActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectDvdActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectFanActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectProjActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectSetboxActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectTvActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.activity.SelectWifiActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.adapter.CategoryAdapter;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.api.ApiClient;
import com.brameza.irapptvremoteapp.api.RemoteApi;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppConstantsKt;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppPurchaseHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectRemoteActivity extends AppCompatActivity implements InAppPurchaseHelper.PurchaseListener {

    /**
     * Set in onCreate only when the layout is built. onDestroy clears it only if it still points
     * at this object, so an older instance being destroyed cannot clear a newer one.
     */
    public static SelectRemoteActivity instance;
    String tag = SelectRemoteActivity.class.getSimpleName();
    CategoryAdapter categoryAdapter;
    RecyclerView categoryList;
    TextView titleView;
    /**
     * Set to this at the start of onCreate, and used as the Context for toasts, dialogs and the
     * intents this screen starts.
     */
    Activity hostActivity;
    ProgressBar progressBar;
    /**
     * The loading overlay: loadCategories shows it, and both network callbacks hide it again.
     */
    LinearLayout progressLayout;
    ProgressDialog progressDialog;
    Animation shakeAnimation;
    LinearLayout premiumAdLayout;
    ImageView premiumAdImage;
    ImageView moreButton;
    /**
     * Read from the "show_in_app" launch extra, and false when the extra is missing. It decides
     * whether the premium banner replaces the more button.
     */
    boolean showInApp = false;

    /**
     * Reads the default display's size in pixels and stores the width in
     * AppState.selectedRemotePosition and the height in AppState.channelCount. For example, a 1080
     * by 2340 display stores 1080 and 2340.
     */
    private void updateScreenSize() {
        WindowManager wm = getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppState.selectedRemotePosition = size.x;
        AppState.channelCount = size.y;
    }

    /**
     * Shows the overlay and builds a Retrofit service for this call. fetchCategories receives the
     * Firebase token, a string made of two NDKHelper values joined by "///", and the stored
     * APP_LANGUAGE, which defaults to "english". The call runs through enqueue, and on Android
     * Retrofit delivers the callbacks on the main thread, so they can touch views directly.
     */
    private void loadCategories() {
        progressLayout.setVisibility(View.VISIBLE);
        RemoteApi api = new ApiClient().buildRetrofit().create(RemoteApi.class);
        Log.i("Language", PreferenceStore.readStringOrDefault(SelectRemoteActivity.this,"APP_LANGUAGE","english"));
        // Concatenating with "" turns a null token into the text "null", so the API never receives
        // a null value here.
        api.fetchCategories("" + FirebaseInstanceId.getInstance().getToken(),
                NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(), PreferenceStore.readStringOrDefault(SelectRemoteActivity.this,"APP_LANGUAGE","english")).enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                // The overlay is hidden here only while the activity isn't finishing, but the
                // catch block below hides it in every case.
                if (!isFinishing())
                    progressLayout.setVisibility(View.GONE);
                // Gson's toJson(null) yields "null", so this log line still works when the
                // response has no body, as with a non-2xx reply.
                Log.i("KEYYEYE_onResponse", new Gson().toJson(response.body()));
                try {
                    if (response.isSuccessful()) {
                        Log.i("KEYYEYE_isSuccessful", "isSuccessful");
                        // Success requires a ResponseCode of "1", compared without case. A null
                        // body, code or category list throws a NullPointerException, which the
                        // catch below turns into the network error dialog.
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                            Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase");
                            // The list is refilled in place rather than replaced, because
                            // AppState.deviceModels is the list handed to CategoryAdapter in
                            // onCreate; notifyDataSetChanged then redraws the rows.
                            AppState.deviceModels.clear();
                            AppState.deviceModels.addAll(response.body().getAllChilds());
                            Log.i("KEYYEYE_isSuccessful", "" + response.body().getAllChilds().size());
                            categoryAdapter.notifyDataSetChanged();
                        } else {
                            // Any code other than "1" shows the server's message as a toast. The
                            // current list is left as it was, because it is cleared only on
                            // success.
                            Toast.makeText(hostActivity, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(hostActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("CATCH", "onResponse: " + e.getLocalizedMessage());
                    progressLayout.setVisibility(View.GONE);
                    if (hostActivity != null) {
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
                try {
                    progressLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    progressLayout.setVisibility(View.GONE);
                }
                Log.d("FAILURE", "onFailure: " + t.getLocalizedMessage());
                Log.d("FAILURE", "onFailure: " + t.getMessage());
                Log.d("FAILURE", "onFailure: " + t.getStackTrace());

                // The dialog is chosen by matching the throwable's text, and the match is
                // case-sensitive. A throwable reading "...: connect timed out" gets the timeout
                // dialog, and any other throwable gets the network dialog. The timeout branch has
                // no hostActivity check here, but showErrorDialog makes that check itself.
                if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                    showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout");
                } else if (hostActivity != null) {
                    try {
                        showErrorDialog(getString(R.string.network_error), getString(R.string.network_offline), "network");
                    } catch (Exception e1) {
                        Log.e("EXCEPTION", "onFailure: " + e1.getLocalizedMessage());

                    }
                }


            }
        });

    }

    /**
     * Does nothing while the activity is finishing or when hostActivity is null. Button -1 is
     * DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Because the dialog can't be
     * cancelled, the user has to pick retry or cancel.
     */
    private void showErrorDialog(String title, String message, final String netData) {
        if (!isFinishing()) {

            if (hostActivity != null) {
                AlertDialog alert = new AlertDialog.Builder(hostActivity).create();
                alert.setTitle(title);
                alert.setMessage(message);
                alert.setCancelable(false);
                alert.setButton(-1, getString(R.string.retry), (dialog, which) -> {
                    onRetryClicked(dialog, which);
                });
                alert.setButton(-2, getString(R.string.cancel), (dialog, which) -> {
                    onCancelClicked(dialog, which);
                });

                alert.show();
            }
        }
    }

    /**
     * Retrying shows the overlay again and repeats the whole fetch, which can show this dialog
     * once more if it fails again.
     */
    private void onRetryClicked(DialogInterface dialog, int question) {
        dialog.dismiss();
        loadCategories();
    }

    /**
     * onBackPressed closes the screen only when AppState.isSupportChecked is false. Otherwise the
     * dialog just closes and the user stays on this screen with the current list.
     */
    private void onCancelClicked(DialogInterface dialog, int question) {
        dialog.dismiss();
        onBackPressed();
    }

    /**
     * Both savedRemotes and defaultRemotes receive the same list object returned by getAllChild,
     * so a change made through one is seen through the other. That list can be null if the
     * category had no all_child key.
     */
    private void onCategoryClicked(View view, int position) {
        Intent intent = null;
        AppState.currentRemoteName = AppState.deviceModels.get(position).getTitle();
        AppState.savedRemotes = AppState.deviceModels.get(position).getAllChild();
        AppState.defaultRemotes = AppState.deviceModels.get(position).getAllChild();
        Log.e(tag, "onCreate: Share.main_category.positon -=>  "+AppState.deviceModels.get(position).getAllChild() );

        // The screen is chosen by the row's position, not by the category's id or title, so the
        // order the server returns decides which screen each row opens. Position 0 opens
        // SelectTvActivity, 2 opens SelectAcActivity and 8 opens SelectWifiActivity, and any
        // position above 8 falls back to SelectTvActivity.
        switch (position) {
            case 0: {
                intent = new Intent(hostActivity, SelectTvActivity.class);
            }
            break;
            case 1: {
                intent = new Intent(hostActivity, SelectSetboxActivity.class);
            }
            break;
            case 2: {
                intent = new Intent(hostActivity, SelectAcActivity.class);
            }
            break;
            case 3: {
                intent = new Intent(hostActivity, SelectDslrActivity.class);
            }
            break;
            case 4: {
                intent = new Intent(hostActivity, SelectProjActivity.class);
            }
            break;
            case 5: {
                intent = new Intent(hostActivity, SelectAvActivity.class);
            }
            break;
            case 6: {
                intent = new Intent(hostActivity, SelectDvdActivity.class);
            }
            break;
            case 7: {
                intent = new Intent(hostActivity, SelectFanActivity.class);
            }
            break;
            case 8: {
                intent = new Intent(hostActivity, SelectWifiActivity.class);
            }
            break;
            default: {
                intent = new Intent(hostActivity, SelectTvActivity.class);
            }
        }
        // intent is assigned in several branches, so it is not effectively final, and the lambda
        // below needs this final copy to capture it.
        Intent finalIntent = intent;
        // The next screen opens from the ad helper's callback, so navigation waits until the
        // helper reports back, and it happens for either value of adClosed. Returning null
        // satisfies the Kotlin function type, whose return type is Unit.
        InterstitialAdHelper.Companion.showInterstitialAd(this, false, adClosed -> {
            launchNextActivity(finalIntent, adClosed);
            return null;
        });
    }

    /**
     * Runs for both a new purchase and an already-owned product. isVibrationOn is set only when
     * progressDialog exists and is showing. The is_ads_removed flag, the hidden ad views and the
     * alert happen in every case.
     */
    public void handlePurchaseSuccess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            AppState.isVibrationOn = true;
        }
        Log.d("onProductPurchased", "Purchased");

        PreferenceStore.writeBoolean(this, "is_ads_removed", true);
        hideAds();
        InAppConstantsKt.showRemoveAdsAlert(this);
    }

    /**
     * Every screen opened from this list is marked as not coming from a notification and is
     * started for a result with request code 999, using a fade transition.
     */
    private kotlin.Unit launchNextActivity(Intent intent, Boolean adClosed) {
        intent.putExtra("isFromNotification", false);
        startActivityForResult(intent, 999);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return null;
    }

    private void openPremium(View view) {
        Intent intent = new Intent(this, PremiumActivity.class);
        startActivity(intent);

    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Opens the system details page for this app's own package, the only place the user can grant
     * a permission that is set to never ask again. The intent also carries FLAG_ACTIVITY_NEW_TASK
     * and is started for a result with request code 999.
     */
    private void openAppSettings(DialogInterface dialog, int i) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts(
                        "package",
                        getPackageName(),
                        null
                )
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 999);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        if (!AppState.isSupportChecked) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns early when no permissions were reported. allowed ends true only if every grant
     * result is PERMISSION_GRANTED, and an empty grantResults array also counts as allowed. For
     * example, {GRANTED, DENIED} stops the loop at the second entry with allowed false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allowed = true;
        if (permissions.length == 0) {
            return;
        }
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                allowed = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!allowed) {
                    allowed = false;
                    break;
                }
            }
        } else {
            allowed = true;
        }
        if (!allowed) {
            boolean setToNeverAskAgain = false;
            // A denied permission that can still show a rationale triggers a new request for both
            // storage permissions with request code 1. A permission that is denied and can't show
            // a rationale is treated as set to never ask again.
            for (String perm : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    Log.d("denied", perm);
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 1);
                } else {
                    if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("allowed", perm);
                    } else {
                        Log.d("set to never ask again", perm);
                        setToNeverAskAgain = true;
                    }
                }
            }

            // Only a never-ask-again permission leads to this dialog. Its OK button opens the app
            // settings page, and its cancel button only closes the dialog.
            if (setToNeverAskAgain) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.permission_required);
                builder.setMessage(R.string.please_allow_permission_for_storage);
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                });
                builder.setPositiveButton(R.string.ok_, (dialog, which) -> {

                    openAppSettings(dialog, which);
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }
        }
    }

    @Override
    public void onSetupFinished(BillingResult billingResponseCode) {

    }

    /**
     * The product id is shown back to the user with "not found" appended.
     */
    @Override
    public void onProductSelected(String productId) {
        Toast.makeText(hostActivity, productId + " not found", Toast.LENGTH_LONG).show();

    }

    /**
     * A new purchase and an already-owned product both unlock through the same
     * handlePurchaseSuccess.
     */
    @Override
    public void onPurchased(Purchase purchase) {
        handlePurchaseSuccess();
    }

    @Override
    public void onAlreadyOwned() {
        handlePurchaseSuccess();
    }


    /**
     * Passing null instead of savedInstanceState means no saved view or fragment state is restored
     * when the activity is recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hostActivity = this;
        InAppPurchaseHelper.Companion.getInstance().initBillingClient(this, this);
        Log.e(tag, "nextremoteactivity: SelecActivity: onCreate");
        // The layout and instance are set only in the else branch. After restartApp there are no
        // views, so the lookups in onResume and hideAds return null and their null checks skip the
        // work.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else {
            setContentView(R.layout.new_activity_main2);
            instance = this;

            LinearLayout adLayout = findViewById(R.id.ln_native);
            titleView = findViewById(R.id.tv_title);
            progressBar = findViewById(R.id.pBar);
            progressLayout = findViewById(R.id.loutProgress);
            // Marking the title as selected lets a marquee-ellipsized TextView scroll.
            titleView.setSelected(true);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Tint the progress drawable through a wrapped copy on pre-Lollipop devices
                Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
                DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.white));
                progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
            } else {
                // SRC_IN keeps the drawable's shape and alpha and replaces its colour with white.
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            }

            // When the stored language differs from the one the cached categories were loaded in,
            // the cache is emptied before the adapter is built, so the list is never shown in the
            // old language.
            if (!AppState.appLanguage.equals(PreferenceStore.readStringOrDefault(SelectRemoteActivity.this, "APP_LANGUAGE", "english"))) {
                AppState.deviceModels.clear();
            }
            categoryList = findViewById(R.id.rv_category);
            Log.e(tag, "onCreate: Share.main_category -=>  "+AppState.deviceModels );
            categoryAdapter = new CategoryAdapter(hostActivity, AppState.deviceModels);
            categoryList.setAdapter(categoryAdapter);
            Log.e(tag, "changeLang: old   ==>  " + AppState.appLanguage);
            Log.e(tag, "onCreate:APP_LANGUAGE  ==>  " + PreferenceStore.readStringOrDefault(SelectRemoteActivity.this, "APP_LANGUAGE", "english"));
            Log.e(tag, "onCreate:isnewlangauge ==>  " + AppState.appLanguage.equals(PreferenceStore.readStringOrDefault(SelectRemoteActivity.this, "APP_LANGUAGE", "english")));
            // When the language has changed, the new language is recorded and the categories are
            // fetched; otherwise they are fetched only when the list is empty. For example, with
            // appLanguage "english" and a stored "french", the list is cleared, appLanguage
            // becomes "french" and a fetch runs. On the next visit, with both set to "french" and
            // 9 categories cached, no request is made.
            if (!AppState.appLanguage.equals(PreferenceStore.readStringOrDefault(SelectRemoteActivity.this, "APP_LANGUAGE", "english"))) {
                AppState.appLanguage = PreferenceStore.readStringOrDefault(SelectRemoteActivity.this, "APP_LANGUAGE", "english");
                loadCategories();
            } else if (AppState.deviceModels.size() == 0) {
                loadCategories();
            }
            // The native ad needs ads enabled and a network connection; otherwise the ad views are
            // hidden. The interstitial depends only on ads being enabled, and loading it here
            // gives showInterstitialAd in onCategoryClicked one ready to show.
            if (AppState.isAdEnabled(getApplicationContext()) && AppUtils.isNetworkAvailable(getApplicationContext())) {
                NativeAdvancedModelHelper helper = new NativeAdvancedModelHelper(this);
                helper.loadNativeAdvancedAd(NativeAdsSize.Medium, (FrameLayout) findViewById(R.id.fl_adplaceholder), null, true, false, value -> null, () -> null);
                findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            } else {
                hideAds();
            }
            if (AppState.isAdEnabled(getApplicationContext())) {
                InterstitialAdHelper.Companion.loadInterstitialAd(this, false, () -> {
                    return null;
                });
            }

            // Row taps are routed to onCategoryClicked with the adapter position, which indexes
            // AppState.deviceModels.
            categoryAdapter.setListener((view, position) -> onCategoryClicked(view, position));

            ImageView backButton = findViewById(R.id.id_back);
            moreButton = findViewById(R.id.id_more);
            // Hidden whenever AppState.isSupportChecked is true, which matches onBackPressed
            // ignoring back in that state.
            if (AppState.isSupportChecked) {
                backButton.setVisibility(View.GONE);
            }
            premiumAdLayout = findViewById(R.id.ll_premium_ad);
            premiumAdImage = findViewById(R.id.iv_premium_ad);
            if (getIntent().getExtras() != null) {
                    showInApp = getIntent().getExtras().getBoolean("show_in_app", false);
            }
            // The shaking premium banner appears only when the show_in_app extra is true and ads
            // are enabled, and it then takes the more button's place. A repeat count of 0 plays
            // the shake once, and tapping the banner opens PremiumActivity. In every other case
            // the banner is hidden and the more button is shown.
            if (showInApp) {
                if (AppState.isAdEnabled(getApplicationContext())) {
                    premiumAdLayout.setVisibility(View.VISIBLE);
                    premiumAdImage.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                    shakeAnimation.setRepeatCount(0);
                    premiumAdImage.startAnimation(shakeAnimation);
                    premiumAdImage.setOnClickListener(view -> {
                        openPremium(view);
                    });
                } else {
                    premiumAdImage.setVisibility(View.GONE);
                    premiumAdLayout.setVisibility(View.GONE);
                    moreButton.setVisibility(View.VISIBLE);
                }

            } else {
                premiumAdImage.setVisibility(View.GONE);
                premiumAdLayout.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
            moreButton.setOnClickListener(view -> {
            });
            // The back button goes through onBackPressed, so it obeys the same isSupportChecked
            // rule as the system back key.
            backButton.setOnClickListener(view -> {
                onBackClicked(view);
            });
        }
    }

    @Override
    protected void onResume() {
        // The screen size is stored again on each resume once hostActivity has been set.
        super.onResume();
        if (hostActivity != null) {
            updateScreenSize();
        }

        // Ads are checked again on every resume, so any change in the ad setting or the connection
        // since onCreate shows up in which ad containers are visible.
        if (AppState.isAdEnabled(getApplicationContext()) && AppUtils.isNetworkAvailable(getApplicationContext())) {
            if (findViewById(R.id.fl_adplaceholder) != null && findViewById(R.id.ln_native) != null) {
                findViewById(R.id.ln_native).setVisibility(View.VISIBLE);
                findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            }
        } else {
            hideAds();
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
     * Acts only when both ad containers exist in the current layout, and does nothing after the
     * restartApp branch of onCreate. It hides the ad view, the premium banner and the native
     * container, and shows the more button in their place.
     */
    private void hideAds() {
        if (findViewById(R.id.fl_adplaceholder) != null && findViewById(R.id.ln_native) != null) {
            findViewById(R.id.adView).setVisibility(View.GONE);
            findViewById(R.id.ll_premium_ad).setVisibility(View.GONE);
            findViewById(R.id.ln_native).setVisibility(View.GONE);
            findViewById(R.id.id_more).setVisibility(View.VISIBLE);
        }

    }

}
