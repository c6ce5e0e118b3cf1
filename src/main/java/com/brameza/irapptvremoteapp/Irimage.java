/*
 * Shows a guide image with a button that opens the remote-control screen, and places an
 * interstitial ad in front of that move plus an adaptive banner ad. onCreate starts loading the
 * interstitial ad. The load callbacks hide the spinner layout and show the button, whether the
 * load succeeds or fails. A click builds the remote intent and, if an ad is loaded, parks it in
 * pendingRemoteIntent while the ad shows. The full-screen callbacks then start that intent and
 * finish this activity once the ad closes or fails to show. The interstitialAd and
 * pendingRemoteIntent fields are the state shared between the click handler and the ad callbacks.
 */
package com.brameza.irapptvremoteapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.example.app.ads.helper.AdConfigKt;

/**
 * Lives only until the user moves on: every path that starts the remote activity also calls
 * finish, so pressing back from the remote screen does not return here.
 */
public class Irimage extends AppCompatActivity {

    /**
     * Holds the most recently loaded interstitial, or null when none has loaded yet, a load
     * failed, or showing failed. The click handler uses null to choose immediate navigation over
     * showing an ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Passed as the tag to every Log call in the ad callbacks.
     */
    private String logTag;
    /**
     * Wraps the loading spinner. The ad callbacks flip it to INVISIBLE when a load ends and back
     * to VISIBLE when a new load starts after a dismissal.
     */
    private LinearLayout spinLayout;

    private Toolbar toolbar;
    /**
     * Kept as a field so the ad callbacks can show or hide it; it is made VISIBLE only once an
     * interstitial load has finished one way or the other.
     */
    private Button gotoRemoteButton;
    /**
     * Set only by the click handler just before an ad is shown, and cleared by whichever
     * full-screen callback starts it. A non-null value therefore means the user already chose to
     * leave and is waiting for the ad to end.
     */
    private Intent pendingRemoteIntent;


    //----------------------------INTERSTITIAL-----------------------------------//

