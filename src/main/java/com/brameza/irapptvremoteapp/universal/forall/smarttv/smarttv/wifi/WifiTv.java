/*
 * An Android activity that works as a network remote for a TV found through ConnectSDK discovery.
 * onCreate starts discovery and shows DeviceListFragment; picking a device runs onDeviceSelected,
 * and DeviceConnectionListener then drives pairing dialogs, onDeviceConnected and
 * setConnectedDevice, which reads the device's capabilities into fields and lets bindControls wire
 * or disable each control. Disconnect paths null the device and call releaseControls, the reverse
 * of bindControls. The device, TV control, launcher and media player are static fields exposed
 * through static getters. A hidden EditText mirrors typed text to the TV by prefix diffing, a
 * trackpad view turns touches into mouse moves, clicks and scrolls, and a rating panel and a
 * native ad share one screen area.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.android.billingclient.api.Purchase;
import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.core.TextInputStatusInfo.TextInputType;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.ToastControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.example.jdrodi.utils.AlertCallback;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DebouncedClickListener;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppConstantsKt;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppPurchaseHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.ExitDialogs;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.FeedbackActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.RateAppHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives internet connectivity changes, billing callbacks through InAppPurchaseHelper, and
 * device picks from DeviceListFragment; all three kinds of callback drive which layout and
 * controls are visible.
 */
public class WifiTv extends AppCompatActivity implements com.treebo.internetavailabilitychecker.InternetConnectivityListener,  InAppPurchaseHelper.PurchaseListener, DeviceListFragment.DeviceSelectedListener {

    private static final String TAG = "WifiTv";

    /**
     * Set by onDeviceSelected and cleared by onDisconnectCleanup, onConnectFailed and
     * disconnectDevice; the listener callbacks act on this field rather than on their device
     * argument.
     */
    public static ConnectableDevice connectedDevice;
    public static TVControl tvControl;
    private static Launcher launcher;
    private static WebAppLauncher webAppLauncher;
    private static MediaPlayer mediaPlayer;
    /**
     * Built in onCreate from the ten digit buttons plus the other remote buttons and the mute
     * checkbox, so bindControls and releaseControls can enable or disable them in one loop.
     */
    public Button controlButtons[];
    /**
     * Index i holds the button for digit i; onCreate fills all ten slots, and bindControls wires
     * them with NUM_0 to NUM_9 in the same order.
     */
    public Button numberButtons[] = new Button[10];
    public Button clickButton, keyboardButton, backButton, homeButton, inputButton, okButton, powerOffButton, playButton, rewindButton, fastForwardButton;
    public CheckBox muteCheckBox;
    public Button allAppsButton, allChannelsButton;
    public ImageView okUpImage, okLeftImage, okRightImage, okDownImage, channelUpImage, channelDownImage, volumeUpImage, volumeDownImage;
    public LaunchSession inputPickerSession;
    public LaunchStatus lastEvent;
    public DeviceListFragment pairingFragment;
    public ExternalInputControl externalInputControl;
    public MouseControl mouseControl;
    public View trackpadView;
    /**
     * Pairing key saved from an earlier run, loaded in onCreate and sent in onDeviceSelected when
     * not empty; onPairingRequired clears it once the TV asks for a PIN.
     */
    public String pairingKey;
    Button dialpadButton;
    /**
     * Trackpad touch-down point; the 10-pixel scroll threshold, the auto-scroll offset and the
     * final multi-touch scroll are all measured from it.
     */
    float downX;
    float downY;
    /**
     * Key that onDeviceReady saves: the PIN typed in the dialog, or, when no PIN was typed, the
     * key onCreate loaded, so the stored value is rewritten unchanged.
     */
    String pairingKeyInput;
    String[] permissions;
    /**
     * Recent-remotes store; onDeviceReady adds a record for the current remote_data extra when
     * remoteExists finds no match.
     */
    DatabaseManager remoteHistory;

    LinearLayout dialpadLayout;
    RelativeLayout circleLayout, mouseLayout, remoteLayout, rightLayout, leftLayout, connectedLayout;
    private ImageView[] directionImages;
    KeyControl keyControl;
    PowerControl powerControl;
    String remoteData;
    FrameLayout adContainer;
    private com.treebo.internetavailabilitychecker.InternetAvailabilityChecker eventBus;

    MediaControl mediaControl;
    VolumeControl volumeControl;
    ConstraintLayout ratingLayout;
    private RatingBar ratingBar;
    /**
     * Trackpad gesture state: touchActive holds between ACTION_DOWN and ACTION_UP, scrolling turns
     * on once movement passes 10 pixels, and multiTouch stays on for the rest of the gesture once
     * a second pointer appears; ACTION_UP resets all three.
     */
    boolean touchActive = false;
    boolean scrolling = false;
    boolean multiTouch = false;

    /**
     * Position of the previous trackpad event, used to get the per-event step; ACTION_UP sets both
     * back to NaN.
     */
    float lastX = Float.NaN;
    float lastY = Float.NaN;
    /**
     * Event time of the last ACTION_DOWN; MotionEvent event times use the uptimeMillis clock, so
     * it is compared directly with SystemClock.uptimeMillis for the one-second auto-scroll delay.
     */
    long lastDownTime = 0;

    /**
     * One Timer for the whole activity; AutoScrollTask runs on its thread, and onDestroy cancels
     * it.
     */
    Timer scrollTimer = new Timer();
    TimerTask autoScrollTask;

    /**
     * Offset of the current multi-touch drag from the down point, written on the UI thread by
     * TouchpadListener and read by AutoScrollTask on the timer thread.
     */
    int scrollDx, scrollDy;

    /**
     * While false, text input types set by TextInputStatusHandler get
     * TYPE_TEXT_FLAG_NO_SUGGESTIONS; it is reset to false whenever the TV field loses focus.
     */
    boolean suggestionsEnabled = false;
    private TextInputControl textInputControl;
    private ToastControl toastControl;
    private androidx.appcompat.app.AlertDialog connectionDialog;
    androidx.appcompat.app.AlertDialog pinDialog;
    androidx.appcompat.app.AlertDialog pairConfirmDialog;
    /**
     * Added to the device in onDeviceSelected and removed in onDisconnectCleanup, onConnectFailed,
     * disconnectDevice and the back dialog's positive action.
     */
    public ConnectableDeviceListener deviceListener = new DeviceConnectionListener();
    private VolumeControl.MuteListener muteListener = new MuteStateListener();

    private OnClickListener inputPickerClickListener = new InputPickerClickListener();
    private OnClickListener muteClickListener = new MuteClickListener();
    private OnClickListener volumeClickListener = new VolumeClickListener();
    private OnClickListener playClickListener = new PlayClickListener();
    private OnClickListener rewindClickListener = new RewindClickListener();
    private OnClickListener fastForwardClickListener = new FastForwardClickListener();
    /**
     * Both subscriptions are opened in bindControls when supported and unsubscribed and nulled in
     * releaseControls, so a later bind can subscribe again.
     */
    ServiceSubscription<VolumeControl.VolumeListener> volumeSubscription;
    private TextInputControl.TextInputStatusListener textInputStatusListener = new TextInputStatusHandler();
    ServiceSubscription<VolumeControl.MuteListener> muteSubscription;

    private OnClickListener appsClickListener = new AppsListClickListener();
    private OnClickListener channelsClickListener = new ChannelListClickListener();
    private OnClickListener dialpadToggleListener = new DialpadToggleListener();
    private OnClickListener mouseToggleListener = new MouseToggleListener();

    /**
     * Connection callbacks for the selected device; each one works on the static connectedDevice,
     * which onDeviceSelected set before it called connect.
     */
    class DeviceConnectionListener implements ConnectableDeviceListener {

