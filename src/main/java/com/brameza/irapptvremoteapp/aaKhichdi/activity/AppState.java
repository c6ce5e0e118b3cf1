/*
 * Keeps app-wide flags, loaded lists and preference keys in public static fields that activities
 * read and write directly. The fields are shared across screens for the life of the process. The
 * static helpers restart the app and turn Pronto IR hex codes into a comma-separated
 * frequency-and-durations string. They also check the splash key and the ad entitlement, and show
 * two dialogs: one for a code, and one that sends the user home when the device check fails.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.model.Category;
import com.brameza.irapptvremoteapp.aaKhichdi.model.SubCategory2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategory.IPTVCategoryDataModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.Data;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.MediaFolder;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.PurchaseRecorder;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppState {
    public static int selectedRemotePosition;
    public static boolean isRemoteLoaded;
    public static boolean isPurchaseChecked;
    public static boolean isDebugMode;
    public static boolean isPremium;
    public static boolean isRatingEnabled = true;
    public static boolean isAdShown;
    public static boolean isFirstLaunch = true;
    public static boolean isAdLoaded;
    public static boolean isVibrationOn = true;
    public static int bannerIndex;
    public static JSONArray remoteDataArray;
    public static String currentRemoteName;
    public static int channelCount;
    public static Integer lastErrorCode;
    public static JSONObject settingsJson;
    public static Boolean isSplashDone = Boolean.FALSE;
    /**
     * Key under which RemoteListStore keeps the saved remote list; SplashHomeActivity empties that
     * list in its onCreate.
     */
    public static String remoteSaveKey = "key_remote_save";
    public static String screenMirrorCountKey = "screen_mirror_count";
    public static boolean isConnected = false;
    public static String hashKey = "";
    public static List<SubCategory2> savedRemotes = new ArrayList<>();
    public static List<SubCategory2> defaultRemotes = new ArrayList<>();
    public static boolean isCategoryLoaded = true;
    public static boolean isDataLoaded = true;
    public static ArrayList<MediaItem> channelList = new ArrayList<>();
    public static ArrayList<MediaItem> favoriteChannels = new ArrayList<>();
    public static ArrayList<MediaFolder> galleryItems = new ArrayList<>();
    public static List<IPTVCategoryDataModel> categoryModels = new ArrayList<>();
    public static boolean isNetworkReady = false;
    public static List<Data> categoryDataList = new ArrayList<>();
    public static List<Data> favoriteDataList = new ArrayList<>();
    public static String selectedCategory = "";
    public static List<Category> deviceModels = new ArrayList<>();
    public static boolean isSearching = false;
    public static boolean isSupportChecked = false;
    public static boolean isSoundOn = true;
    public static boolean isTutorialSeen = false;
    public static boolean isNotificationsOn = false;
    public static String appLanguage = "english";
    // Encoded remote codes of the remote being set up; PairedActivity stores them with the saved remote.
    public static String currentRemoteId;
    public static boolean finishPreviousScreens = false;
    // True while the app is in the foreground (set by AppController's process lifecycle observer).
    public static boolean clickOpenAd = false;
    // The dashboard reloads its recent remotes on resume while this is set; true so the first resume loads them.
    public static boolean IS_NEED_TO_REFRESH = true;
    public static boolean isPermissionRequested = false;
    public static boolean isRemoteSelection = false;
    public static boolean isRemoteSelected = false;
    public static boolean isRemoteOpened = false;
    public static ArrayList<MediaItem> arrayMediaListImage = new ArrayList<>();
    public static ArrayList<MediaItem> arrayMediaListVideo = new ArrayList<>();

    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Relaunches this package's launcher activity. Requires the package to declare a launcher
     * activity, since getLaunchIntentForPackage returns null otherwise.
     */
    public static void restartApp(Activity activity) {
        Intent launchIntent = activity.getBaseContext().getPackageManager().
                getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // CLEAR_TOP closes any activities above an existing instance of the launch activity in the
        // task instead of stacking a second copy.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; durations start at the fifth word
    public static String convertHexCodes(String hexCode) {
        // Words must be separated by single spaces. Word 0 is the Pronto format word, word 1 the
        // frequency, and words 2 and 3 the pair counts, which are skipped. Example: "0000 006D
        // 0022 0002 0157 00AC" gives "38028,343,172,", with a trailing comma.
        String[] parts = hexCode.split(" ");
        StringBuilder result = new StringBuilder();
        // Input with fewer than two words throws ArrayIndexOutOfBoundsException here.
        String frequency = calculateFrequency(parts[1]);

        result.append(frequency).append(",");
        for (int i = 4; i < parts.length; i++) {
            // Each word is emitted as its plain decimal value; a non-hex word throws
            // NumberFormatException.
            result.append(Integer.parseInt(parts[i], 16)).append(",");
        }
        return result.toString();
    }

    // Carrier frequency in Hz from the Pronto frequency word
    public static String calculateFrequency(String input) {
        // 0.241246 is the Pronto clock period in microseconds. For 0x6D (109): 1e6 / 26.2958 ≈
        // 38028.9, truncated to 38028. A zero word divides to Infinity, which the int cast turns
        // into 2147483647.
        double timerValue = Integer.parseInt(input, 16);
        return Integer.valueOf((int) (1.0E6d / (timerValue * 0.241246d))).toString();
    }

    /**
     * Returns TRUE when SplashActivity.splashText is null or empty; comparing case-insensitively
     * with "" is the same as an emptiness test. Logs the value at error level on every call.
     */
    public static Boolean isSplashKeyEmpty() {
        Log.e("Shareapp", "isKeyNUll: " + SplashActivity.splashText);
        String key = SplashActivity.splashText;
        if (key == null) {
            return Boolean.TRUE;
        }
        return key.equalsIgnoreCase("");
    }

    /**
     * Builds a new PurchaseRecorder on each call and returns its shouldShowAds answer.
     */
    public static boolean isAdEnabled(Context context) {
        return new PurchaseRecorder(context).shouldShowAds();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; only its OK button closes it. The
     * context must be one that can host a dialog window, such as an activity.
     */
    public static void showCodeDialog(final Context context, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("CODE");
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok_), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the dialog only when AppUtils.isContextValid returns false for this activity;
     * otherwise nothing happens.
     */
    public static void checkIrSupport(final Activity activity) {
        activity.getPackageManager();
        if (!AppUtils.isContextValid(activity)) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getString(R.string.device_not_supported));
            alertDialog.setMessage(activity.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.ok_), new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK finishes the activity, resets isSupportChecked so the check can run
                    // again, then redirects home. The dialog stays cancelable, so backing out of
                    // it skips all three steps.
                    activity.finish();
                    AppState.isSupportChecked = false;
                    AppUtils.redirectToHome(activity);
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
}