    private void showInterstitialAd() {
        // Guards against a click racing a failed show, since onAdFailedToShowFullScreenContent
        // nulls the field. With no ad, nothing is shown and only a debug line is logged.
        if (interstitialAd != null) {
            // Passing this activity makes it the host of the full-screen ad; the callbacks
            // registered in setInterstitialCallback fire afterwards on this instance.
            interstitialAd.show(Irimage.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
    /**
     * Must be called only after interstitialAd has been assigned, because it dereferences the
     * field; onAdLoaded calls it right after storing the new ad.
     */
    private void setInterstitialCallback() {
        // Each newly loaded ad gets its own callback, so the navigation logic below is attached to
        // whichever ad the click handler ends up showing.
        interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(logTag, "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d(logTag, "Ad dismissed fullscreen content.");
                        // The user pressed the button and the ad was put in front of the
                        // navigation, so closing the ad completes that navigation.
                        if (pendingRemoteIntent != null) {
                            // The remote screen opens once the ad closes.
                            startActivity(pendingRemoteIntent);
                            // Cleared before finishing so the same intent cannot be started twice
                            // if another callback arrives.
                            pendingRemoteIntent = null;
                            // Finishing removes this screen from the back stack; the return then
                            // skips the reload below, because the activity is going away.
                            finish();
                            return;
                        }

                        // Load a fresh ad so the dismissed one isn't shown a second time.
                        loadInterstitialAd();
                        // With no pending navigation, the screen returns to its loading state: the
                        // spinner shows and the button hides until the new load's callback
                        // reverses them.
                        spinLayout.setVisibility(View.VISIBLE);
                        gotoRemoteButton.setVisibility(View.INVISIBLE);
                    }                    

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(logTag, "Ad failed to show fullscreen content.");
                        // Nulling the ad means a later click takes the direct-navigation branch
                        // instead of trying to show this ad again.
                        interstitialAd = null;
                        // A failed show must still complete the move the user asked for, otherwise
                        // the click would do nothing visible. Without a pending intent, the screen
                        // is simply left as it is.
                        if (pendingRemoteIntent != null) {
                            startActivity(pendingRemoteIntent);
                            pendingRemoteIntent = null;
                            finish();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(logTag, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(logTag, "Ad showed fullscreen content.");
                    }
                });
    }
    /**
     * Each call issues a new request. Both outcomes end the loading state in the UI, so the button
     * never stays hidden after a load attempt completes.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; the result arrives through the callback below, not as a return
        // value.
        InterstitialAd.load(
                this,
                AdConfigKt.getInterstitialUnitId(),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Qualified with Irimage.this because the field is read from inside the
                        // anonymous callback. Storing it here is what makes the click handler
                        // choose the ad path.
                        Irimage.this.interstitialAd = ad;
                        Log.i(logTag, "onAdLoaded");
                        // Must follow the assignment above, since setInterstitialCallback reads
                        // interstitialAd.
                        setInterstitialCallback();
                        // The spinner hides and the button appears only now, so a user cannot
                        // click before an ad is ready unless the load failed.
                        spinLayout.setVisibility(View.INVISIBLE);
                        gotoRemoteButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(logTag, loadAdError.toString());
                        // Nulling here routes the next click straight to the remote screen without
                        // an ad.
                        interstitialAd = null;
                        // The button is still revealed on failure, so losing the ad never blocks
                        // the user from reaching the remote screen.
                        spinLayout.setVisibility(View.INVISIBLE);
                        gotoRemoteButton.setVisibility(View.VISIBLE);
                    }
                });

    }


    /**
     * Builds a modal that is the only exit offered when no connection is found; it does not stop
     * the ad loads already started in onCreate.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet Connection");
        // Not cancelable, so back presses and outside taps do not close it; OK is the only way
        // out.
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection and try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
                dialog.dismiss();
                // Finishing after dismissing means acknowledging the dialog closes this screen
                // entirely rather than returning to it.
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Returns a banner size matching the current screen width in density-independent pixels for
     * the current orientation.
     */
    public AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the default display's size and density; both values below come
        // from this call.
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, and the int
        // cast truncates it to 392, which is then passed to the adaptive-size call.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
    /**
     * Builds the banner view in code rather than from the layout, so its size can be computed at
     * runtime from the screen width.
     */
    public void loadBannerAd(){

        // The completion listener is empty, so the banner request below is issued without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adLayout = findViewById(R.id.adLayout);
        // Size and unit id must both be set before loadAd is called. The view is created fresh on
        // every call, so each call adds another banner to adLayout.
        BaseAdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(AdConfigKt.getBannerUnitId());
        AdRequest adRequest = new AdRequest.Builder().build();
        // Added to the container before loading so the banner has a parent to render into once the
        // ad arrives.
        adLayout.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Order matters here: the layout must be set before any findViewById call, and the fields used
     * by the ad callbacks are assigned in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the screen holding the image, toolbar, spinner, button and adLayout container
        // that the later lookups and loadBannerAd rely on.
        setContentView(R.layout.activity_irimage);

        ImageView mImageView = (ImageView)findViewById(R.id.image1);

        AppBarLayout appbar = (AppBarLayout)findViewById(R.id._app_bar);
        CoordinatorLayout coordinator = (CoordinatorLayout)findViewById(R.id._coordinator);

        this.toolbar = findViewById(R.id._toolbar);
        // Must come before getSupportActionBar, which would otherwise return null for this
        // toolbar-based layout.
        setSupportActionBar(toolbar);

        // Shows the up arrow; the navigation listener below routes its taps to the normal back
        // behaviour instead of a parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Tapping the toolbar arrow acts exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

        // Runs after setSupportActionBar, so the title appears on the custom toolbar.
        setTitle("Ir Remote");

        //INITIALIZE ADS
        loadInterstitialAd();

        SpinKitView spinKitView = (SpinKitView) findViewById(R.id.spin_kit);
        // The interstitial callbacks use spinLayout and gotoRemoteButton, so both must be assigned
        // in onCreate before any load callback can run.
        spinLayout = (LinearLayout)findViewById(R.id.spinlinear);

        // check if connected to the internet
        if (!com.example.appcenter.ui.AppUtils.isNetworkAvailable(this)) {
            // show a no internet dialog
            showNoInternetDialog();
        }

        // Assigned before the click listener is attached and before any ad callback changes its
        // visibility.
        gotoRemoteButton = (Button)findViewById(R.id.gotoremotebtn);

        // Runs even when the network check above failed, so the banner request is still made while
        // the dialog is up.
        loadBannerAd();

        // Each click builds a new intent and either hands it to the ad flow or starts it right
        // away.
        gotoRemoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets the remote activity; the extra attached below is the only data this
                // screen passes to it.
                Intent i = new Intent(Irimage.this,PhilcoIRActivity.class);
                // Sent under the key ircode as one JSON-shaped text object whose keys are remote
                // button names and whose values are comma-separated number strings. The receiving
                // activity is left to read it; nothing here parses or checks it.
                i.putExtra("ircode", "{\n" +
                        "\t\"id\"\t\t\t\t: \"Philco Smart\",\n" +
                        "\n" +
                        "  \t\"power\"\t\t: \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1700,550,1700,550,1700,550,1700,550,1700,550,600,500,1700,600,1650,600,1650,550,600,550,600,550,550,550,600,550,600,550,550,600,550,550,600,550,1700,550,1700,550,1700,550,1650,550,1750,500,1700,550\",\n" +
                        "\n" +
                        "\n" +
                        "\t\"volUp\"\t\t: \"8700,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1700,600,1650,550,1700,550,1700,550,1700,550,600,550,1650,600,550,550,1650,600,1650,600,550,550,1700,550,600,550,550,550,600,550,1700,550,600,550,550,550,1700,550,550,550,1750,500,1700,550,1700,500\",\n" +
                        "\n" +
                        "\t\"volDown\"\t\t: \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1650,550,1700,550,1700,550,1650,550,1700,550,1700,550,600,550,1700,550,600,550,1700,500,600,550,1700,550,1700,550,550,600,550,550,600,550,1700,500,600,550,1700,550,600,550,600,500,1700,550,1700,550,1700,550\",\n" +
                        "\n" +
                        "\t\"chup\"\t         : \"8750,4400,500,600,550,600,550,600,500,600,550,600,550,600,550,600,500,600,550,1700,550,1700,550,1700,550,1700,500,1750,500,1700,600,550,550,1700,550,600,550,550,600,1650,550,600,550,1700,550,600,550,600,500,600,550,1700,550,1700,550,550,550,1700,550,600,550,1700,550,1700,550,1700,550\",\n" +
                        "\n" +
                        "\t\"chdown\"  \t\t:  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1700,600,1650,550,1700,550,1700,550,1700,550,600,550,1700,550,550,550,600,550,600,550,1700,550,1700,500,600,550,600,550,550,600,1650,550,1700,550,1700,550,600,550,600,550,1700,500,1750,500,1700,550\",\n" +
                        "\n" +
                        "\t\"tvav\"              :  \"8750,4400,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,1700,550,1700,550,1700,550,1700,550,1700,500,1750,550,550,550,1700,550,600,550,1700,550,1700,550,1650,600,1650,550,600,550,600,550,600,550,1700,500,600,550,600,550,600,500,600,550,1700,550,1700,550,1700,550\",\n" +
                        "\n" +
                        "\t\"mute\"              :  \"8750,4450,500,600,500,600,550,600,550,600,550,600,500,600,550,600,550,600,500,1700,550,1700,550,1700,550,1700,550,1700,550,1700,500,650,500,1700,550,1700,550,600,550,1700,550,550,600,1650,600,550,550,600,550,550,600,550,550,1700,550,600,550,1700,550,550,550,1700,550,1700,550,1700,550\",\n" +
                        "\n" +
                        "\t\"menu\"              :  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,550,1700,550,1700,500,1750,500,1700,550,600,550,1700,550,600,550,550,600,1700,500,1700,550,1700,550,600,550,550,550,600,550,1700,550,1700,550,550,600,550,550,600,550,1700,550,1700,550,1700,550\",\n" +
                        "\n" +
                        "\t\"exit\"              :  \"8750,4450,500,600,500,600,550,600,550,600,500,600,550,600,550,600,500,650,500,1700,550,1700,550,1700,550,1700,550,1700,500,1750,500,600,600,1650,550,600,550,600,550,1700,550,600,500,600,550,600,550,1650,600,550,550,1700,550,1700,550,600,550,1650,600,1650,550,1750,500,600,550,1700,550\",\n" +
                        "\n" +
                        "         \"up\"\t\t \t:  \"8750,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,600,550,550,1700,550,1700,550,1700,550,1650,600,1650,600,1650,550,600,550,1700,550,1700,550,600,550,1700,500,1700,550,1700,550,600,550,550,550,600,550,600,550,1700,550,600,500,600,550,600,550,1700,550,1700,550,1700,500\",\n" +
                        "\t\"left\"\t\t \t:  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,600,550,550,600,550,1700,550,1700,550,1700,550,1650,600,1700,500,1700,550,600,550,1700,550,600,500,600,550,600,550,550,600,550,550,600,550,1700,550,550,550,1700,550,1700,550,1700,550,1700,550,1700,550,1700,550,600,500,1700,550\",\n" +
                        "\t\"right\"\t\t\t:  \"8750,4450,500,600,500,600,550,600,550,600,500,600,550,600,550,600,550,600,550,1650,600,1650,600,1650,550,1700,550,1700,550,1700,550,600,550,1700,550,550,550,1700,550,600,550,550,550,600,550,600,550,1700,550,600,500,1750,500,600,550,1700,550,1700,550,1650,600,1700,500,600,550,1700,550\",\n" +
                        "\n" +
                        "\t\"down\"\t\t\t:  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,550,1700,550,1650,600,1650,550,1700,550,1700,550,1700,550,600,550,1700,550,1700,550,550,550,1700,550,600,550,550,550,600,550,1700,550,600,550,550,550,1750,500,600,550,1700,550,1700,550,1700,550,550,550,1700,550\",\n" +
                        "\t\"ok\"\t\t\t:  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1700,600,1650,550,1700,550,1700,550,1700,550,600,550,1700,550,1650,600,550,550,600,550,550,600,550,550,600,550,1700,550,550,600,550,550,1700,550,1700,550,1700,550,1700,550,1700,550,600,500,1700,550\",\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "\t\"back\"\t\t:  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,550,1700,550,1700,550,1650,550,1700,550,600,550,1700,550,600,550,1700,550,1650,550,1750,500,600,550,600,550,550,550,600,550,1700,550,600,550,550,550,600,550,1700,550,1700,550,1700,550,1700,500\",\n" +
                        "\n" +
                        "         \"pageplus\"\t   :  \"8850,4450,500,600,550\",\n" +
                        "\t\"pageminus\"\t    :  \"8850,4450,500,600,550\",\n" +
                        "\n" +
                        "          \"usb\"\t\t\t \t:  \"8750,4450,500,600,550,550,600,550,550,600,550,550,600,550,550,600,550,600,550,1650,600,1650,600,1650,550,1750,500,1700,550,1700,550,600,550,1700,550,550,550,1700,550,1700,550,600,550,1700,500,600,550,1700,550,600,550,1700,550,600,500,600,550,1700,550,600,550,1700,500,600,550,1700,550\",\n" +
                        "          \"ttx\"\t\t\t \t:  \"8750,4400,550,550,550,600,550,600,550,550,550,600,550,600,550,550,600,550,550,1700,550,1700,550,1700,550,1650,600,1650,550,1700,550,600,550,1700,550,1700,550,1650,600,1650,550,600,550,1700,550,600,550,1650,600,550,550,600,550,600,550,600,500,1700,550,600,550,1700,550,600,500,1750,500\",\n" +
                        "          \n" +
                        "\n" +
                        "\t\"num0\"              :  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1750,500,1700,550,1700,550,1700,550,1700,550,600,500,1750,550,1650,600,550,550,1700,550,1700,550,600,550,600,500,600,550,600,550,550,550,1750,500,600,550,600,550,1650,600,1650,550,1700,550,1700,550\",\n" +
                        "\t\"num1\"              :  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1700,550,1700,550,1700,550,1700,550,1700,550,600,500,1700,550,600,550,600,550,600,550,550,550,600,550,600,550,550,550,600,550,1700,550,1700,550,1700,550,1650,600,1650,600,1650,550,1700,550,1700,550\",\n" +
                        "\t\"num2\"              :  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,550,1700,500,1750,500,1700,550,1700,550,600,550,1700,550,1700,550,550,600,550,550,600,550,600,550,550,550,600,550,600,550,550,550,1700,550,1700,550,1700,550,1700,550,1700,550,1700,550,1650,550\",\n" +
                        "\t\"num3\"              :  \"8750,4450,500,600,500,600,550,600,550,600,500,600,550,600,550,600,550,600,500,1700,550,1700,550,1700,550,1700,550,1700,550,1700,500,600,550,1700,550,600,550,1700,550,600,550,550,550,600,550,600,550,550,550,600,550,1700,550,600,550,1650,600,1650,550,1750,500,1700,550,1700,550,1700,550\",\n" +
                        "\t\"num4\"              :  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,500,1750,500,1750,500,1700,550,1700,550,600,550,1700,500,650,550,550,550,1700,550,600,550,550,600,550,550,600,550,600,550,1650,600,1650,550,600,550,1700,550,1700,550,1700,550,1700,550,1700,500\",\n" +
                        "\t\"num5\"              :  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,500,1750,500,1700,550,1700,550,1700,550,600,550,1700,550,1700,550,550,550,1700,550,600,550,600,550,550,550,600,550,600,550,550,550,1700,550,600,550,1700,550,1700,550,1700,550,1700,550,1650,550\",\n" +
                        "\t\"num6\"              :  \"8750,4400,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,1700,550,1700,550,1700,550,1700,500,1750,500,1750,500,600,550,1700,550,600,550,1700,550,1700,550,550,550,600,550,600,550,550,550,600,550,1700,550,600,550,550,550,1700,550,1700,550,1700,550,1700,550,1700,550\",\n" +
                        "\t\"num7\"              :  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,550,1700,500,1750,500,1700,550,1700,550,600,550,1700,550,600,550,550,600,550,550,1700,550,600,550,550,550,600,550,600,550,1650,600,1650,600,1650,550,600,550,1700,550,1700,550,1700,550,1700,55\",\n" +
                        "\t\"num8\"              :  \"8750,4450,500,600,500,600,550,600,550,600,550,600,500,600,550,600,550,600,500,1700,550,1700,550,1700,550,1700,550,1700,550,1700,500,600,550,1700,600,1700,500,600,550,600,550,1650,600,550,550,600,550,600,550,550,550,600,550,1700,550,1700,550,550,600,1650,550,1700,550,1700,550,1700,550\",\n" +
                        "\t\"num9\"              :  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1750,500,1700,550,1700,550,1700,550,1700,550,600,550,1700,550,550,550,1700,550,600,550,1700,550,550,600,550,550,600,550,550,600,1650,550,600,550,1700,550,600,550,1650,600,1700,500,1700,550,1700,550\",\n" +
                        "\n" +
                        "\t\"blue\"              :  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,500,1750,500,1750,500,1700,550,1700,550,600,550,1700,550,550,600,550,550,1700,550,1700,550,600,550,550,550,1700,550,600,550,1700,550,1700,550,550,550,600,550,1700,550,1700,550,600,550,1700,500\",\n" +
                        "\t\"green\"             :  \"8750,4450,500,600,500,600,550,600,550,600,500,650,500,600,550,600,550,600,500,1700,550,1700,550,1700,550,1700,550,1700,550,1700,500,600,550,1700,550,1700,550,600,550,600,550,1650,600,550,550,600,550,1700,550,550,600,550,550,1700,550,1700,550,550,600,1650,600,1650,550,600,550,1700,550\",\n" +
                        "\t\"red\"               :  \"8750,4400,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,1700,550,1700,550,1700,550,1700,550,1700,500,1750,500,600,550,1700,550,600,550,600,550,550,550,1700,550,600,550,550,600,1650,600,550,550,1700,550,1700,550,1700,550,550,550,1700,550,1700,550,600,550,1700,550\",\n" +
                        "\t\"yellow\"            :  \"8750,4400,500,600,550,600,550,600,500,650,500,600,550,600,550,600,500,600,550,1700,550,1700,550,1700,550,1700,500,1750,500,1700,550,600,550,1700,550,600,550,1700,550,550,550,1700,550,600,550,600,550,1650,600,550,550,1700,550,600,550,1650,600,550,550,1700,550,1700,550,600,550,1700,550\",\n" +
                        "\n" +
                        "\n" +
                        "\t\"stop\"\t\t\t \t:  \"8700,4450,500,600,500,600,550,600,550,600,550,600,500,600,550,600,550,600,500,1700,550,1700,550,1700,550,1700,550,1700,550,1700,500,600,600,1650,600,1650,550,1700,500,600,550,550,600,1700,500,600,550,1650,600,600,500,600,550,550,600,1650,550,1750,500,600,550,1700,550,600,550,1700,500\",\n" +
                        "\t\"info\"\t\t\t \t:  \"8750,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1700,550,1700,550,1700,550,1700,550,1700,550,600,500,1750,500,600,550,1700,550,1700,550,600,550,550,550,600,550,1700,550,600,550,1650,600,550,550,600,550,1700,550,1650,600,1650,600,550,550,1700,550\",\n" +
                        "\t\"prev\"\t\t \t:  \"8700,4400,500,600,550,600,550,600,500,600,550,600,550,600,550,600,500,600,550,1700,500,1700,550,1650,550,1700,550,1650,550,1650,550,600,550,1650,600,1650,550,600,550,1650,550,1650,550,600,550,600,550,1650,550,600,550,550,550,1700,550,550,550,600,550,1700,500,1700,550,600,550,1650,550\",\n" +
                        "\t\"play\"\t\t\t \t:  \"8700,4400,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1700,550,1650,600,1650,500,1700,550,1700,500,1700,500,650,550,1650,550,600,550,1650,550,600,550,550,600,1650,550,550,600,1650,550,600,550,1650,550,550,600,1650,550,1700,500,600,550,1700,500,600,550,1700,500\",\n" +
                        "\t\"next\"\t\t \t:  \"8700,4450,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,600,550,1700,550,1700,550,1700,550,1700,500,1700,550,1700,550,600,550,1700,550,600,550,1650,600,1650,550,1700,550,600,550,600,550,1700,550,600,500,1700,550,600,550,600,500,600,550,1700,550,1700,550,550,600,1700,500\",\n" +
                        "\n" +
                        "\t\"netflix\"\t\t\t \t:  \"8700,4450,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,1750,500,1700,600,1650,550,1700,550,1700,550,1700,550,600,550,1650,600,1650,550,1700,550,600,550,600,550,550,550,600,550,1700,550,550,600,550,550,600,550,1700,550,1700,550,1650,600,1700,500,600,550,1700,550\",\n" +
                        "\t\"youtube\"\t\t\t \t:  \"8750,4400,550,550,600,550,550,550,600,550,600,550,600,500,600,550,600,550,600,1650,550,1700,550,1650,600,1650,550,1650,600,1650,600,550,550,1700,550,1650,550,600,550,1650,600,550,550,600,550,1700,550,1700,550,550,550,600,550,1700,550,600,550,1700,550,1650,550,600,550,600,500,1700,550\",\n" +
                        "\n" +
                        "\t\"pause\"             :  \"8700,4400,550,600,500,600,550,600,550,600,500,600,550,600,550,600,500,600,550,1700,500,1700,550,1650,600,1650,500,1700,550,1700,500,600,550,1700,550,1650,550,1650,550,1700,550,1650,550,600,550,550,600,1650,550,550,600,550,550,600,550,550,600,600,500,1650,600,1650,550,600,550,1650,550\",\n" +
                        "        \"repeat\"             :  \"8850,4450,500,600,550\",\n" +
                        "      \"rec\"             :  \"8750,4400,500,600,550,600,500,600,550,600,550,600,500,600,550,600,550,600,550,1650,550,1700,550,1650,550,1650,550,1700,500,1700,550,600,550,1650,550,600,550,1650,550,600,550,1650,550,1650,600,550,550,1650,600,550,550,1700,550,550,550,1700,550,550,550,600,550,1650,550,600,550,1700,500\",\n" +
                        "      \"audio\"             :  \"8850,4450,500,600,550\",\n" +
                        "\t\"guide\"             :  \"8700,4450,500,600,550,600,500,650,500,600,550,600,550,600,500,600,550,600,550,1700,500,1750,500,1750,500,1700,550,1700,550,1700,550,600,550,1700,500,1750,500,600,550,600,550,1700,550,1700,550,550,600,1650,550,600,550,600,550,1700,550,1650,600,550,550,600,550,1700,550,550,550,1700,550\"\n" +
                        "\n" +
                        "}\n");
                // The ad is shown first with this activity as its host, and the remote screen
                // opens when the ad closes or fails to show. With no ad loaded, navigation
                // happens at once.
                if (interstitialAd != null) {
                    // Parked here rather than started, so the full-screen callbacks can launch it
                    // once the ad closes or fails to show.
                    pendingRemoteIntent = i;
                    // Called only after pendingRemoteIntent is set, so whichever callback fires
                    // will find the intent waiting.
                    showInterstitialAd();
                } else {
                    // No ad is loaded, either because the load failed or a show failed earlier, so
                    // the user is not made to wait.
                    startActivity(i);
                    // Matches the ad path: this screen is always finished after navigating, so
                    // back never returns to it.
                    Irimage.this.finish();
                }
            }
        });

        // Glide loads the guide drawable into the image view asynchronously, so onCreate does not
        // block while the image is decoded.
        Glide.with(this).load(R.drawable.irguide).into(mImageView);
    }
}