        /**
         * Closes any first-screen dialog, binds the remote when the device reports itself
         * connected, records the remote in history, and saves the pairing key for the next launch.
         */
        @Override
        public void onDeviceReady(ConnectableDevice device) {

            if (pairConfirmDialog.isShowing()) {
                pairConfirmDialog.dismiss();
            }
            Log.e(TAG, "onDeviceReady:isConnected ==>  " + device.isConnected());
            // Passes the static connectedDevice rather than the callback's device;
            // onDeviceConnected then hands it to setConnectedDevice to read capabilities.
            if (device.isConnected()) {
                onDeviceConnected(connectedDevice);
            }
            Log.e(TAG, "onDeviceReady:charSequence2 :: " + remoteData);
            // All five record fields hold the same remote_data string from the launching intent,
            // so one remote_data value maps to one history record; the insert only happens when
            // remoteExists reports no match.
            RecentRemote newRemote = new RecentRemote();
            newRemote.remoteId = remoteData;
            newRemote.remoteIndex = remoteData;
            newRemote.remoteName = remoteData;
            newRemote.remoteCompanyName = remoteData;
            newRemote.remoteCategory = remoteData;


            Log.e(TAG, "onDeviceReady:check charSequence2 ==> " + !(remoteHistory.remoteExists(newRemote)));
            if (!(remoteHistory.remoteExists(newRemote))) {
                remoteHistory.insertRemote(newRemote);
            }
            // Written under the same file and key that onCreate reads into pairingKey, so the next
            // launch can pair without showing the PIN dialog.
            SharedPreferences preferences = getSharedPreferences("save_pairing_code_", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("save_pairing_code_id_", pairingKeyInput);
            editor.apply();


        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            // Delegates to onDisconnectCleanup, which clears the device and disables the controls.
            onDisconnectCleanup(connectedDevice);
        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service,
                                      DeviceService.PairingType pairingType) {
            // FIRST_SCREEN shows a dialog asking the user to confirm on the TV; PIN_CODE and MIXED
            // show the 8-character PIN dialog; in both cases the device list fragment is removed
            // first so only the dialog is on top.
            switch (pairingType) {
                case FIRST_SCREEN:
                    androidx.fragment.app.FragmentTransaction s = getSupportFragmentManager().beginTransaction();
                    s.remove(pairingFragment);
                    s.commit();
                    pairConfirmDialog.show();
                    break;
                case PIN_CODE:
                case MIXED:
                    // A saved key was already sent in onDeviceSelected. It is cleared so it is not
                    // sent again, and the PIN dialog is shown in case the TV does not accept it.
                    if (!pairingKey.equals("")) {
                        pairingKey = "";
                    }
                    // Display the pin code dialog
                    androidx.fragment.app.FragmentTransaction s1 = getSupportFragmentManager().beginTransaction();
                    // The device list is taken off here; a Cancel in the PIN dialog puts a fresh
                    // DeviceListFragment back through cancelPairingAndShowDevices.
                    s1.remove(pairingFragment);
                    s1.commit();
                    pinDialog.show();
                    break;
                // No dialog is shown when the device needs no pairing.
                case NONE:
                default:
                    break;
            }
        }

        /**
         * Delegates to onConnectFailed, which shows a toast and drops the static device so the
         * user can pick again.
         */
        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            onConnectFailed(connectedDevice);
        }

        /**
         * Capability changes are only logged; the controls stay as bindControls set them when the
         * device became ready.
         */
        @Override
        public void onCapabilityUpdated(ConnectableDevice device, @Nullable List<String> list, @Nullable List<String> list2) {
            Log.e(TAG, "\n onCapabilityUpdated: list  " + list + " \n :: list2 " + list2);

        }
    }

