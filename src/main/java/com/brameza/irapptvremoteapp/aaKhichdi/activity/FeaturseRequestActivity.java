/*
 * Collects a request for a missing remote or feature, made of a subject picked from a fixed list
 * and free text, and posts it to a server. onCreate wires the views and defaults the subject to
 * "TV Remote". It shows a premium banner when ads are enabled. submitRequest checks the fields and
 * starts SubmitRequestTask, which reads the form, posts it off the UI thread and reports the
 * result in a dialog or toast. The activity is also the InAppPurchaseHelper listener: a purchased
 * or already-owned product stores is_ads_removed and hides the banner.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.BaseActivity;
import com.example.appcenter.ui.AppUtils;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteHttp;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppConstantsKt;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppPurchaseHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturseRequestActivity extends BaseActivity implements InAppPurchaseHelper.PurchaseListener {

    /**
     * Index into subjects, used as the checked item in the picker. -1 means nothing is
     * preselected; onCreate sets 0.
     */
    int selectedSubject = -1;
    /**
     * The order must match the cases in onSubjectSelected, which writes the same labels. The label
     * text, not the index, is what gets sent.
     */
    String[] subjects = {"TV Remote", "Set-Top Box Remote", "AC Remote", "Camera Remote", "Projector Remote", "AV Receiver Remote", "DVD Remote", "Other"};
    // UI Objects
    TextView subjectText;
    EditText descriptionInput;

    LinearLayout submitButton;

    LinearLayout premiumAdLayout;
    ImageView premiumAdImage;
    Animation shakeAnimation;

    Activity activity;
    Boolean connectedFlag = true;
    ProgressDialog progressDialog2;

    /**
     * Maps the picked index to its label and input hint, then dismisses, so one tap confirms. An
     * index outside 0 to 7 changes nothing and leaves the dialog open.
     */
    private void onSubjectSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                selectedSubject = 0;
                subjectText.setText("TV Remote");
                descriptionInput.setHint(R.string.enter_tv_model_name_which_is_not_available_or_not_working);
                dialog.dismiss();
                break;
            case 1:
                selectedSubject = 1;
                subjectText.setText("Set-Top Box Remote");
                descriptionInput.setHint(R.string.enter_set_box_model_name_which_is_not_available_or_not_working);
                dialog.dismiss();
                break;
            case 2:
                selectedSubject = 2;
                subjectText.setText("AC Remote");
                descriptionInput.setHint(R.string.enter_ac_model_name_which_is_not_available_or_not_working);
                dialog.dismiss();
                break;
            case 3:
                selectedSubject = 3;
                subjectText.setText("Camera Remote");
                descriptionInput.setHint(R.string.enter_camera_model_name_which_is_not_available_or_not_working);
                dialog.dismiss();
                break;
            case 4:
                selectedSubject = 4;
                subjectText.setText("Projector Remote");
                descriptionInput.setHint(R.string.enter_projector_model_name_which_is_not_available_or_not_working);
                dialog.dismiss();
                break;
            case 5:
                selectedSubject = 5;
                subjectText.setText("AV Receiver Remote");
                descriptionInput.setHint(R.string.enter_av_model_name_which_is_not_available_or_not_working);
                dialog.dismiss();
                break;
            case 6:
                selectedSubject = 6;
                subjectText.setText("DVD Remote");
                descriptionInput.setHint(R.string.enter_dvd_model_name_which_is_not_available_or_not_working);
                dialog.dismiss();
                break;
            case 7:
                selectedSubject = 7;
                subjectText.setText("Other");
                descriptionInput.setHint(R.string.enter_feature_which_is_not_available_or_you_want);
                dialog.dismiss();
                break;
        }
    }
    /**
     * Opens the premium screen with a fade in place of the default transition.
     */
    private void openPremium(View view) {
        startActivity(new Intent(this, PremiumActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Hides the keyboard first so it does not cover the dialog. The current selection is
     * preselected.
     */
    private void showSubjectDialog(View view) {
        hideKeyboard();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_subject_);
        builder.setSingleChoiceItems(subjects, selectedSubject, (dialog, which) -> onSubjectSelected(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Requests the soft keyboard for the description field when it is tapped.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(descriptionInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Submits only when AppUtils.isNetworkAvailable passes. An empty subject or description
     * shows a toast instead of sending.
     */
    private void submitRequest(View view) {
        hideKeyboard();

        if (AppUtils.isNetworkAvailable(this)) {
            if (subjectText.getText().length() == 0) {
                Toast.makeText(this, getString(R.string.please_enter_subject), Toast.LENGTH_SHORT).show();
            } else if (descriptionInput.getText().length() == 0) {
                Toast.makeText(this, getString(R.string.please_enter_some_description), Toast.LENGTH_SHORT).show();
            } else {
                // A new task is created on every submit because an AsyncTask instance can execute
                // only once.
                new SubmitRequestTask().execute();
            }
        }
    }

    /**
     * Looks up the banner views if the fields are still null, then hides both.
     */
    private void hidePremiumAd() {
        if (premiumAdLayout == null) {
            premiumAdLayout = (LinearLayout) findViewById(R.id.ll_premium_ad);
        }

        if (premiumAdImage == null) {
            premiumAdImage = (ImageView) findViewById(R.id.iv_premium_ad);
        }

        premiumAdLayout.setVisibility(View.GONE);
        premiumAdImage.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the splash check, so billing is set up even on the restart path. This
        // activity receives the purchase callbacks.
        InAppPurchaseHelper.Companion.getInstance().initBillingClient(this, this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // With an empty splash key the app restarts instead of building this screen.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this);
        } else {

            setContentView(R.layout.activity_featurse_request);

            IntentFilter f = new IntentFilter();
            f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered only on the normal path, after the layout is set.
            this.registerReceiver(connectivityReceiver, f);


            subjectText = (TextView) findViewById(R.id.id_subject);
            descriptionInput = (EditText) findViewById(R.id.id_discription);
            submitButton = (LinearLayout) findViewById(R.id.submit_ticket);
            // Index 0 matches the default "TV Remote" label and hint set below.
            selectedSubject = 0;
            activity=this;

            ImageView back = (ImageView) findViewById(R.id.id_back);
            premiumAdLayout = (LinearLayout) findViewById(R.id.ll_premium_ad);
            premiumAdImage = (ImageView) findViewById(R.id.iv_premium_ad);

            premiumAdImage = (ImageView) findViewById(R.id.iv_premium_ad);
            // With ads enabled, the banner is shown and shakes once (repeat count 0). Tapping the
            // image opens PremiumActivity.
            if (AppState.isAdEnabled(getApplicationContext())) {
                premiumAdLayout.setVisibility(View.VISIBLE);
                premiumAdImage.setVisibility(View.VISIBLE);
                shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                shakeAnimation.setRepeatCount(0);
                premiumAdImage.startAnimation(shakeAnimation);
                premiumAdImage.setOnClickListener((this::openPremium));
            } else {
                premiumAdImage.setVisibility(View.GONE);
                premiumAdLayout.setVisibility(View.GONE);
            }

            back.setOnClickListener((this::onBackClicked));

            subjectText.setText("TV Remote");
            descriptionInput.setHint(R.string.enter_tv_model_name_which_is_not_available_or_not_working);

            subjectText.setOnClickListener((this::showSubjectDialog));
            descriptionInput.setOnClickListener((this::showKeyboard));
            submitButton.setOnClickListener((this::submitRequest));

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * getCurrentFocus can be null; the resulting exception is swallowed, so the call then does
     * nothing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            IntentFilter f = new IntentFilter();
            f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(connectivityReceiver, f);
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectedFlag.booleanValue();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isNetworkConnected(FeaturseRequestActivity.this)) {
                connectedFlag = true;
            }
        }
    };

    /**
     * Returns false when there is no active network, and otherwise whether that network is
     * connected.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * onPreExecute reads the form on the UI thread, doInBackground posts it, and onPostExecute
     * reports the outcome. response starts as "" and becomes null on any failure.
     */
    private class SubmitRequestTask extends AsyncTask<Void, Void, Void> {

        String response = "", description = "", subject = "";
        HashMap<String, String> params = new HashMap<>();
        private void finishScreen(DialogInterface dialogInterface, int i) {
            FeaturseRequestActivity.this.finish();
            dialogInterface.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is hidden first thing in onPostExecute.
            showProgress(FeaturseRequestActivity.this, getString(R.string.please_wait___));
            // The views are read here, on the UI thread, because doInBackground runs off it.
            subject = subjectText.getText().toString();
            description = descriptionInput.getText().toString();
            params.put("description", description);
            params.put("subject", subject);
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                // The endpoint comes from the system property "tvremote.featureRequestUrl", with a
                // built-in default URL.
                response = RemoteHttp.postData(params, System.getProperty("tvremote.featureRequestUrl", "http://203.0.113.10/DatingApp/public/api/addFeatureRequest"));

            } catch (java.lang.Exception e) {
                response = null;
                AppUtils.isNetworkAvailable(FeaturseRequestActivity.this);
            } catch (Error e) {
                response = null;
                Log.e("doInBackground", "Error: " + e.toString());
                e.printStackTrace();
                AppUtils.isNetworkAvailable(FeaturseRequestActivity.this);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();

            // Checked in order: null gives a generic toast, text containing both "0" and "Failed"
            // gives a server-error toast, empty text does nothing, and anything else is parsed as
            // JSON.
            if (response == null) {
                Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            } else if (response.contains("0") && response.contains("Failed")) {
                Toast.makeText(activity, getString(R.string.server_error_something_went_wrong), Toast.LENGTH_SHORT).show();
            } else if (!response.equalsIgnoreCase("")) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                    // ResponseCode "0" shows ResponseMessage and keeps the screen open. Any other
                    // code shows "data", and OK finishes the activity. A missing key throws
                    // JSONException, which shows a server error toast and triggers a connection check.
                    if (jsonObj.getString("ResponseCode").equalsIgnoreCase("0")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(FeaturseRequestActivity.this).create();
                        alertDialog.setTitle(getString(com.connectsdk.R.string.app_name));
                        alertDialog.setMessage(jsonObj.getString("ResponseMessage"));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_), (dialog, which) -> dialog.dismiss());
                        alertDialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(FeaturseRequestActivity.this).create();
                        alertDialog.setTitle(getString(com.connectsdk.R.string.app_name));
                        alertDialog.setMessage(jsonObj.getString("data"));
                        alertDialog.setOnDismissListener(dialog -> {

                        });
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_), (dialog, which) -> {
                            finishScreen(dialog, which);
                        });
                        alertDialog.show();

                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, getString(R.string.server_error_something_went_wrong), Toast.LENGTH_SHORT).show();
                    AppUtils.isNetworkAvailable(FeaturseRequestActivity.this);
                }

            }
        }
    }

    @Override
    public void onSetupFinished(BillingResult billingResult) {

    }

    @Override
    public void onProductSelected(String sku) {
        // Shows "<sku> not found" as a long toast.
        Toast.makeText(activity, sku + " not found", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchased(Purchase purchase) {
        onPurchaseComplete();
    }

    @Override
    public void onAlreadyOwned() {
        onPurchaseComplete();
    }

    /**
     * Reached from both onPurchased and onAlreadyOwned. It dismisses progressDialog2 if it is
     * showing, saves is_ads_removed as true, hides the premium banner and shows the remove-ads
     * alert.
     */
    public void onPurchaseComplete() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
            AppState.isVibrationOn = true;
        }
        Log.d("onProductPurchased", "Purchased");
        PreferenceStore.writeBoolean(this, "is_ads_removed", true);
        hidePremiumAd();
        InAppConstantsKt.showRemoveAdsAlert(FeaturseRequestActivity.this);
    }
}