    /**
     * The premium icon is visible only while AppState reports ads enabled.
     */
    private void updatePremiumAd() {
        if (AppState.isAdEnabled(this)) {
            findViewById(R.id.iv_premium_ad).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_premium_ad).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the mute checkbox in step with the TV's mute state through the subscription opened in
     * bindControls; errors leave the checkbox as it is.
     */
    class MuteStateListener implements VolumeControl.MuteListener {
        @Override
        public void onSuccess(Boolean isMute) {
            muteCheckBox.setChecked(isMute);
        }

        @Override
        public void onError(ServiceCommandError error) {

        }
    }

    /**
     * The on-screen back arrow goes through onBackPressed, so it gets the same confirm dialog as
     * the system back key.
     */
    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    /**
     * Mirrors the local EditText to the TV: each change is compared with the previous text, the
     * characters past their shared prefix are deleted on the TV, and the new tail is typed. The
     * field holds a zero-width space marker so a backspace on text that looks empty still produces
     * a change. Example: "hello" edited to "help" shares 3 characters, so 2 deletes are sent, then
     * sendText("p").
     */
    class KeyboardTextWatcher implements TextWatcher {
        /**
         * Text last mirrored to the TV, without the marker; it is only updated in
         * afterTextChanged, so onTextChanged still sees the text from before the current edit.
         */
        String lastString = "";

        @Override
        public void afterTextChanged(Editable s) {
            // Puts the marker back when the field becomes empty; the append runs this watcher
            // again, with s holding only the marker.
            if (s.length() == 0) {
                s.append("\u200B");
            }

            lastString = s.toString().replace("\u200B", "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // With no TextInputControl nothing is sent, but afterTextChanged still runs, so
            // lastString keeps following the local text.
            if (getTextInputControl() == null) {
                System.err.println("Keyboard Control is null");
                return;
            }

            System.out.println("[DEBUG] appside: " + s);
            System.out.println("[DEBUG] len: " + s.length());
            System.out.println("[DEBUG] lastString: " + lastString);

            // Length 0 means the marker itself was erased along with any text; one delete is sent
            // for this edit, and the re-added marker then triggers a second pass with empty text.
            if (s.length() == 0) {
                getTextInputControl().sendDelete();
                return;
            }

            // Removes the marker wherever it sits, so the diff compares only what the user typed.
            String newString = s.toString().replace("\u200B", "");
            System.out.println("[DEBUG] newString: " + newString);

            // Characters before start_i are already on the TV; those after it in lastString must
            // be removed and those after it in newString must be typed.
            int start_i = commonPrefixLength(lastString, newString);

            // With no previous text, or when the field was reset to the bare marker
            // (clearKeyboardField), no deletes are sent and an empty sendText goes first;
            // otherwise characters past the shared prefix are deleted. The new tail is typed below.
            if (start_i == 0 && (lastString.length() == 0 || newString.length() == 0)) {
                getTextInputControl().sendText("");
            } else if (start_i < lastString.length()) {
                int diff = lastString.length() - start_i;

                for (int i = 0; i < diff; i++) {
                    getTextInputControl().sendDelete();
                }
            }
            // The whole new tail goes in one sendText; when the new text is a prefix of the old
            // one, only the deletes above are sent.
            if (start_i < newString.length())
                getTextInputControl().sendText(newString.substring(start_i));
        }
    }

    /**
     * Chooses between the rating panel and the ad area on resume. Not rated (by RateAppHelper) and
     * connected shows the rating panel; otherwise the ad area is shown only when connected with
     * ads enabled and a network. The final check then shows the ad area and hides the panel
     * whenever a device is connected and APP_RATED is stored.
     */
    private void checkRateAndAd() {
        Log.e("TAG", "checkRateAndAd: isRated-=-=> " + new RateAppHelper(this).isRated());
        if (!(new RateAppHelper(this).isRated()) && connectedDevice != null && connectedDevice.isConnected()) {
            Log.e("TAG", "checkRateAndAd:isNotRated ");
            ratingLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        } else {
            Log.e("TAG", "checkRateAndAd:isRated ");
            ratingLayout.setVisibility(View.GONE);
            if (connectedDevice != null && connectedDevice.isConnected()) {
                if (AppState.isAdEnabled(this) && com.example.appcenter.ui.AppUtils.isNetworkAvailable(getApplicationContext())) {
                    // setAdVisible(false) shows the ad placeholder; setAdVisible(true) hides it.
                    setAdVisible(false);

                } else {
                    Log.e("TAG", "checkRateAndAd: bdf");
                    setAdVisible(true);
                }

            } else {
                Log.e("TAG", "checkRateAndAd: bdf");
                setAdVisible(true);
            }

        }

        if (connectedDevice != null && connectedDevice.isConnected() && PreferenceStore.readBooleanOrDefault(this, "APP_RATED", false)) {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            ratingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel on the first-screen dialog: disconnectDevice disconnects and drops the device, or
     * shows the device list when there is none.
     */
    private void onPairingCancelClick(DialogInterface dialog, int which) {
        disconnectDevice();

    }

    /**
     * b is true only for a change made by the user. The rating is rounded: 3.5 rounds to 4 and
     * opens the store rating flow, while 3.4 rounds to 3 and opens FeedbackActivity with 3. Both
     * APP_RATED and RateAppHelper are marked, so later checkRateAndAd calls keep the panel hidden.
     */
    private void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        if (b) {
            PreferenceStore.writeBoolean(
                    WifiTv.this,
                    "APP_RATED",
                    true
            );
            ratingLayout.setVisibility(View.GONE);
            new RateAppHelper(this).setRated();
            int i = Math.round(v);
            if (i >= 4) {
                ExitDialogs.rateApp(WifiTv.this);
            } else {
                startActivity(
                        FeedbackActivity.Companion.newIntent(
                                WifiTv.this,
                                Math.round(v)
                        )
                );
            }
            // After a rating the ad placeholder is shown and, with ads enabled and a network, a
            // medium native ad is loaded into it; otherwise setAdVisible(true) hides it.
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            if (AppState.isAdEnabled(getApplicationContext())) {
                if (com.example.appcenter.ui.AppUtils.isNetworkAvailable(getApplicationContext())) {
                    new NativeAdvancedModelHelper(WifiTv.this).loadNativeAdvancedAd(
                            NativeAdsSize.Medium,
                            (FrameLayout) findViewById(R.id.fl_adplaceholder),
                            null,
                            true,
                            false,
                            unifiedNativeAd -> null,
                            () -> null
                    );
                    setAdVisible(false);
                } else {
                    setAdVisible(true);
                }
            } else {
                setAdVisible(true);
            }

        }
    }

    /**
     * PIN dialog Cancel: closes the dialog, cancels pairing on the device if any, places a new
     * DeviceListFragment in the content container and hides the soft keyboard opened for the PIN
     * field.
     */
    private void cancelPairingAndShowDevices(InputMethodManager inputManager, EditText pinField, View view) {

        if (pinDialog.isShowing()) {
            pinDialog.dismiss();
        }
        if (connectedDevice != null) {
            connectedDevice.cancelPairing();
        }
        pairingFragment = new DeviceListFragment();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.appsflyer.R.id.content, pairingFragment);
        fragmentTransaction.commit();
        inputManager.hideSoftInputFromWindow(pinField.getWindowToken(), 0);
    }

    /**
     * Null until setConnectedDevice reads the MediaPlayer capability from a device, and again
     * after setConnectedDevice(null).
     */
    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Cancel on the network dialog clears the AppState.isAdLoaded flag that checkWifiConnection
     * set while the dialog was showing, then opens the back confirm dialog.
     */
    private void onExitCancelClick(DialogInterface dialog, int which) {
        AppState.isAdLoaded = false;
        dialog.dismiss();
        onBackPressed();
    }

    /**
     * The trackpad's click button sends the OK key; it is wired only when the device reports
     * KeyControl.OK.
     */
    private void onOkClick(View v) {
        if (keyControl != null) {
            keyControl.ok(null);
        }
    }

    /**
     * Wired in bindControls only when the device reports PowerControl.Off.
     */
    private void onPowerOffClick(View v) {
        powerControl.powerOff(null);
    }

    private void onHomeClick(View v) {
        KeyControl kC = keyControl;
        Log.e(TAG, "mo7990p: clicked on home button :: " + kC.getKeyControl());
        if (kC != null) {
            kC.home(null);
        }
    }

    /**
     * The button's selected state records whether the keyboard was opened. The field gets focus
     * first so that getCurrentFocus returns it when the soft keyboard is shown.
     */
    private void toggleKeyboard(View v) {
        if (!keyboardButton.isSelected()) {
            keyboardButton.setSelected(true);
            keyboardField.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        } else {
            keyboardButton.setSelected(false);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(keyboardField.getWindowToken(), 0);
        }
    }

    /**
     * Local text field mirrored to the TV by KeyboardTextWatcher; clearKeyboardField sets it to
     * the bare marker.
     */
    EditText keyboardField;

    /**
     * Builds the device list fragment (if none), the first-screen confirm dialog and the PIN
     * dialog once from onCreate. It must run before disconnectDevice and any pairing callback,
     * since those use pairingFragment, pinDialog and pairConfirmDialog directly.
     */
    @SuppressLint("ResourceType")
    private void setupPairingDialogs() {


        if (pairingFragment == null) {
            pairingFragment = new DeviceListFragment();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(com.appsflyer.R.id.content, pairingFragment);
            fragmentTransaction.commit();
        }

        // firstscreen pair dialog

        androidx.appcompat.app.AlertDialog.Builder firstDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        firstDialogBuilder.setTitle("Pair with TV");
        firstDialogBuilder.setMessage("Please confirm the code on your TV");
        // Okay has no listener, so it only closes the dialog while the TV-side confirmation goes
        // on.
        firstDialogBuilder.setPositiveButton("Okay", null);
        firstDialogBuilder.setNegativeButton(("Cancel"), (dialog, which) -> onPairingCancelClick(dialog, which));
        pairConfirmDialog = firstDialogBuilder.create();


        // get the view for enter pincode dialog
        androidx.appcompat.app.AlertDialog.Builder pinDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, com.PhilcoSmartTv.irappTvRemoteApp.R.style.CustomDialogThemeForAndorid);
        final View pairingView = getLayoutInflater().inflate(com.PhilcoSmartTv.irappTvRemoteApp.R.layout.fragment_pairing_android, null);
        pinDialogBuilder.setView(pairingView);

        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final EditText pinField = (EditText) pairingView.findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.pairing_pin);
        // The filter caps input at 8 characters, and the OK handler accepts only exactly 8
        // untrimmed characters: "1234567" gets the invalid-text toast, "12345678" is trimmed and
        // sent.
        pinField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        TextView cancel = (TextView) pairingView.findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.pairing_cancel);
        TextView ok = (TextView) pairingView.findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.pairing_ok);

        cancel.setOnClickListener(v -> {
            cancelPairingAndShowDevices(inputManager, pinField, v);
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pinField.getText().toString().trim().equals("") || pinField.getText().toString().length() != 8) {

                    Toast.makeText(WifiTv.this, getString(com.PhilcoSmartTv.irappTvRemoteApp.R.string.please_enter_valid_text), Toast.LENGTH_SHORT).show();
                    inputManager.hideSoftInputFromWindow(pinField.getWindowToken(), 0);
                } else {
                    // The typed key is stored in pairingKeyInput before sending, so onDeviceReady
                    // can save it once pairing succeeds; the dialog closes whether or not a device
                    // was set.
                    if (connectedDevice != null) {
                        pairingKeyInput = pinField.getText().toString().trim();
                        connectedDevice.sendPairingKey(pairingKeyInput);
                        inputManager.hideSoftInputFromWindow(pinField.getWindowToken(), 0);
                    }
                    if (pinDialog.isShowing()) {
                        pinDialog.dismiss();
                    }
                }
            }
        });
        pinDialog = pinDialogBuilder.create();

    }

    /**
     * Sends the ENTER key code, unlike the trackpad click button, which uses keyControl.ok.
     */
    private void onEnterClick(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.ENTER, null);
    }

    /**
     * Static access to the TV control of the current device; null while no device is bound.
     */
    public static TVControl getTvControl() {
        return tvControl;
    }

    /**
     * Returns the static device that onDeviceSelected set, or null after a disconnect.
     */
    public static ConnectableDevice getConnectedDevice() {
        return connectedDevice;
    }

    private void onUpClick(View v) {
        KeyControl kC = keyControl;
        if (kC != null) {
            kC.up(null);
        }
    }

    /**
     * Static access to the launcher capability; null until a device is bound.
     */
    public static Launcher getLauncher() {
        return launcher;
    }

    private void onLeftClick(View v) {
        KeyControl kC = keyControl;
        if (kC != null) {
            kC.left(null);
        }
    }

    private void onRightClick(View v) {
        KeyControl kC = keyControl;
        if (kC != null) {
            kC.right(null);
        }
    }

    private void onDownClick(View v) {
        KeyControl kC = keyControl;
        if (kC != null) {
            kC.down(null);
        }
    }

    private void onBackKeyClick(View v) {
        KeyControl kC = keyControl;
        if (kC != null) {
            kC.back(null);
        }
    }

    /**
     * Each digit handler sends its NUM key code; bindControls wires them only when the device
     * reports KeyControl.KeyCode.
     */
    private void onNum1Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_1, null);
    }

    private void onNum0Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_0, null);
    }



    /**
     * The flag means "hide": true sets the ad placeholder to GONE, false to VISIBLE, so callers
     * pass true after a purchase, with ads disabled or with no network.
     */
    private void setAdVisible(boolean b) {
        if (b) {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
        }
    }

    private void onNum2Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_2, null);

    }

    private void onNum3Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_3, null);
    }

    private void onNum4Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_4, null);
    }

    private void onNum5Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_5, null);
    }

    private void onNum6Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_6, null);
    }

    private void onNum7Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_7, null);
    }

    private void onNum8Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_8, null);
    }

    private void onNum9Click(View v) {
        keyControl.sendKeyCode(KeyControl.KeyCode.NUM_9, null);
    }

    /**
     * An already-owned product is handled as a new purchase.
     */
    @Override
    public void onAlreadyOwned() {
        onProductPurchased();
    }

    /**
     * Shows a centred toast shifted 300 pixels down, picks the rating panel or ad area from the
     * stored APP_RATED flag, then binds the device's capabilities through setConnectedDevice and
     * closes the PIN dialog if still open.
     */
    public void onDeviceConnected(ConnectableDevice device) {
        Toast toast = Toast.makeText(getApplicationContext(), "Device Connected", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 300);
        toast.show();

        if (PreferenceStore.readBooleanOrDefault(this, "APP_RATED", false)) {
            if (AppState.isAdEnabled(this)) {
                adContainer.setVisibility(View.VISIBLE);
            }
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }

        Log.e(TAG, "mo7978C: ========== ");
        setConnectedDevice(device);

        if (pinDialog.isShowing()) {
            pinDialog.dismiss();
        }

    }


    /**
     * The listener is removed and the mouse disconnected while the static device and mouseControl
     * are still set, then the device is nulled and the controls disabled.
     */
    public void onDisconnectCleanup(ConnectableDevice device) {
        if (pairConfirmDialog.isShowing()) {
            pairConfirmDialog.dismiss();
        }

        if (connectedDevice != null) {
            connectedDevice.removeListener(deviceListener);
        }
        if (mouseControl != null) {
            mouseControl.disconnectMouse();
        }
        connectedDevice = null;
        // The static handles stay: ChannelList, AppsList and MediaBrowserAdapter call them
        // without a null check.
        releaseControls();
        // remove device
    }

    /**
     * The toast appears only for a non-null argument; the static device, when present, loses its
     * listener and is disconnected, so connectedDevice is null afterwards.
     */
    public void onConnectFailed(ConnectableDevice device) {

        if (device != null) {
            Toast.makeText(getApplicationContext(), "Failed to Connected", Toast.LENGTH_SHORT).show();

        }
        if (connectedDevice != null) {
            connectedDevice.removeListener(deviceListener);
            connectedDevice.disconnect();
            connectedDevice = null;
        }
    }

    /**
     * Only disables; any listener from an earlier bind stays until releaseControls clears the
     * controlButtons listeners.
     */
    public void disableButton(Button button) {
        button.setEnabled(false);
    }

    /**
     * The single switch between bound and unbound state. A null device clears the capability
     * fields and disables the controls; a device fills each capability field from getCapability
     * and then runs bindControls.
     */
    public void setConnectedDevice(ConnectableDevice device) {
        connectedDevice = device;
        if (connectedDevice == null) {
            mediaControl = null;
            tvControl = null;
            volumeControl = null;
            powerControl = null;
            keyControl = null;
            launcher = null;
            mediaPlayer = null;
            externalInputControl = null;
            mouseControl = null;
            textInputControl = null;

            releaseControls();
        } else {
            mediaControl = connectedDevice.getCapability(MediaControl.class);
            mediaPlayer = connectedDevice.getCapability(MediaPlayer.class);
            mouseControl = connectedDevice.getCapability(MouseControl.class);
            tvControl = connectedDevice.getCapability(TVControl.class);
            volumeControl = connectedDevice.getCapability(VolumeControl.class);
            powerControl = connectedDevice.getCapability(PowerControl.class);
            keyControl = connectedDevice.getCapability(KeyControl.class);
            externalInputControl = connectedDevice.getCapability(ExternalInputControl.class);
            textInputControl = connectedDevice.getCapability(TextInputControl.class);
            toastControl = connectedDevice.getCapability(ToastControl.class);
            webAppLauncher = connectedDevice.getCapability(WebAppLauncher.class);
            launcher = connectedDevice.getCapability(Launcher.class);

            // bindControls calls hasCapability on connectedDevice directly, so it runs only here,
            // after the field was set to a non-null device.
            bindControls();
        }
    }

    /**
     * setText runs KeyboardTextWatcher; with the bare marker the new text is empty, so no deletes
     * are sent and lastString ends up empty.
     */
    public void clearKeyboardField() {
        keyboardField.setText("\u200B");
    }

    /**
     * Reverse of bindControls: the trackpad stops handling touches, every control button loses its
     * listener and is disabled, the direction images are disabled, and both subscriptions are
     * unsubscribed and set to null.
     */
    public void releaseControls() {
        trackpadView.setOnTouchListener(null);

        if (controlButtons != null) {

            for (Button b : controlButtons) {
                Log.e(TAG, "mo7984o: id " + b.getId());
                b.setOnClickListener(null);
                b.setEnabled(false);
            }
        }
        if (directionImages != null) {

            for (ImageView b : directionImages) {
                b.setEnabled(false);
            }
        }

        if (volumeSubscription != null) {
            volumeSubscription.unsubscribe();
            volumeSubscription = null;
        }
        if (muteSubscription != null) {
            muteSubscription.unsubscribe();
            muteSubscription = null;
        }
    }

    /**
     * Enables every control first, then for each one attaches a click handler when the device
     * reports the matching capability or disables it otherwise, so the disable decisions made
     * below are the ones that stay.
     */
    @SuppressLint("WrongConstant")
    public void bindControls() {

        if (controlButtons != null) {
            for (Button b : controlButtons) {
                b.setEnabled(true);
            }
        }
        if (directionImages != null) {
            for (ImageView b : directionImages) {
                b.setEnabled(true);
            }
        }

        // The mouse connection is opened only when the capability exists; TouchpadListener checks
        // mouseControl for null before each send.
        if (mouseControl != null) {
            mouseControl.connectMouse();
        }
        trackpadView.setOnTouchListener(new TouchpadListener());

        if (connectedDevice.hasCapability("KeyControl.OK")) {
            clickButton.setOnClickListener(v -> onOkClick(v));
        } else {
            disableButton(clickButton);
        }

        // No TextInputControl disables the keyboard button. When the TV can report text field
        // status, the button is disabled too and TextInputStatusHandler opens and closes the
        // keyboard as the TV field gains and loses focus; otherwise the button toggles it by hand.
        if (getTextInputControl() == null) {
            disableButton(keyboardButton);
        } else {
            if (getConnectedDevice().hasCapability("TextInputControl.Subscribe")) {
                disableButton(keyboardButton);
                getTextInputControl().subscribeTextInputStatus(textInputStatusListener);
            } else {
                keyboardButton.setOnClickListener(v -> toggleKeyboard(v));
            }
        }

        // The OK button sends ENTER through sendKeyCode, so it follows the KeyCode capability
        // rather than KeyControl.OK.
        if (connectedDevice.hasAnyCapability("KeyControl.KeyCode")) {
            okButton.setOnClickListener(v -> onEnterClick(v));
        } else {
            disableButton(okButton);
        }

        if (connectedDevice.hasCapability("KeyControl.Up")) {
            okUpImage.setOnClickListener(v -> onUpClick(v));
        } else {
            okUpImage.setEnabled(false);
        }

        if (connectedDevice.hasCapability("KeyControl.Left")) {
            okLeftImage.setOnClickListener(v -> onLeftClick(v));
        } else {
            okLeftImage.setEnabled(false);
        }

        if (connectedDevice.hasCapability("KeyControl.Right")) {
            okRightImage.setOnClickListener(v -> onRightClick(v));
        } else {
            okRightImage.setEnabled(false);
        }

        if (connectedDevice.hasCapability("KeyControl.Down")) {
            okDownImage.setOnClickListener(v -> onDownClick(v));
        } else {
            okDownImage.setEnabled(false);
        }

        if (connectedDevice.hasCapability("KeyControl.Back")) {
            backButton.setOnClickListener(v -> onBackKeyClick(v));
        } else {
            disableButton(backButton);
        }

        if (connectedDevice.hasCapability("KeyControl.Home")) {
            homeButton.setOnClickListener(v -> onHomeClick(v));
        } else {
            disableButton(homeButton);
        }


        if (connectedDevice.hasAnyCapability("KeyControl.KeyCode")) {
            this.numberButtons[0].setOnClickListener(v -> onNum0Click(v));
            this.numberButtons[1].setOnClickListener(v -> onNum1Click(v));
            this.numberButtons[2].setOnClickListener(v -> onNum2Click(v));
            this.numberButtons[3].setOnClickListener(v -> onNum3Click(v));
            this.numberButtons[4].setOnClickListener(v -> onNum4Click(v));
            this.numberButtons[5].setOnClickListener(v -> onNum5Click(v));
            this.numberButtons[6].setOnClickListener(v -> onNum6Click(v));
            this.numberButtons[7].setOnClickListener(v -> onNum7Click(v));
            this.numberButtons[8].setOnClickListener(v -> onNum8Click(v));
            this.numberButtons[9].setOnClickListener(v -> onNum9Click(v));
        } else {
            disableButton(numberButtons[0]);
            disableButton(numberButtons[1]);
            disableButton(numberButtons[2]);
            disableButton(numberButtons[3]);
            disableButton(numberButtons[4]);
            disableButton(numberButtons[5]);
            disableButton(numberButtons[6]);
            disableButton(numberButtons[7]);
            disableButton(numberButtons[8]);
            disableButton(numberButtons[9]);
        }


        // The handlers read the static tvControl at click time, so they use whatever TV control
        // the current device supplied.
        if (connectedDevice.hasCapability("TVControl.Channel.Up")) {
            channelUpImage.setOnClickListener(v -> tvControl.channelUp(null));
        } else {
            channelUpImage.setEnabled(false);
        }

        if (connectedDevice.hasCapability("TVControl.Channel.Down")) {
            channelDownImage.setOnClickListener(v -> tvControl.channelDown(null));
        } else {
            channelDownImage.setEnabled(false);
        }


        if (connectedDevice.hasCapability("PowerControl.Off")) {
            powerOffButton.setOnClickListener(v -> onPowerOffClick(v));
        } else {
            disableButton(powerOffButton);
        }

        // With the subscription the checkbox follows the TV's mute state through muteListener;
        // without it the checkbox only reflects the user's own clicks.
        if (connectedDevice.hasCapability("VolumeControl.Mute.Subscribe")) {
            muteSubscription = volumeControl.subscribeMute(muteListener);
        }

        // Enabled state follows each capability, while the listeners below are attached
        // unconditionally; a disabled view does not fire its click listener.
        muteCheckBox.setEnabled(connectedDevice.hasCapability("VolumeControl.Mute.Set"));
        volumeUpImage.setEnabled(connectedDevice.hasCapability("VolumeControl.UpDown"));
        volumeDownImage.setEnabled(connectedDevice.hasCapability("VolumeControl.UpDown"));
        playButton.setEnabled(connectedDevice.hasCapability("MediaControl.Play"));
        rewindButton.setEnabled(connectedDevice.hasCapability("MediaControl.Rewind"));
        fastForwardButton.setEnabled(connectedDevice.hasCapability("MediaControl.FastForward"));
        inputButton.setEnabled(connectedDevice.hasCapability("ExternalInputControl.Picker.Launch"));

        inputButton.setOnClickListener(inputPickerClickListener);
        volumeUpImage.setOnClickListener(volumeClickListener);
        volumeDownImage.setOnClickListener(volumeClickListener);
        muteCheckBox.setOnClickListener(muteClickListener);
        playButton.setOnClickListener(playClickListener);
        rewindButton.setOnClickListener(rewindClickListener);
        fastForwardButton.setOnClickListener(fastForwardClickListener);

        // These two buttons are wired on every bind and only start other activities.
        allAppsButton.setOnClickListener(appsClickListener);
        allChannelsButton.setOnClickListener(channelsClickListener);


    }


    /**
     * Initialises discovery and the image loader, inflates the layout, finds the views, starts
     * SSDP discovery, builds the pairing dialogs, drops any earlier device and finally applies the
     * unbound state. The order matters: dialogs and the device list fragment exist before
     * disconnectDevice, and views exist before setConnectedDevice disables them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // DiscoveryManager must be initialised before the getInstance calls further down register
        // a service and start discovery.
        DiscoveryManager.init(getApplicationContext());

        com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder platformConfig = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this);
        // Get custom DisplayImageOptions
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder platformOptionsBuilder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        platformOptionsBuilder.showImageOnLoading(R.mipmap.ic_launcher);
        platformOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        platformOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        // Images are cached both in memory and on disk, and the memory cache keeps one size per
        // image.
        platformOptionsBuilder.cacheInMemory(true);
        platformOptionsBuilder.cacheOnDisk(true);

        com.nostra13.universalimageloader.core.DisplayImageOptions platformOptions = platformOptionsBuilder.build();

        // set config object
        platformConfig.threadPriority(3);
        platformConfig.denyCacheImageMultipleSizesInMemory();
        platformConfig.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with file names built by the MD5 name
        // generator.
        platformConfig.diskCacheSize(50 * 1024 * 1024);

        // LIFO makes the most recently requested image load first.
        platformConfig.tasksProcessingOrder(QueueProcessingType.LIFO);
        platformConfig.defaultDisplayImageOptions(platformOptions);

        // Initialize the image loader instance with the built configuration
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(platformConfig.build());

        // The global setup above runs before super.onCreate; the layout and view lookups follow
        // it.
        super.onCreate(savedInstanceState);
        setContentView(com.PhilcoSmartTv.irappTvRemoteApp.R.layout.activiyt_wifi_lg);
        remoteLayout = findViewById(R.id.relativeRemote);
        connectedLayout = findViewById(R.id.fragmentandroid);
        remoteHistory = new DatabaseManager(this);
        ratingLayout = findViewById(R.id.cl_rating);
        adContainer = findViewById(R.id.fl_adplaceholder);
        ratingBar = findViewById(R.id.mRating);
        // Billing callbacks (onPurchased, onAlreadyOwned, onProductSelected, onSetupFinished) come
        // back to this activity.
        InAppPurchaseHelper.Companion.getInstance().initBillingClient(this, this);
        Intent secondIntent = getIntent();
        // getStringExtra returns null when the extra is absent; the value becomes every field of
        // the history record in onDeviceReady.
        remoteData = secondIntent.getStringExtra("remote_data");
        Log.e(TAG, "onCreate: charSequence2 ==> " + remoteData);
        permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        SharedPreferences sp = getSharedPreferences("save_pairing_code_", MODE_PRIVATE);
        // Key saved by onDeviceReady on an earlier run, or empty when none is saved.
        // onDeviceSelected sends it without asking; if the TV still asks for a PIN,
        // onPairingRequired clears it and shows the PIN dialog.
        pairingKeyInput = pairingKey = sp.getString("save_pairing_code_id_", "");
        // Only the registered TV service is looked for over SSDP; the ON pairing level lets a
        // connect attempt raise the pairing requests handled in onPairingRequired.
        DiscoveryManager.getInstance().registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        DiscoveryManager.getInstance().start();
        setupPairingDialogs();

        if (AppState.isAdEnabled(this)) {
            new NativeAdvancedModelHelper(WifiTv.this).loadNativeAdvancedAd(
                    NativeAdsSize.Medium,
                    adContainer,
                    null,
                    true,
                    false,
                    unifiedNativeAd -> null,
                    () -> null
            );
        }
        findViewById(R.id.iv_back).setOnClickListener(this::onBackButtonClick);

        // When not finishing, a static device left from an earlier run is disconnected and
        // dropped; with none, the device list fragment built by setupPairingDialogs is placed in
        // the content container.
        disconnectDevice();


        dialpadButton = (Button) findViewById(R.id.btn_dialpad2);
        Button mouseButton = (Button) findViewById(R.id.btn_mouse_android);

        mouseButton.setOnClickListener(mouseToggleListener);
        dialpadButton.setOnClickListener(dialpadToggleListener);

        circleLayout = (RelativeLayout) findViewById(R.id.ll_circle_android);
        RelativeLayout bar2Layout = (RelativeLayout) findViewById(R.id.ll_bar2_android);
        ConstraintLayout bar1Layout = (ConstraintLayout) findViewById(R.id.llmain1_android);
        mouseLayout = (RelativeLayout) findViewById(R.id.ll_mouse_android);
        dialpadLayout = (LinearLayout) findViewById(R.id.ll_dialpad_android);
        rightLayout = findViewById(R.id.ll_right_android);
        leftLayout = findViewById(R.id.ll_left_android);
        powerOffButton = findViewById(R.id.powerOff_android);
        channelUpImage = findViewById(R.id.iv_channel_up_android);
        channelDownImage = findViewById(R.id.iv_channel_down_android);
        okButton = findViewById(R.id.ok_android);
        okUpImage = findViewById(R.id.iv_ok_up_android);
        okLeftImage = findViewById(R.id.iv_Ok_left_android);
        okRightImage = findViewById(R.id.iv_ok_right_android);
        backButton = findViewById(R.id.back_button_android);
        okDownImage = findViewById(R.id.iv_ok_down_android);
        homeButton = findViewById(R.id.buttonHome_android);
        inputButton = findViewById(R.id.buttonInput_android);
        volumeUpImage = findViewById(R.id.iv_volume_up_android);
        volumeDownImage = findViewById(R.id.iv_volume_down_android);
        playButton = findViewById(R.id.play_button_android);
        rewindButton = findViewById(R.id.freverse_android);
        fastForwardButton = findViewById(R.id.fforward_android);
        clickButton = (Button) findViewById(R.id.clickButton);
        trackpadView = findViewById(R.id.trackpadView);
        keyboardButton = (Button) findViewById(R.id.openKeyboardButton);
        keyboardButton.setSelected(false);

        keyboardField = (EditText) findViewById(R.id.editField);
        // The marker is set before the watcher is attached, so this first setText sends nothing to
        // the TV.
        clearKeyboardField();
        keyboardField.setInputType(524289);

        ratingLayout.setVisibility(View.GONE);

        allAppsButton = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.all_apps);
        allChannelsButton = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.all_channels);
        this.numberButtons[0] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button0);
        this.numberButtons[1] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button1);
        this.numberButtons[2] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button2);
        this.numberButtons[3] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button3);
        this.numberButtons[4] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button4);
        this.numberButtons[5] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button5);
        this.numberButtons[6] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button6);
        this.numberButtons[7] = (Button) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.button7);
        this.numberButtons[8] = (Button) findViewById(R.id.button8);
        this.numberButtons[9] = (Button) findViewById(R.id.button9);
        // Same choice as onDeviceConnected: the stored APP_RATED flag decides between the ad area
        // and the rating panel.
        if (PreferenceStore.readBooleanOrDefault(this, "APP_RATED", false)) {
            if (AppState.isAdEnabled(this)) {
                adContainer.setVisibility(View.VISIBLE);
            }
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }

        muteCheckBox = (CheckBox) findViewById(com.PhilcoSmartTv.irappTvRemoteApp.R.id.mute);

        // CheckBox extends Button, so the mute checkbox joins the loops in bindControls and
        // releaseControls.
        this.controlButtons = new Button[]{numberButtons[0], numberButtons[1], numberButtons[2], numberButtons[3],
                numberButtons[4], numberButtons[5], numberButtons[6], numberButtons[7], numberButtons[8], numberButtons[9],
                backButton, homeButton, inputButton, clickButton, okButton, powerOffButton, muteCheckBox,
                playButton, rewindButton, fastForwardButton, keyboardButton, allAppsButton, allChannelsButton};

        this.directionImages = new ImageView[]{okUpImage, okLeftImage, okRightImage, okDownImage, channelUpImage, channelDownImage, volumeUpImage, volumeDownImage};
        // Colour 0 is fully transparent, so the checkbox draws no check box of its own.
        ColorDrawable color = new ColorDrawable(0);
        muteCheckBox.setButtonDrawable(color);

        // disconnectDevice has already nulled any earlier device, so this normally takes the null
        // path and leaves every control disabled until a device becomes ready.
        setConnectedDevice(connectedDevice);

        keyboardField.addTextChangedListener(new KeyboardTextWatcher());
        keyboardField.setOnEditorActionListener(new KeyboardEnterListener());
        keyboardField.setOnKeyListener(new DeleteKeyListener());

        // Connectivity changes reach onInternetConnectivityChanged until onDestroy removes the
        // listener.
        eventBus = com.treebo.internetavailabilitychecker.InternetAvailabilityChecker.getInstance();
        eventBus.addInternetConnectivityListener(this);


        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> onRatingChanged(ratingBar1, v, b));

        // Opens the premium screen; the debounced listener filters repeated taps.
        findViewById(R.id.iv_premium_ad).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(new Intent(WifiTv.this, PremiumActivity.class));
            }
        });

    }

    /**
     * Toggles the TV's input picker. An unselected button is marked selected and asks for the
     * picker; the returned session is stored on success. A selected button with a stored session
     * is unmarked and closes that session.
     */
    class InputPickerClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (inputButton.isSelected()) {
                if (inputPickerSession != null) {
                    inputButton.setSelected(false);
                    externalInputControl.closeInputPicker(inputPickerSession, null);
                }
            } else {
                inputButton.setSelected(true);

                ExternalInputControl inputControl = externalInputControl;
                if (inputControl != null) {
                    inputControl.launchInputPicker(new InputPickerLaunchListener());
                }
            }
        }

        class InputPickerLaunchListener implements Launcher.AppLaunchListener {

            @Override
            public void onSuccess(LaunchSession session) {
                inputPickerSession = session;
                lastEvent = new LaunchStatus(true, 200, "InputPickerShowing");
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        }
    }

    /**
     * By the time the click listener runs the checkbox has already toggled, so isChecked is the
     * mute state being requested.
     */
    class MuteClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            volumeControl.setMute(muteCheckBox.isChecked(), null);
            if (muteCheckBox.isChecked()) {
                lastEvent = new LaunchStatus(true, 200, "MuteMedia");
            } else if (!muteCheckBox.isChecked()) {
                lastEvent = new LaunchStatus(true, 200, "UnMuteMedia");
            }
        }
    }

    /**
     * Shared by both volume images and told apart by view id; a tap on any other view does
     * nothing.
     */
    class VolumeClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == com.PhilcoSmartTv.irappTvRemoteApp.R.id.iv_volume_down_android) {
                volumeControl.volumeDown(null);
                lastEvent = new LaunchStatus(true, 200, "VolumeDecreased");
            } else if (id == com.PhilcoSmartTv.irappTvRemoteApp.R.id.iv_volume_up_android) {
                volumeControl.volumeUp(null);
                lastEvent = new LaunchStatus(true, 200, "VolumeIncreased");
            }
        }
    }

    /**
     * Fast-forward, rewind and play are enabled in bindControls only when the matching
     * MediaControl capability is reported.
     */
    class FastForwardClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            mediaControl.fastForward(null);
        }

    }

    class RewindClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            mediaControl.rewind(null);
        }

    }

    /**
     * Returning false leaves the key to the field, so a delete changes the text and
     * KeyboardTextWatcher forwards it.
     */
    class DeleteKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Always returns false, so the field still handles the key itself and
            // KeyboardTextWatcher sends the delete to the TV.
            return false;
        }
    }

    class PlayClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            mediaControl.play(null);
        }

    }

    /**
     * Sends Enter to the TV field; returning false lets the editor run its default action as well.
     */
    class KeyboardEnterListener implements OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (!isFinishing()) {
                if (getTextInputControl() != null) {
                    getTextInputControl().sendEnter();
                }
            }
            return false;
        }
    }

    /**
     * Switches between the dialpad and the direction circle while hiding the mouse pad and showing
     * both side panels. Example: from the mouse view the dialpad is GONE, so it becomes visible
     * and the circle is hidden.
     */
    class DialpadToggleListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: Dial pad");
            if (dialpadLayout.getVisibility() == View.VISIBLE) {
                dialpadLayout.setVisibility(View.GONE);
                circleLayout.setVisibility(View.VISIBLE);
            } else {
                dialpadLayout.setVisibility(View.VISIBLE);
                circleLayout.setVisibility(View.GONE);
            }
            mouseLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            if (mouseLayout.getVisibility() == View.VISIBLE) {
                dialpadLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.VISIBLE);
                mouseLayout.setVisibility(View.GONE);
                circleLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The mouse view hides every other panel, including both side panels; leaving it always
     * returns to the direction circle rather than the dialpad.
     */
    class MouseToggleListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: Mouse Click");
            if (mouseLayout.getVisibility() == View.VISIBLE) {
                dialpadLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.VISIBLE);
                mouseLayout.setVisibility(View.GONE);
                circleLayout.setVisibility(View.VISIBLE);
            } else {
                mouseLayout.setVisibility(View.VISIBLE);
                dialpadLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                circleLayout.setVisibility(View.GONE);
            }
        }

    }

    class ChannelListClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the channel list screen.
            startActivity(new Intent(WifiTv.this, ChannelList.class));

        }

    }

    class AppsListClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the app list screen.
            startActivity(new Intent(WifiTv.this, AppsList.class));
        }

    }

    /**
     * Applies the status of the text field focused on the TV: its input type is copied to the
     * local field, and focus shows or hides the soft keyboard.
     */
    class TextInputStatusHandler implements TextInputControl.TextInputStatusListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(TextInputStatusInfo object) {
            boolean currentFocus = object.isFocused();
            TextInputType currentTextInputType = object.getTextInputType();
            boolean isPredictionEnabled = object.isPredictionEnabled();
            boolean isCorrectionEnabled = object.isCorrectionEnabled();
            boolean isAutoCapitalization = object.isAutoCapitalization();
            boolean isHiddenText = object.isHiddenText();
            boolean isFocusChanged = object.isFocusChanged();

            // The default input type leaves the field's current input type untouched
            if (currentTextInputType != TextInputType.DEFAULT) {
                // NUMBER and PHONE_NUMBER use fixed types with no flags; text types start from a
                // base value and OR in one flag per enabled option. Example: EMAIL with
                // auto-capitalisation and suggestionsEnabled false becomes 33 |
                // TYPE_TEXT_FLAG_CAP_SENTENCES | TYPE_TEXT_FLAG_NO_SUGGESTIONS.
                int type;
                if (currentTextInputType == TextInputType.NUMBER) {
                    type = 2;
                } else if (currentTextInputType == TextInputType.PHONE_NUMBER) {
                    type = 3;
                } else {
                    type = 1;
                    if (currentTextInputType == TextInputType.URL) {
                        type = 17;
                    } else if (currentTextInputType == TextInputType.EMAIL) {
                        type = 33;
                    }

                    if (isPredictionEnabled)
                        type = type | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE;

                    if (isCorrectionEnabled)
                        type = type | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;

                    if (isAutoCapitalization)
                        type = type | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

                    if (isHiddenText)
                        type = type | InputType.TYPE_TEXT_VARIATION_PASSWORD;

                    if (!suggestionsEnabled) {
                        type = type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                    }
                }

                // Compared first, so repeated status events with the same type leave the field's
                // input type alone.
                if (keyboardField.getInputType() != type)
                    keyboardField.setInputType(type);
            }

            // A newly focused TV field starts with a cleared local field, so diffing begins from
            // empty text; losing focus hides the keyboard and clears the field too.
            if (currentFocus) {
                if (isFocusChanged) {
                    clearKeyboardField();
                }

                keyboardField.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            } else {
                suggestionsEnabled = false;

                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(keyboardField.getWindowToken(), 0);
                clearKeyboardField();
            }
        }

        @Override
        public void onError(ServiceCommandError error) {

        }
    }

    /**
     * Turns trackpad touches into mouse commands. Movement over 10 pixels from the down point
     * starts a scroll: one finger sends accelerated moves, while several fingers held over one
     * second start a repeating auto-scroll. A release with no scroll sends a click, and a release
     * after a multi-finger scroll sends one scroll by the total offset.
     */
    class TouchpadListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Snapshots taken before ACTION_UP resets the flags, so the release branches below can
            // tell what kind of gesture just ended.
            boolean was_scrolling = scrolling;
            boolean was_multiTouch = multiTouch;

            multiTouch = multiTouch || event.getPointerCount() > 1;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchActive = true;
                    lastDownTime = event.getEventTime();
                    downX = event.getX();
                    downY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    touchActive = false;
                    scrolling = false;
                    multiTouch = false;
                    lastX = Float.NaN;
                    lastY = Float.NaN;
                    break;
            }

            float dx, dy;
            if ((lastX == Float.NaN) && (lastY == Float.NaN)) {
                dx = 0;
                dy = 0;
            } else {
                // Per-event step since the previous position, rounded to whole pixels.
                dx = Math.round(event.getX() - lastX);
                dy = Math.round(event.getY() - lastY);
            }

            // Stored for the next event's step; on ACTION_UP these overwrite the NaN reset with
            // the release position.
            lastX = event.getX();
            lastY = event.getY();

            float distX = Math.abs(event.getX() - downX);
            float distY = Math.abs(event.getY() - downY);

            if (touchActive) {
                if (scrolling == false) {
                    // Either axis must move more than 10 pixels from the down point. A drag that
                    // stays within 10 pixels on both axes never counts as scrolling, and
                    // releasing it sends a click.
                    if (distX > 10 || distY > 10) {
                        scrolling = true;
                    }
                }
            }

            if (touchActive && scrolling) {
                // A step with no change on both axes sends nothing; a move along one axis only
                // is still forwarded.
                if (dx == 0 && dy == 0) {
                    // Do nothing
                } else {
                    // Accelerate the movement while keeping its direction
                    int ySign = dy >= 0 ? 1 : -1;
                    // Raising the size to the power 1.1 makes fast strokes move further while the
                    // sign keeps the direction: 10 becomes 13, 20 becomes 27, -3 stays -3 and 1
                    // stays 1.
                    dx = (dx >= 0 ? 1 : -1) * Math.round(Math.pow(Math.abs(dx), 1.1));
                    dy = ySign * Math.round(Math.pow(Math.abs(dy), 1.1));

                    if (multiTouch) {
                        long time = SystemClock.uptimeMillis();

                        // Total offset from the down point, read by AutoScrollTask on each run.
                        scrollDx = (int) (event.getX() - downX);
                        scrollDy = (int) (event.getY() - downY);

                        long timeDown = time - lastDownTime;

                        // The null check creates at most one task per gesture, and only after the
                        // fingers have been down more than 1000 ms.
                        if (timeDown > 1000 && autoScrollTask == null) {
                            Log.d("main", "starting autoscroll");
                            autoScrollTask = new AutoScrollTask();
                            // The first scroll comes after 100 ms, then one every 750 ms until the
                            // release cancels the task.
                            scrollTimer.schedule(autoScrollTask, 100, 750);
                        }
                    } else {
                        if (mouseControl != null)
                            mouseControl.move(dx, dy);
                    }
                }
            } else if (!touchActive && !was_scrolling) {
                if (mouseControl != null)
                    mouseControl.click();
            } else if (!touchActive && was_scrolling && was_multiTouch) {
                dx = event.getX() - downX;
                dy = event.getY() - downY;

                if (mouseControl != null)
                    mouseControl.scroll(dx, dy);
                Log.d("main", "sending scroll " + dx + " ," + dx);
            }

            // Any event with no touch active ends scrolling and cancels a running auto-scroll.
            if (!touchActive) {
                scrolling = false;

                if (autoScrollTask != null) {
                    autoScrollTask.cancel();
                    autoScrollTask = null;
                    Log.d("main", "ending autoscroll");
                }
            }


            // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
            // this listener.
            return true;
        }

        /**
         * Runs on the timer thread and sends the latest stored offset each time.
         */
        class AutoScrollTask extends TimerTask {
            @Override
            public void run() {
                if (mouseControl != null)
                    mouseControl.scroll(scrollDx, scrollDy);
            }
        }
    }

    /**
     * Keeps each discovered device that reports any capability from the listed groups; the else-if
     * chain adds a device at most once even when it matches several groups.
     */
    public List<ConnectableDevice> findCompatibleDevices() {
        List<ConnectableDevice> devices = new ArrayList<ConnectableDevice>();

        for (ConnectableDevice device : DiscoveryManager.getInstance().getCompatibleDevices().values()) {
            if (device.hasAnyCapability(TVControl.Capabilities)) {
                devices.add(device);
            } else if (device.hasAnyCapability(VolumeControl.Capabilities)) {
                devices.add(device);
            } else if (device.hasAnyCapability(MediaControl.Capabilities)) {
                devices.add(device);
            } else if (device.hasAnyCapability(KeyControl.Capabilities)) {
                devices.add(device);
            } else if (device.hasAnyCapability("KeyControl.KeyCode")) {
                devices.add(device);
            } else if (device.hasAnyCapability(TextInputControl.Capabilities)) {
                devices.add(device);
            } else if (device.hasAnyCapability(ExternalInputControl.Capabilities)) {
                devices.add(device);
            } else if (device.hasAnyCapability(ToastControl.Capabilities)) {
                devices.add(device);
            } else if (device.hasAnyCapability(MouseControl.Capabilities)) {
                devices.add(device);
            }

        }

        return devices;
    }

    /**
     * Counts leading characters both strings share: ("hello", "help") gives 3, ("", "abc") gives
     * 0, and ("ab", "abc") stops at the shorter length, 2.
     */
    public int commonPrefixLength(String s1, String s2) {
        int min = Math.min(s1.length(), s2.length());

        char[] s1Array = s1.toCharArray();
        char[] s2Array = s2.toCharArray();

        for (int i = 0; i < min; i++) {
            if (s1Array[i] != s2Array[i]) {
                return i;
            }
        }

        return min;
    }

    public TextInputControl getTextInputControl() {
        return textInputControl;
    }

    /**
     * Does nothing while finishing. A static device is disconnected if connected, loses its
     * listener and is nulled, without touching the controls; with no device, the device list
     * fragment is shown and discovery results are filtered.
     */
    public void disconnectDevice() {
        if (!isFinishing()) {
            if (connectedDevice != null) {
                if (connectedDevice.isConnected())
                    connectedDevice.disconnect();
                connectedDevice.removeListener(deviceListener);

                connectedDevice = null;
            } else {
                androidx.fragment.app.FragmentTransaction deviceListTransaction = getSupportFragmentManager().beginTransaction();
                deviceListTransaction.replace(com.appsflyer.R.id.content, pairingFragment);
                deviceListTransaction.commit();
                findCompatibleDevices();
            }
        }
    }


    @Override
    public void onProductSelected(String name) {
        // The product name is shown followed by the not-found string.
        Toast.makeText(this, name + getString(R.string.not_found), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSetupFinished(com.android.billingclient.api.BillingResult result) {

    }

    @Override
    public void onPurchased(Purchase purchase) {
        onProductPurchased();
    }

    /**
     * Stores is_ads_removed, hides the ad placeholder through setAdVisible(true) and shows the
     * ads-removed alert.
     */
    public void onProductPurchased() {
        Log.d("onProductPurchased", "Purchased: " + "Settings");
        PreferenceStore.writeBoolean(this, "is_ads_removed", true);
        setAdVisible(true);
        InAppConstantsKt.showRemoveAdsAlert(WifiTv.this);
    }

    /**
     * Offline: the device list, if attached, shows its no-Wi-Fi overlay, the Wi-Fi check runs and
     * the connection layout replaces the remote. Online with the list attached: a fresh
     * DeviceListFragment replaces it on the back stack and the method returns early. Otherwise the
     * remote layout is shown.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        Log.e(TAG, "onInternetConnectivityChanged: ");
        if (!isConnected) {
            if (!isFinishing()) {
                if (pairingFragment != null && pairingFragment.isAdded()) {
                    pairingFragment.noWifiOverlay.setVisibility(View.VISIBLE);
                    pairingFragment.noDevicesOverlay.setVisibility(View.GONE);
                    pairingFragment.recyclerView.setVisibility(View.GONE);
                }
            }
            checkWifiConnection();
            connectedLayout.setVisibility(View.VISIBLE);
            remoteLayout.setVisibility(View.GONE);
        }else{
            if (!isFinishing()) {
                if (pairingFragment != null && pairingFragment.isAdded()) {
                    connectedLayout.setVisibility(View.VISIBLE);
                    remoteLayout.setVisibility(View.GONE);
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.detach(pairingFragment);
                    fragmentTransaction.replace(com.appsflyer.R.id.content, pairingFragment = new DeviceListFragment());
                    fragmentTransaction.addToBackStack(null);
                    // commitAllowingStateLoss lets this run even after the activity state has been
                    // saved.
                    fragmentTransaction.commitAllowingStateLoss();
                    return;
                }
            }
            connectedLayout.setVisibility(View.GONE);
            remoteLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Wi-Fi counts only when the active network's type is TYPE_WIFI. Without Wi-Fi, any open
     * network dialog is replaced by a new non-cancelable one, and AppState.isAdLoaded is true
     * while it shows; with Wi-Fi, the device list fragment is put back in the content container.
     */
    public void checkWifiConnection() {

        boolean val;
        NetworkInfo networkInfo =
                ((ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            val = true;
        } else {
            val = false;
        }
        Log.e(TAG, "repeatCheckConnection: mIsShowingDialog 1 -> " + AppState.isAdLoaded);
        Log.e(TAG, "repeatCheckConnection: isWifi 1 -> " + val);
        if (!val) {
            if (connectionDialog != null && connectionDialog.isShowing()) {
                AppState.isAdLoaded = false;
                connectionDialog.dismiss();
            }

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.network_error));
            builder.setMessage(getResources().getString(R.string.network_offline));
            // Retry gets the NetworkInfo captured when this dialog was built, which was not Wi-Fi,
            // so onRetryConnectionClick runs checkWifiConnection again for a fresh reading.
            builder.setPositiveButton(getString(R.string.retry), (dialog, which) -> onRetryConnectionClick(networkInfo, dialog, which));

            builder.setNegativeButton(R.string.cancel, (dialog, which) -> onExitCancelClick(dialog, which));

            connectionDialog = builder.create();

            if (!isFinishing() && connectionDialog != null && !connectionDialog.isShowing()) {
                AppState.isAdLoaded = true;
                connectionDialog.show();
            }


        } else {
            Log.e(TAG, "repeatCheckConnection: mClientService ");
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(com.appsflyer.R.id.content, pairingFragment);
            fragmentTransaction.commit();
        }
    }


    /**
     * Closes the dialog when the given network is Wi-Fi; otherwise closes the current dialog and
     * checks the network again on the UI thread.
     */
    private void onRetryConnectionClick(NetworkInfo networkInfo, DialogInterface dialog, int which) {
        boolean isWifi = false;

        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifi = true;
        }

        if (isWifi) {
            dialog.dismiss();
        } else {
            connectionDialog.dismiss();
            this.runOnUiThread(this::checkWifiConnection);
        }
    }

    /**
     * The positive action removes the listener and then calls its onDeviceDisconnected directly,
     * because a removed listener gets no callback; that runs onDisconnectCleanup before the app
     * goes home and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        AppUtils.showGoBackDialog(this, new AlertCallback() {

            @Override
            public void onPositive() {
                if (connectedDevice != null) {
                    connectedDevice.removeListener(deviceListener);
                    deviceListener.onDeviceDisconnected(connectedDevice);
                }

                AppUtils.redirectToHome(WifiTv.this);
                finish();
            }

            @Override
            public void onNegative() {

            }

        });
    }


    /**
     * Cancelling the timer stops any auto-scroll task, and the connectivity listener is removed so
     * no callback reaches the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        scrollTimer.cancel();
        eventBus.removeInternetConnectivityChangeListener(this);
        pairingFragment = null;
    }

    /**
     * Each resume re-registers this activity for purchase callbacks and recomputes the premium
     * icon and the rating-or-ad area.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updatePremiumAd();
        InAppPurchaseHelper.Companion.getInstance().setOnPurchased(this);
        checkRateAndAd();
        if (AppState.isAdEnabled(this)) {
            findViewById(R.id.iv_premium_ad).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_premium_ad).setVisibility(View.GONE);
        }
    }

    /**
     * The listener is added before connect so the ready, pairing and failure callbacks reach this
     * activity; PIN_CODE pairing is requested, the saved key is sent if present, and the device
     * list is removed when attached.
     */
    @Override
    public void onDeviceSelected(ConnectableDevice device) {
        connectedDevice = device;
        Log.e(TAG, "m9271E: onItemClick : onClickPosition -=-= ");
        connectedDevice.addListener(deviceListener);
        connectedDevice.setPairingType(DeviceService.PairingType.PIN_CODE);
        connectedDevice.connect();

        if (connectedDevice != null && !pairingKey.equals("")) {
            connectedDevice.sendPairingKey(pairingKey);
        }
        if (pairingFragment != null && pairingFragment.isAdded()) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(pairingFragment);
            fragmentTransaction.commit();
        }
    }

}
