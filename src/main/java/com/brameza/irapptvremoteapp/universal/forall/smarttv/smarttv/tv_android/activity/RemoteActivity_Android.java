/*
 * Runs a phone-side TV remote over the network. It starts and binds a ClientListenerService, turns
 * the service's status into one of a few integer connection states, and swaps between the hub
 * list, pairing and connection fragments until the TV reports it is connected and ready; at that
 * point the remote buttons are enabled. Button taps, hardware volume keys and trackpad gestures
 * become key codes sent through the InputConnectionBridge held in remoteController, mostly as a
 * press followed by a release. When the TV opens a text field, an overlay with an ImeInterceptView
 * mirrors that field locally, and ImeForwarder relays each local edit back. A Handler toggles the
 * service's keep-alive on resume and pause, lifecycle callbacks bind, unbind and stop the service,
 * and interstitial, banner and native ads, a rating bar and a recent-remote record share the same
 * screen.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.activity;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Interpolator;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputContentInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.example.app.ads.helper.AdConfigKt;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022.SmartTvRemoteDashboard;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.ExitDialogs;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.FeedbackActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.RateAppHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.ClientListenerService;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.DeviceAuthResult;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.EditorStateProvider;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.ImeInterceptView;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.InputConnectionBridge;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.SpeechOrbView;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.TrackpadView;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.KeypressEvent;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection.Device;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.ServiceEndpoint;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.storage.DeviceStorage;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.ui.ConnectionFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.ui.HubListFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.ui.PairingFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

import java.util.Map;

public class RemoteActivity_Android extends AppCompatActivity implements HubListFragment.HubSelectListener, PairingFragment.PairingHost, EditorStateProvider, com.treebo.internetavailabilitychecker.InternetConnectivityListener {
    /**
     * Static, so it keeps counting across instances of this screen within one process;
     * onPowerClick increments it after each power key is sent.
     */
    public static int powerPressCount;
    /**
     * Filled lazily by getStatusIndexMap; maps a ClientListenerService.Status ordinal to the state
     * codes 1 to 4 that getConnectionStatus returns.
     */
    static int[] statusIndexMap;

    Button mouseButton;

    LinearLayout dialpadLayout;

    RelativeLayout circleLayout;

    RelativeLayout fragmentContainer;

    ConstraintLayout ratingLayout;

    LinearLayout remoteMainLayout;

    RelativeLayout mouseLayout;

    public ImageView okUpImage, okLeftImage, reconnectImage, okRightImage, okDownImage, volumeUpImage, volumeDownImage, channelUpImage, channelDownImage;

    public Button okButton, backButton, homeButton, inputButton, appsButton, tvButton, playButton, nextButton, powerButton, previousButton, rewindButton, forwardButton, kyeboardButton;

    public Vibrator vibrator;

    public CheckBox muteCheckBox;

    /**
     * Recent-remote store; onDeviceReady inserts a record for the current remote only when
     * remoteExists reports none.
     */
    DatabaseManager recentRemoteStore;

    private com.treebo.internetavailabilitychecker.InternetAvailabilityChecker eventBus;

    private RatingBar ratingBar;

    /**
     * Counts taps routed through countKeyPress. It is held as a double, but it only moves in steps
     * of 1.0 and is compared with 24.0, so the values stay exact.
     */
    private double keyPressCount;

    /**
     * The network-error dialog built by checkConnection; it is kept so a dialog already showing
     * can be dismissed before a new one is created, and so the retry path can close it.
     */
    private androidx.appcompat.app.AlertDialog connectionDialog;

    /**
     * The "remote_data" intent extra read in onCreate; onDeviceReady copies this one string into
     * every field of the RecentRemote it stores.
     */
    String remoteData;
    /**
     * editorInfo and extractedText describe the TV's current text field. onDeviceInputStarted
     * fills them, setImeVisible reads them back through getEditorInfo and getCurrentExtractedText,
     * and resetInputState clears both.
     */
    EditorInfo editorInfo;
    ExtractedText extractedText;
    Fragment currentFragment;
    TrackpadView trackpad;
    TextView hintText;
    /**
     * Length of the overlay text at the last afterTextChanged; HintTextWatcher animates the hint
     * only when the length crosses between zero and non-zero.
     */
    int lastTextLength;
    SpeechOrbView speechOrb;

    public ImeInterceptView imeView;

    private View imeOverlay;

    Button dialpadButton;

    private String logTag = "RemoteActivity_Android";
    Intent serviceIntent = null;
    /**
     * State code read by getConnectionStatus. It is 6 once the service is bound, and from then on
     * the service's own status decides. It is 5 while startClientService waits for binding, and 7
     * when no service is attached, which is also the start value.
     */
    int connectionState = 7;
    /**
     * Set in onServiceConnected and cleared wherever unbindService runs or the service
     * disconnects; it gates bindService in startClientService and both unbindService calls.
     */
    boolean serviceBound = false;
    /**
     * True between onDeviceConnected and any disconnect or error callback; keep-alive messages and
     * hardware volume keys take effect only while it is true.
     */
    boolean remoteConnected = false;
    /**
     * Mirrors onResume/onPause; connection fragment refreshes, pairing display and some keep-alive
     * calls are skipped while the screen is paused.
     */
    boolean resumed = false;
    PairingFragment pairingFragment = null;
    ConnectionFragment connectionFragment = null;
    private HubListFragment hubListFragment = null;
    /**
     * Last state code handled by updateConnectionState. It starts at 0, which getConnectionStatus
     * never returns, so the first update always runs handleConnectionState.
     */
    int lastConnectionStatus = 0;
    /**
     * Source of editor state when the overlay opens. hideConnectionFragment sets it to this
     * activity, and restartActivity and onDestroy clear it; until it is set, setImeVisible(true)
     * finds no host to load text from.
     */
    EditorStateProvider inputHost = null;
    /**
     * Overlay visibility as last requested; toggleImeInterceptor flips it.
     */
    boolean imeVisible = false;
    /**
     * The bridge that key strokes and text edits go through. onServiceConnected and
     * hideConnectionFragment set it to the bound service, and it is set to null when the service
     * disconnects.
     */
    InputConnectionBridge remoteController = null;
    /**
     * Becomes true in onDeviceReady; onCreate reads it to keep the keyboard button disabled until
     * then.
     */
    boolean remoteReady = false;
    private TrackpadView.TrackpadListener trackpadListener = new TrackpadKeyListener();
    private View.OnClickListener inputClickListener = new InputClickListener();
    private View.OnClickListener muteClickListener = new MuteClickListener();
    private View.OnClickListener volumeClickListener = new VolumeClickListener();
    private View.OnClickListener playClickListener = new PlayPauseClickListener();

    /**
     * Indexed by digit: element n holds the button that sends key Num n.
     */
    public Button[] digitButtons = new Button[10];
    private View.OnClickListener nextClickListener = new NextClickListener();
    private View.OnClickListener prevClickListener = new PrevClickListener();
    private View.OnClickListener rewindClickListener = new RewindClickListener();

    ClientListenerService clientService = null;
    private View.OnClickListener forwardClickListener = new ForwardClickListener();
    private View.OnClickListener dialpadToggleListener = new DialpadToggleClickListener();
    private View.OnClickListener mouseToggleListener = new MouseToggleClickListener();
    boolean playing = false;
    private View.OnClickListener micClickListener = new MicClickListener();
    private View.OnClickListener keyboardClickListener = new KeyboardClickListener();
    public ServiceConnection serviceConnection = new ClientServiceConnection();
    /**
     * Keep-alive handler: message 1 turns the service's keep-alive on and message 2 turns it off;
     * both senders clear pending messages first, so only the latest request survives.
     */
    private final Handler pollHandler = new ConnectionPollHandler();
    /**
     * Receives the service's device events once onServiceConnected registers it with setCallback.
     */
    public final ClientListenerService.ClientCallback clientCallback = new ClientCallbacks();
    private ImeInterceptView.ImeInterceptorCallbacks inputInterceptor;

    public RemoteActivity_Android() {
        new ConnectivityReceiver();
        // The forwarder is installed on each overlay's ImeInterceptView in ensureImeInterceptView,
        // so local edits reach remoteController.
        inputInterceptor = new ImeForwarder();
    }

    /**
     * Called by the InternetAvailabilityChecker registered in onCreate. Going offline disables the
     * remote controls, and disableControls then runs checkConnection to show the network dialog;
     * going online calls onNetworkAvailable, whose body is empty.
     */
    @Override
    public void onInternetConnectivityChanged(boolean z) {
        Log.e(this.logTag, "onInternetConnectivityChanged: ");
        if (z) {
            onNetworkAvailable();
        } else {
            disableControls();
        }
    }

    /**
     * Returns null, so HintTextWatcher's null checks skip setInterpolator and the hint animations
     * keep the animator's default interpolator.
     */
    private Interpolator createInterpolator() {
        return null;
    }

    private void onNetworkAvailable() {
    }

    /**
     * Each handler from here through onAppsClick counts the tap towards the next interstitial and
     * then sends one key as a press followed by a release via sendKey. Without a controller the
     * count still advances, but nothing is sent.
     */
    private void onExitClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Exit.getKeyValue());
    }

    private void onEnterClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Enter.getKeyValue());
    }

    private void onHomeClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Home.getKeyValue());
    }

    private void onRightClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Right.getKeyValue());
    }

    private void onLeftClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Left.getKeyValue());
    }

    private void onDownClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Down.getKeyValue());
    }

    private void onUpClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Up.getKeyValue());
    }

    private void onNum1Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num1.getKeyValue());
    }

    private void onNum0Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num0.getKeyValue());
    }

    private void onNum2Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num2.getKeyValue());
    }

    private void onNum3Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num3.getKeyValue());
    }

    private void onNum4Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num4.getKeyValue());
    }

    private void onNum5Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num5.getKeyValue());
    }

    private void onNum6Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num6.getKeyValue());
    }

    private void onNum7Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num7.getKeyValue());
    }

    private void onNum8Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num8.getKeyValue());
    }

    private void onNum9Click(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Num9.getKeyValue());
    }

    private void onChannelUpClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.ChannelUp.getKeyValue());
    }

    private void onChannelDownClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.ChannelDown.getKeyValue());
    }

    private void onTvClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Tv.getKeyValue());
    }

    private void onAppsClick(View view) {
        countKeyPress();
        sendKey(KeypressEvent.Allapps.getKeyValue());
    }

    /**
     * Rebuilds the screen from scratch instead of reconnecting in place; see restartActivity.
     */
    private void onReconnectClick(View view) {
        restartActivity();
    }

    /**
     * Finishes this activity and starts a fresh instance of the same class. Any state other than 2
     * (connecting) is first passed to handleConnectionState so fragments and input state match it,
     * and the overlay is dismissed and inputHost cleared before finish().
     * overridePendingTransition(0, 0) suppresses the window animation, so the swap looks like an
     * in-place refresh.
     */
    private void restartActivity() {
        if (getConnectionStatus() != 2) {
            handleConnectionState(getConnectionStatus());
        }

        // When a controller and an overlay both exist, the overlay is dismissed here. The
        // unconditional call below then finds imeView null and only records the hidden state.
        if (remoteController != null && imeView != null) {
            dismissImeInterceptor();
            imeView = null;
        }

        dismissImeInterceptor();
        inputHost = null;
        finish();
        startActivity(new Intent(RemoteActivity_Android.this, RemoteActivity_Android.class));
        overridePendingTransition(0, 0);

    }

    /**
     * Sends the power key, then bumps the static powerPressCount; unlike the directional and digit
     * handlers, it does not count towards the interstitial.
     */
    private void onPowerClick(View view) {
        int intValue = powerPressCount % 2;
        sendKey(KeypressEvent.TvPower.getKeyValue());
        powerPressCount++;
    }

    // Shows an interstitial ad after every 24 key presses.
    private void countKeyPress() {
        // Only handlers that call this method count; the media, volume, mute, input and mic
        // listeners send keys without it. Example: after 23 counted taps, the 24th calls
        // showInterstitialAd and resets the count to 0, whether or not an ad was loaded.
        this.keyPressCount += 1.0d;
        if (this.keyPressCount == 24.0d) {
            showInterstitialAd();
            this.keyPressCount = 0.0d;
        }
    }

    /**
     * Shows the shared interstitial only when InterstitialAdHelper holds one. The callback is
     * attached right after show(), and it requests a new ad as soon as the current one is
     * dismissed or fails to show.
     */
    private void showInterstitialAd() {
        InterstitialAd interstitialAd = InterstitialAdHelper.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(RemoteActivity_Android.this);

            InterstitialAdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    InterstitialAdHelper.loadInterstitialAd(RemoteActivity_Android.this, true, () -> null);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    InterstitialAdHelper.loadInterstitialAd(RemoteActivity_Android.this, true, () -> null);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });

        }
    }

    /**
     * Shows the pairing fragment unless it is already current; the instance is created once and
     * reused, and its toString() is passed as the tag.
     */
    public void showPairingFragment() {
        if (!(this.currentFragment instanceof PairingFragment)) {
            if (this.pairingFragment == null) {
                this.pairingFragment = new PairingFragment();
            }
            Log.e("TAG", "createAndShowPairingFragment: ");
            Fragment fragment = this.pairingFragment;
            showFragment(fragment, fragment.toString());
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, or when the hub list is already
     * current, so repeated state 4 or 7 updates do not replace the fragment again.
     */
    private void showHubListFragment() {

        if (!isDestroyed()
                && !isFinishing()
                && !(this.currentFragment instanceof HubListFragment)) {

            if (this.hubListFragment == null) {
                this.hubListFragment = new HubListFragment();
            }

            Log.e("TAG", "createAndShowHubListFragment: ");

            Fragment fragment = this.hubListFragment;
            showFragment(fragment, fragment.toString());
        }
    }

    /**
     * When z is false and the connection fragment is already current, only its status is
     * refreshed. Otherwise the fragment is shown (again) and a keep-alive-off message is scheduled
     * one second later.
     */
    private void showConnectionFragment(boolean z) {

        if (!isDestroyed()
                && !isFinishing()) {

            if (!(this.currentFragment instanceof ConnectionFragment) || z) {

                if (this.connectionFragment == null) {
                    this.connectionFragment = new ConnectionFragment();
                }

                scheduleStatusPoll();

                Log.e("TAG", "createAndShowConnectionFragment: ");

                Fragment fragment = this.connectionFragment;
                showFragment(fragment, fragment.toString());
            } else {
                updateConnectionFragment();
            }

        }
    }

    /**
     * Makes the fragment container visible, records the fragment as current and replaces whatever
     * R.id.content holds. commitAllowingStateLoss lets the transaction go through even after the
     * activity state has been saved, which service callbacks can cause while the screen is paused.
     */
    private void showFragment(Fragment fragment, String str) {
        Log.e("TAG", "updateFragment:  show fragment-->" + str);

        if (!isDestroyed()
                && !isFinishing()) {

            this.fragmentContainer.setVisibility(View.VISIBLE);

            // Set before the commit, so instanceof checks elsewhere see the new fragment at once,
            // even though the transaction itself runs later.
            this.currentFragment = fragment;

            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.content, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs when the TV reports connected (state 1). It makes this activity the editor-state host,
     * stops the speech orb if voice is active, points remoteController at the service, sends the
     * keep-alive-on message and hides the fragment container.
     */
    private void hideConnectionFragment() {
        Log.e("TAG", "m4816k0: for hide fragment ");
        this.inputHost = this;
        if (isRemoteControllerReady()) {
            stopSpeechOrb();
        }
        setRemoteController(this.clientService);
        sendPollMessage();
        this.fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Leaving goes through a confirmation dialog. The body of onPositive() repeats restartActivity's
     * cleanup and then opens SmartTvRemoteDashboard instead of this screen; onNegative() does nothing.
     */
    @Override
    public void onBackPressed() {
        AppUtils.showGoBackDialog(this, new com.example.jdrodi.utils.AlertCallback() {

            @Override
            public void onPositive() {
                Log.e("RemoteActivity_Android", "onBackPressed: RemoteActivity_Android");
                if (RemoteActivity_Android.this.getConnectionStatus() != 2) {
                    RemoteActivity_Android remoteActivity_Android = RemoteActivity_Android.this;
                    remoteActivity_Android.handleConnectionState(remoteActivity_Android.getConnectionStatus());
                }
                if (RemoteActivity_Android.this.remoteController != null && RemoteActivity_Android.this.imeView != null) {
                    RemoteActivity_Android.this.dismissImeInterceptor();
                    RemoteActivity_Android.this.imeView = null;
                }

                // Unlike restartActivity, inputHost is left set here; onDestroy clears it when the
                // activity goes away.
                Intent intent = new Intent(RemoteActivity_Android.this, SmartTvRemoteDashboard.class);
                RemoteActivity_Android.this.startActivity(intent);
                RemoteActivity_Android.this.finish();
            }

            @Override
            public void onNegative() {
            }

        });
    }

    /**
     * Sets resumed first so handleConnectionState below can refresh the connection fragment, and
     * sends keep-alive-on when a service is attached. It then reapplies the current state
     * directly, so the handling runs even when the code has not changed, unlike with
     * updateConnectionState.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.clientService != null) {
            sendPollMessage();
        }
        Log.e("TAG", "onResume: " + getConnectionStatus());

        handleConnectionState(getConnectionStatus());
    }

    /**
     * Keep-alive is turned off one second after pausing rather than at once; a resume within that
     * second clears the pending message before it fires.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        if (this.clientService != null) {
            scheduleStatusPoll();
        }
    }

    /**
     * Compares against PackageManager.PERMISSION_GRANTED, which is 0.
     */
    private boolean hasRecordAudioPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * Uses request code 1, which onRequestPermissionsResult checks. Below API 23 permissions are
     * granted at install, so nothing is requested.
     */
    public void requestAudioPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 1);
        }
    }

    private void onOpenPermissionClick(DialogInterface dialogInterface, int i) {
        requestAudioPermission();
    }

    /**
     * The positive button asks for the permission again and the negative one just closes the
     * dialog, so declining repeatedly alternates between this dialog and the system prompt.
     */
    public void showPermissionRationale() {
        androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogStyleAndroid);
        aVar.setTitle(R.string.permission_required);
        aVar.setMessage(R.string.permission_mic_hint_text_android);
        aVar.setPositiveButton(R.string.open_permission, (dialog, i) -> onOpenPermissionClick(dialog, i));
        aVar.setNegativeButton(R.string.dont_use_voice_search, (dialog, i) -> dialog.cancel());
        aVar.create().show();
    }

    /**
     * Walks the parallel name and result arrays for request code 1. A denied RECORD_AUDIO (-1,
     * PERMISSION_DENIED) brings up the rationale dialog, and a granted one (0) goes straight on to
     * voice input. Example: names ["android.permission.RECORD_AUDIO"] with results [0] starts
     * voice.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 1) {
            for (int i2 = 0; i2 < strArr.length; i2++) {
                if (strArr[i2].equals("android.permission.RECORD_AUDIO") && iArr[i2] == -1) {
                    showPermissionRationale();
                }

                if (strArr[i2].equals("android.permission.RECORD_AUDIO") && iArr[i2] == 0) {
                    startVoiceOrRequestPermission();
                } else {
                    int i3 = iArr[i2];
                }
            }
        }
    }

    /**
     * True only when a controller exists and reports an active voice session;
     * hideConnectionFragment and disconnectRemote use it before stopping voice.
     */
    public boolean isRemoteControllerReady() {
        InputConnectionBridge controller = this.remoteController;
        return controller != null && controller.isVoiceActive();
    }

    /**
     * True whenever a default device has been saved in DeviceStorage, whether or not it is
     * currently connected.
     */
    public boolean hasActiveRemoteSession() {
        return DeviceStorage.getDefaultDevice(this) != null;
    }

    /**
     * Sends a complete key stroke: action 0 (KeyEvent.ACTION_DOWN), then action 1 (ACTION_UP), for
     * the same code. Does nothing when there is no controller.
     */
    public void sendKey(int i) {
        InputConnectionBridge controller = this.remoteController;
        if (controller != null) {
            controller.sendKey(i, 0);
            this.remoteController.sendKey(i, 1);
        }
    }

    /**
     * Starts voice on the controller when RECORD_AUDIO is held. Otherwise it requests the
     * permission, and a grant calls back into this method through onRequestPermissionsResult.
     */
    private void startVoiceOrRequestPermission() {
        if (!hasRecordAudioPermission()) {
            requestAudioPermission();
        } else {
            this.remoteController.startVoice();
        }
    }

    /**
     * Showing creates or reuses the overlay, loads the host's EditorInfo, text and selection into
     * the intercept view, opens the soft keyboard and sets up the hint. Hiding closes the
     * keyboard, detaches the EditorInfo and saves the local text and selection as the activity's
     * extracted text, so the next show restores them. It then fades the overlay to alpha 0,
     * removes it 5 ms later and clears imeView, so the next show inflates a new overlay.
     */
    private void setImeVisible(boolean z) {
        this.imeVisible = z;
        if (z) {
            this.imeView = ensureImeInterceptView();
            if (this.inputHost != null) {
                ExtractedText extractedText = this.inputHost.getCurrentExtractedText();
                EditorInfo editorInfo = this.inputHost.getEditorInfo();
                this.imeView.setEditorInfo(editorInfo);
                if (extractedText != null) {
                    this.imeView.setText(extractedText.text);
                    // Applied when at least one end is non-negative; for example, start 3 and end
                    // 3 place the cursor after the third character.
                    if (extractedText.selectionStart >= 0 || extractedText.selectionEnd >= 0) {
                        this.imeView.setSelection(extractedText.selectionStart, extractedText.selectionEnd);
                    }
                }
                this.imeView.showKeyboard();

                if (editorInfo != null) {
                    this.hintText.setText(editorInfo.hintText);
                    // A non-empty hint makes the hint view visible; otherwise the hint view is
                    // GONE.
                    if (!TextUtils.isEmpty(editorInfo.hintText)) {
                        this.hintText.setVisibility(View.VISIBLE);
                        // The TV's hint takes the place of the field's own placeholder.
                        this.imeView.setHint(null);
                        return;
                    }
                } else {
                    // With no EditorInfo the hint text is cleared, and the step below hides it.
                    this.hintText.setText("");
                }

                // Reached for a null EditorInfo or an empty hint, so no hint from an earlier field
                // stays visible.
                this.hintText.setVisibility(View.GONE);
                return;
            }

        }
        // Also reached when showing was requested but inputHost is null; the overlay just created
        // is then hidden again at once.
        if (this.imeView != null) {
            this.imeView.hideKeyboard();
            this.imeView.setEditorInfo(null);

            ExtractedText extractedText2 = new ExtractedText();
            extractedText2.text = this.imeView.getText();
            extractedText2.selectionStart = this.imeView.getSelectionStart();
            extractedText2.selectionEnd = this.imeView.getSelectionEnd();

            setExtractedText(extractedText2);

            // The removal is posted, and alpha drops to 0 right away, so the overlay disappears
            // from view before it leaves the view hierarchy.
            new Handler(Looper.getMainLooper()).postDelayed(new RemoveViewRunnable(this, imeOverlay), 5);
            this.imeOverlay.setAlpha(0.0f);
            this.imeView = null;
        }
    }

    /**
     * Detaches the given view from whatever ViewGroup holds it; posted to the main looper after
     * the overlay is hidden.
     */
    class RemoveViewRunnable implements Runnable {
        final View view;

        RemoveViewRunnable(RemoteActivity_Android remoteActivity_Android, View view) {
            this.view = view;
        }

        @Override
        public void run() {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }

    }

    /**
     * A tap on the overlay outside the editor closes it, which also saves the text typed so far.
     */
    private void onImeOverlayClick(View view) {
        dismissImeInterceptor();
    }

    /**
     * Inflates the overlay into R.id.content_parent once per show cycle and wires its intercept
     * view to ImeForwarder. The hint starts as a placeholder: it is scaled by text size over hint
     * size, moved down by text size plus the vertical margin, and drawn at half alpha. Example:
     * hint size 12 px, text size 18 px and margin 6 px give scale 1.5 and an offset of 24 px.
     */
    private ImeInterceptView ensureImeInterceptView() {
        if (imeView == null) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(R.id.content_parent);
            this.imeOverlay = LayoutInflater.from(this)
                    .inflate(R.layout.ime_intercept_android, viewGroup, false);
            this.imeOverlay.setOnClickListener(view -> onImeOverlayClick(view));
            this.imeView = (ImeInterceptView) this.imeOverlay.findViewById(R.id.ime_intercept);
            this.imeView.setmInterceptor(this.inputInterceptor);

            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ime_editor_hint_text_size);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.ime_editor_text_size);
            int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.ime_editor_text_vertical_margin) + dimensionPixelSize2;
            float f = ((float) dimensionPixelSize2) / ((float) dimensionPixelSize);
            int color = getResources().getColor(R.color.ime_editor_hint_text_color_unfocused);
            int color2 = getResources().getColor(R.color.ime_editor_hint_text_color);
            Interpolator createInterpolator = createInterpolator();

            this.hintText = (TextView) this.imeOverlay.findViewById(R.id.hint);
            // Pivot at the top-left corner, so scaling grows the hint from its left edge instead
            // of from its centre.
            this.hintText.setPivotX(0.0f);
            this.hintText.setPivotY(0.0f);
            this.hintText.setAlpha(0.5f);
            this.hintText.setScaleX(f);
            this.hintText.setScaleY(f);
            this.hintText.setTranslationY((float) dimensionPixelSize3);
            // Reset, so the first non-empty text lifts the hint.
            this.lastTextLength = 0;
            this.imeView.addTextChangedListener(new HintTextWatcher(dimensionPixelSize3, f, createInterpolator, color, color2));
            // Added to the parent last, after every listener and transform is in place.
            viewGroup.addView(this.imeOverlay);
        }
        return this.imeView;
    }

    /**
     * Moves the hint between two poses as the overlay text goes from empty to non-empty and back.
     * In the resting pose it sits over the empty field at the placeholder scale and offset, half
     * alpha and the unfocused colour. In the lifted pose it has its natural position and size,
     * full alpha and the focused colour. Each switch lasts 5 ms.
     */
    class HintTextWatcher implements TextWatcher {

        final int hintOffsetY;
        final float scale;
        final Interpolator interpolator;
        final int unfocusedColor;
        final int focusedColor;

        HintTextWatcher(int hintOffsetY, float scale, Interpolator interpolator, int unfocusedColor, int focusedColor) {
            this.hintOffsetY = hintOffsetY;
            this.scale = scale;
            this.interpolator = interpolator;
            this.unfocusedColor = unfocusedColor;
            this.focusedColor = focusedColor;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0 && RemoteActivity_Android.this.lastTextLength != 0) {
                RemoteActivity_Android.this.hintText.clearAnimation();
                ViewPropertyAnimator duration = RemoteActivity_Android.this.hintText.animate()
                        .translationY((float) this.hintOffsetY)
                        .scaleX(this.scale)
                        .scaleY(this.scale)
                        .alpha(0.5f)
                        .setDuration(5);
                if (this.interpolator != null) {
                    duration.setInterpolator((TimeInterpolator) this.interpolator);
                }

                RemoteActivity_Android.this.animateHintColor(duration, RemoteActivity_Android.this.hintText, this.unfocusedColor);
                RemoteActivity_Android.this.lastTextLength = editable.length();
            }

            if (editable.length() != 0 && RemoteActivity_Android.this.lastTextLength == 0) {
                RemoteActivity_Android.this.hintText.clearAnimation();
                ViewPropertyAnimator duration2 = RemoteActivity_Android.this.hintText.animate()
                        .translationY(0.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .alpha(1.0f)
                        .setDuration(5);
                if (this.interpolator != null) {
                    duration2.setInterpolator((TimeInterpolator) this.interpolator);
                }
                RemoteActivity_Android.this.animateHintColor(duration2, RemoteActivity_Android.this.hintText, this.focusedColor);
            }
            RemoteActivity_Android.this.lastTextLength = editable.length();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

    }

    /**
     * Fades the hint from its current text colour to i alongside the given animator. It splits
     * both colours into red, green and blue using the masks 0xFF0000 (16711680) and 0xFF00 (65280)
     * and shifts of 16 and 8; the target's alpha is ignored.
     * ViewPropertyAnimator.setUpdateListener exists from API 19, so older versions switch the
     * colour at once.
     */
    public void animateHintColor(ViewPropertyAnimator viewPropertyAnimator, TextView textView, int i) {
        if (Build.VERSION.SDK_INT >= 19) {
            viewPropertyAnimator.setUpdateListener(new HintColorAnimator((16711680 & i) >> 16, (textView.getCurrentTextColor() & 16711680) >> 16, (65280 & i) >> 8, (textView.getCurrentTextColor() & 65280) >> 8, textView.getCurrentTextColor() & 255, i & 255));
            return;
        }
        textView.setTextColor(i);
    }

    /**
     * Holds the start and target values, 0 to 255, of each colour channel. The constructor lists
     * blue as start-then-target but red and green as target-then-start, so callers must pass
     * arguments in exactly the order animateHintColor uses.
     */
    class HintColorAnimator implements ValueAnimator.AnimatorUpdateListener {
        final int targetRed;
        final int startRed;
        final int targetGreen;
        final int startGreen;
        final int startBlue;

        final int targetBlue;

        HintColorAnimator(int targetRed, int startRed, int targetGreen, int startGreen, int startBlue, int targetBlue) {
            this.targetRed = targetRed;
            this.startRed = startRed;
            this.targetGreen = targetGreen;
            this.startGreen = startGreen;
            this.startBlue = startBlue;
            this.targetBlue = targetBlue;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Example: at fraction 0.25, with start red 200 and target red 100, red becomes 200 ×
            // 0.75 + 100 × 0.25 = 175. Subtracting 16777216 (0x1000000) from the shifted red drops
            // below zero in int arithmetic, which leaves 0xFF in the top byte.
            float animatedFraction = valueAnimator.getAnimatedFraction();
            float f = 1.0f - animatedFraction;
            // Blends each channel from the start colour to the target colour, fully opaque.
            RemoteActivity_Android.this.hintText.setTextColor(((int) (this.startBlue * f + this.targetBlue * animatedFraction) & 255)
                    + ((((int) (this.targetRed * animatedFraction + this.startRed * f) & 255) << 16) - 16777216)
                    + (((int) (this.targetGreen * animatedFraction + this.startGreen * f) & 255) << 8));
        }

    }

    /**
     * Disables the main remote controls while offline, then runs checkConnection, which shows the
     * network dialog or, on Wi-Fi, starts a reconnect. onDeviceReady re-enables exactly this set;
     * the digit buttons, apps button, reconnect image and dialpad toggle are not touched.
     */
    private void disableControls() {
        this.powerButton.setEnabled(false);
        this.mouseButton.setEnabled(false);
        this.speechOrb.setEnabled(false);
        this.channelUpImage.setEnabled(false);
        this.channelDownImage.setEnabled(false);
        this.okButton.setEnabled(false);
        this.okUpImage.setEnabled(false);
        this.okLeftImage.setEnabled(false);
        this.okRightImage.setEnabled(false);
        this.backButton.setEnabled(false);
        this.okDownImage.setEnabled(false);
        this.homeButton.setEnabled(false);
        this.inputButton.setEnabled(false);
        this.tvButton.setEnabled(false);
        this.volumeUpImage.setEnabled(false);
        this.volumeDownImage.setEnabled(false);
        this.playButton.setEnabled(false);
        this.previousButton.setEnabled(false);
        this.nextButton.setEnabled(false);
        this.rewindButton.setEnabled(false);
        this.forwardButton.setEnabled(false);
        this.kyeboardButton.setEnabled(false);
        this.muteCheckBox.setEnabled(false);

        checkConnection();
    }


    /**
     * The stored value is what getCurrentExtractedText returns; setImeVisible(false) writes the
     * overlay's text here so that reopening the overlay restores it.
     */
    public void setExtractedText(ExtractedText extractedText2) {
        this.extractedText = extractedText2;
    }

    /**
     * These two getters make the activity the EditorStateProvider that hideConnectionFragment
     * installs as inputHost.
     */
    @Override
    public EditorInfo getEditorInfo() {
        return this.editorInfo;
    }

    @Override
    public ExtractedText getCurrentExtractedText() {
        return this.extractedText;
    }

    /**
     * Forwards the microphone level reported by the service to the speech orb.
     */
    public void setSoundLevel(int i) {
        this.speechOrb.setSoundLevel(i);
    }

    public void stopSpeechOrb() {
        this.speechOrb.stopListening();
    }

    public void startSpeechOrb() {
        this.speechOrb.startListening();
    }

    /**
     * A mic tap stops an active voice session, or else starts one, asking for RECORD_AUDIO first
     * if needed; without a controller the tap does nothing.
     */
    public void toggleVoiceInput() {
        InputConnectionBridge controller = this.remoteController;
        if (controller != null) {
            if (controller.isVoiceActive()) {
                stopRemoteSession();
            } else {
                startVoiceOrRequestPermission();
            }
        }
    }

    /**
     * Flips the overlay's visibility; hiding saves the typed text and showing reloads it through
     * inputHost.
     */
    public void toggleImeInterceptor() {
        setImeVisible(!this.imeVisible);
    }

    public void dismissImeInterceptor() {
        setImeVisible(false);
    }

    /**
     * Drops the locally mirrored editor state and asks the service to reset its input as well, so
     * a later overlay does not start from the previous field's text.
     */
    public void resetInputState() {
        this.extractedText = null;
        this.editorInfo = null;
        ClientListenerService service = this.clientService;
        Log.e("TAG", "mo4568g0: " + service);
        if (service != null) {
            service.resetInput();
        }
    }

    /**
     * Passes the TV's suggestion list to the overlay; ignored while the overlay is closed.
     */
    public void setCompletions(CompletionInfo[] completionInfoArr) {
        ImeInterceptView view = this.imeView;
        if (view != null) {
            view.setCompletions(completionInfoArr);
        }
    }

    /**
     * Called on disconnects and when pairing is abandoned; its body is empty.
     */
    public void resetVoiceState() {
    }

    /**
     * Switching hubs first tears down the current connection and service, then saves the chosen
     * endpoint as the default device and starts and binds the service again.
     */
    @Override
    public void onHubSelected(ServiceEndpoint serviceEndpoint) {
        disconnectRemote();
        DeviceStorage.setDefaultDevice(this, serviceEndpoint);
        startClientService();
    }

    @Override
    public void onHubsChanged() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onWifiDisabled() {
    }

    @Override
    public void onScanStarted() {
    }

    /**
     * Called from onDeviceInputStarted after the editor state has been stored, so the overlay
     * opens with the TV's text.
     */
    public void showImeInput() {
        setImeVisible(true);
    }

    /**
     * Starts the service only when none is bound yet, a network is available, and
     * the service is not already running. From API 26 a foreground start is required. Binding
     * happens whenever the service is not bound; flag 1 is BIND_AUTO_CREATE. The status stays 5
     * until onServiceConnected moves it to 6.
     */
    public void startClientService() {
        Log.e("TAG", "------ startClientListenerService: ");

        if (this.clientService == null) {
            Intent intent = new Intent(this, ClientListenerService.class);
            this.serviceIntent = intent;

            if (com.example.appcenter.ui.AppUtils.isNetworkAvailable(this) && !ClientListenerService.isRunning(this)) {
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }

        if (!this.serviceBound) {
            bindService(this.serviceIntent, this.serviceConnection, 1);
        }

        if (this.clientService == null) {
            this.connectionState = 5;
        }

        updateConnectionState();
    }

    /**
     * Called from disableControls, onDeviceErrorToast and the retry path.
     * ConnectivityManager.TYPE_WIFI is 1, so anything but an active Wi-Fi network, mobile data
     * included, counts as offline. Offline, a non-cancelable dialog offers retry or cancel, and
     * AppState.isAdLoaded is true while it shows and cleared on each way it closes. On Wi-Fi, with
     * a service attached that has a status, the status is forced to NO_CONNECTION; if a default
     * device exists, it is saved again and startClientService runs.
     */
    public void checkConnection() {
        Log.e("TAG", "onCreate: remote main thread");
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        boolean z = activeNetworkInfo != null
                && activeNetworkInfo.getType() == 1;

        Log.e(this.logTag, "repeatCheckConnection: mIsShowingDialog 1 -> " + AppState.isAdLoaded);
        Log.e(this.logTag, "repeatCheckConnection: isWifi 1 -> " + z);

        if (!z) {
            // A dialog still showing is closed first, so repeated calls do not stack network
            // dialogs.
            if (connectionDialog != null && connectionDialog.isShowing()) {
                AppState.isAdLoaded = false;
                this.connectionDialog.dismiss();
            }

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.network_error));
            builder.setMessage(getResources().getString(R.string.network_offline));
            // The lambda captures activeNetworkInfo from this call, so Retry tests the network as
            // it was when the dialog was built, not as it is at the moment of the tap.
            builder.setPositiveButton(getString(R.string.retry), (dialogInterface, i) -> onRetryClick(activeNetworkInfo, dialogInterface, i));

            builder.setNegativeButton(R.string.cancel, (dialog, which) -> onCancelNetworkDialog(dialog, which));

            this.connectionDialog = builder.create();

            if (!isFinishing()
                    && this.connectionDialog != null
                    && !this.connectionDialog.isShowing()) {
                AppState.isAdLoaded = true;
                this.connectionDialog.show();
            }

        } else {
            Log.e(this.logTag, "repeatCheckConnection: mClientService " + this.clientService);
            ClientListenerService service = this.clientService;
            if (service != null && service.status != null) {
                service.status = ClientListenerService.Status.NO_CONNECTION;
                Log.e("TAG", "repeatCheckConnection: context" + RemoteActivity_Android.this);

                ServiceEndpoint endpoint = DeviceStorage.getDefaultDevice(RemoteActivity_Android.this);

                Log.e("TAG", "repeatCheckConnection: " + endpoint);

                if (endpoint != null) {
                    DeviceStorage.setDefaultDevice(RemoteActivity_Android.this, endpoint);
                    this.startClientService();
                }
            }
        }
    }

    /**
     * If the captured info shows Wi-Fi, the whole activity is restarted. Otherwise the dialog is
     * closed and checkConnection runs again on the UI thread, which shows a new dialog if the
     * device is still off Wi-Fi.
     */
    private void onRetryClick(NetworkInfo networkInfo, DialogInterface dialogInterface, int i) {
        if (networkInfo != null && networkInfo.getType() == 1) {
            restartActivity();
            AppState.isAdLoaded = false;
            dialogInterface.dismiss();
        } else {
            AppState.isAdLoaded = false;
            connectionDialog.dismiss();
            runOnUiThread(() -> recheckConnection());
        }
    }

    private void recheckConnection() {
        checkConnection();
    }

    /**
     * Cancel leads into onBackPressed, which asks for confirmation before leaving for the
     * dashboard.
     */
    private void onCancelNetworkDialog(DialogInterface dialogInterface, int i) {
        AppState.isAdLoaded = false;
        dialogInterface.dismiss();
        onBackPressed();
    }

    /**
     * Example: a screen 1080 px wide at density 2.75 gives 392.7, which the int cast truncates to
     * an ad width of 392 dp.
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reacts only to changes: when the computed state equals the last one handled, nothing
     * happens. Example: two calls in a row that both read state 1 run hideConnectionFragment once.
     */
    public void updateConnectionState() {
        int i = getConnectionStatus();

        Log.e("TAG", "updateState : mLastConnectionStatus -=>  " + this.lastConnectionStatus);

        if (this.lastConnectionStatus != i) {
            this.lastConnectionStatus = i;
            handleConnectionState(i);
        }
    }

    /**
     * Stops voice input on the controller if there is one; it does not disconnect anything.
     */
    public void stopRemoteSession() {
        InputConnectionBridge controller = this.remoteController;
        if (controller != null) {
            controller.stopVoice();
        }
    }

    /**
     * Refreshes the connection fragment's status only when the screen is resumed, that fragment is
     * current and its view still exists.
     */
    private void updateConnectionFragment() {
        if (this.resumed
                && isFragmentActive(this.connectionFragment)
                && (this.currentFragment instanceof ConnectionFragment)) {
            this.connectionFragment.updateStatus(getConnectionStatus());
        }
    }

    /**
     * A fragment counts as active when it exists, is not being removed or detached, and has a view
     * that updateStatus can touch.
     */
    private boolean isFragmentActive(Fragment fragment) {
        return fragment != null
                && !fragment.isRemoving()
                && !fragment.isDetached()
                && fragment.getView() != null;
    }

    /**
     * Also called with null when the service goes away, which stops the key and text paths guarded
     * by null checks.
     */
    public void setRemoteController(InputConnectionBridge bridge) {
        remoteController = bridge;
    }

    /**
     * A stored state other than 6 is returned as it is: 5 while binding, 7 with no service. For 6,
     * the service's Status decides through the lookup table: CONNECTED gives 1, CONNECTING 2,
     * DISCONNECTED 3, NO_CONNECTION 4, anything else 7. A missing service while in state 6 resets
     * the stored state to 7. Example: a bound service reporting CONNECTING gives 2.
     */
    public int getConnectionStatus() {
        int state = this.connectionState;
        Log.e("ROBIN -=> ", "mo4572p0:this.f3852B1   " + this.clientService + " value of i -=>" + state);
        if (state != 6) {
            return state;
        }
        if (this.clientService == null) {
            this.connectionState = 7;
            return 7;
        }
        int index = getStatusIndexMap()[this.clientService.getStatus().ordinal()];
        Log.e("TAG", "mo4572p0: " + index);
        switch (index) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 7;
        }
    }

    /**
     * Maps a state code to screen changes. State 1 hides the fragments and uses the live
     * connection; 2 shows the connection fragment; 3 clears voice and input state without changing
     * fragments; 4 and 7 clear input state and show the hub list; 5 and 6 change nothing.
     * Afterwards, a current connection fragment is refreshed with the latest status.
     */
    public void handleConnectionState(int i) {
        Log.e("TAG", "m4806X0: i checkt it ==--= >  " + i + " if 1 then hide fragment call");
        switch (i) {
            case 1:
                hideConnectionFragment();
                // A second keep-alive-on is sent only when the screen is visible and the device
                // has reported connected.
                if (this.resumed && this.remoteConnected) {
                    sendPollMessage();
                }
                break;

            case 2:
                showConnectionFragment(false);
                break;

            case 3:
                this.remoteConnected = false;
                if (remoteController != null) {
                    resetVoiceState();
                    resetInputState();
                }
                break;

            case 4:
            case 7:
                this.remoteConnected = false;
                resetInputState();
                showHubListFragment();
                break;

            case 5:
            case 6:
                break;

            default:
                Log.d("hello default", "hi");
                break;
        }

        Log.e("TAG", "m4806X0: " + this.currentFragment + " -= and instance of" + (this.currentFragment instanceof ConnectionFragment));

        if (this.currentFragment instanceof ConnectionFragment) {
            updateConnectionFragment();
        }
    }

    /**
     * Built once on first use and cached in a static field. Ordinals not listed keep the default
     * 0, which getConnectionStatus's switch sends to its default of 7.
     */
    private static int[] getStatusIndexMap() {
        int[] iArr = statusIndexMap;

        if (iArr == null) {
            iArr = new int[ClientListenerService.Status.values().length];

            iArr[ClientListenerService.Status.CONNECTED.ordinal()] = 1;
            iArr[ClientListenerService.Status.CONNECTING.ordinal()] = 2;
            iArr[ClientListenerService.Status.DISCONNECTED.ordinal()] = 3;
            iArr[ClientListenerService.Status.NO_CONNECTION.ordinal()] = 4;

            statusIndexMap = iArr;
        }

        return iArr;
    }

    /**
     * Clears pending keep-alive messages, then posts message 1 (keep-alive on) for immediate
     * handling.
     */
    public void sendPollMessage() {
        this.pollHandler.removeCallbacksAndMessages(null);
        this.pollHandler.sendEmptyMessage(1);
    }

    /**
     * Clears pending keep-alive messages, then posts message 2 (keep-alive off) to run after 1000
     * ms; a sendPollMessage in the meantime cancels it.
     */
    private void scheduleStatusPoll() {
        this.pollHandler.removeCallbacksAndMessages(null);
        this.pollHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Tears down the current connection. It clears the connected flag and input state, stops
     * voice, unbinds and stops the bound service, and drops the reference. Outside background mode
     * any running service is stopped as well. Finally the trackpad is reset and the overlay
     * closed.
     */
    public void disconnectRemote() {
        this.remoteConnected = false;
        resetInputState();

        if (isRemoteControllerReady()) {
            this.remoteController.stopVoice();
        }

        if (this.clientService != null) {
            // Any pending keep-alive-on message is cancelled here.
            scheduleStatusPoll();

            if (this.serviceBound) {
                unbindService(this.serviceConnection);

                this.serviceBound = false;

                if (ClientListenerService.isRunning(this)) {
                    stopService(this.serviceIntent);
                }

            }

            this.clientService = null;
        }

        // DeviceStorage.isBackgroundMode keeps a running service alive; otherwise it is stopped
        // even if this activity was not bound to it.
        if (!DeviceStorage.isBackgroundMode && ClientListenerService.isRunning(this)) {
            stopService(new Intent(this, ClientListenerService.class));
        }

        this.trackpad.reset();

        dismissImeInterceptor();
    }

    /**
     * Passes the entered string to the service's sendSecret, returns to the connection fragment,
     * closes the pairing fragment and re-evaluates the state. pairingFragment must already have
     * been created by showPairingFragment.
     */
    @Override
    public void onVoiceTextReceived(String str) {
        if (this.clientService != null) {
            this.clientService.sendSecret(str);
        }

        showConnectionFragment(false);

        this.pairingFragment.dismiss();

        updateConnectionState();
    }

    /**
     * Abandons pairing: cancels it on the service, closes the pairing fragment, shows the hub
     * list, and resets the control area to the circle layout with the dialpad and mouse layouts
     * hidden.
     */
    @Override
    public void onConnectionLost() {
        if (this.clientService != null) {
            this.clientService.cancelPairing();
        }

        this.pairingFragment.dismiss();

        showHubListFragment();

        dialpadLayout.setVisibility(View.GONE);
        circleLayout.setVisibility(View.VISIBLE);
        this.mouseLayout.setVisibility(View.GONE);
    }

    /**
     * Intercepts the hardware volume keys, KEYCODE_VOLUME_UP (24) and KEYCODE_VOLUME_DOWN (25),
     * and forwards the press (action 0) to the service when connected. Returning true consumes the
     * key even when nothing is sent, so the phone's own volume does not change on this screen;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 24 && i != 25) {
            return super.onKeyDown(i, keyEvent);
        }
        ClientListenerService service = this.clientService;
        if (service != null && this.remoteConnected) {
            service.sendKey(i, 0);
        }
        return true;
    }

    /**
     * Release counterpart of onKeyDown: forwards action 1 for the same two keys under the same
     * conditions.
     */
    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i != 24 && i != 25) {
            return super.onKeyUp(i, keyEvent);
        }
        ClientListenerService service = this.clientService;
        if (service != null && this.remoteConnected) {
            service.sendKey(i, 1);
        }
        return true;
    }

    /**
     * Device events from the service, delivered once onServiceConnected registers this object;
     * most handlers turn an event into a state update or a UI change on the activity.
     */
    class ClientCallbacks extends ClientListenerService.ClientCallback {
        private boolean speechActive = false;

        /**
         * Reads the service reference on success but does nothing further with it.
         */
        @Override
        public void onDeviceAuthResult(Device device, DeviceAuthResult authResult) {
            if (authResult.isSuccess()) {
                ClientListenerService service = RemoteActivity_Android.this.clientService;
            }
        }

        @Override
        public void onCompletionsFromDevice(Device device, CompletionInfo[] completionInfoArr) {
            RemoteActivity_Android.this.setCompletions(completionInfoArr);
        }

        /**
         * Marks the device not connected and applies the resulting state directly rather than
         * through updateConnectionState, so it is handled even when the code equals the last one.
         */
        @Override
        public void onDeviceDisconnected(Device device, int i) {
            Log.e("TAG", "mo4612f: ");
            RemoteActivity_Android.this.remoteConnected = false;
            RemoteActivity_Android.this.resetVoiceState();
            RemoteActivity_Android activity = RemoteActivity_Android.this;
            activity.handleConnectionState(activity.getConnectionStatus());
        }

        /**
         * Marks the device connected, turns keep-alive on if the screen is resumed, reveals the
         * remote layout, and writes true under isFirstTimeConnectedKey in preferences.
         */
        @Override
        public void onDeviceConnected(Device device) {
            Log.e("TAG", "mo4613g: ");
            RemoteActivity_Android.this.remoteConnected = true;
            if (RemoteActivity_Android.this.resumed) {
                RemoteActivity_Android.this.sendPollMessage();
            }
            handleConnectedDevice(device);
            RemoteActivity_Android.this.remoteMainLayout.setVisibility(View.VISIBLE);
            RemoteActivity_Android.this.runOnUiThread(() -> {
            });
            PreferenceStore.writeBoolean(RemoteActivity_Android.this, PreferenceStore.isFirstTimeConnectedKey, true);
        }

        @Override
        public void onDeviceStateChanged(Device device) {
            RemoteActivity_Android.this.updateConnectionState();
        }

        /**
         * Called once the device can take commands. It shows an interstitial if one is loaded,
         * saves the current remote to the recent list unless remoteExists reports it, reveals the
         * layout and sets remoteReady. It then re-enables every control disableControls turns off,
         * stores 2 under android_rate_us_id in the android_rate_us preferences, shows a centred
         * success toast and re-evaluates the state.
         */
        @Override
        public void onDeviceReady(Device device) {
            RemoteActivity_Android.this.showInterstitialAd();

            Log.e(RemoteActivity_Android.this.logTag, "onConnected:new remote " + RemoteActivity_Android.this.remoteData);

            RecentRemote remote = new RecentRemote();

            String data = RemoteActivity_Android.this.remoteData;
            remote.remoteId = data;
            remote.remoteIndex = data;
            remote.remoteName = data;
            remote.remoteCompanyName = data;
            remote.remoteCategory = data;

            // The same remote_data string fills every field, so the lookup and the insert both
            // work with that one value in all columns.
            if (!RemoteActivity_Android.this.recentRemoteStore.remoteExists(remote)) {
                RemoteActivity_Android.this.recentRemoteStore.insertRemote(remote);
            }

            RemoteActivity_Android.this.remoteMainLayout.setVisibility(View.VISIBLE);

            RemoteActivity_Android.this.remoteReady = true;

            RemoteActivity_Android.this.powerButton.setEnabled(true);
            RemoteActivity_Android.this.mouseButton.setEnabled(true);
            RemoteActivity_Android.this.speechOrb.setEnabled(true);
            RemoteActivity_Android.this.channelUpImage.setEnabled(true);
            RemoteActivity_Android.this.channelDownImage.setEnabled(true);
            RemoteActivity_Android.this.okButton.setEnabled(true);
            RemoteActivity_Android.this.okUpImage.setEnabled(true);
            RemoteActivity_Android.this.okLeftImage.setEnabled(true);
            RemoteActivity_Android.this.okRightImage.setEnabled(true);
            RemoteActivity_Android.this.backButton.setEnabled(true);
            RemoteActivity_Android.this.okDownImage.setEnabled(true);
            RemoteActivity_Android.this.homeButton.setEnabled(true);
            RemoteActivity_Android.this.inputButton.setEnabled(true);
            RemoteActivity_Android.this.tvButton.setEnabled(true);
            RemoteActivity_Android.this.volumeUpImage.setEnabled(true);
            RemoteActivity_Android.this.volumeDownImage.setEnabled(true);
            RemoteActivity_Android.this.playButton.setEnabled(true);
            RemoteActivity_Android.this.previousButton.setEnabled(true);
            RemoteActivity_Android.this.nextButton.setEnabled(true);
            RemoteActivity_Android.this.rewindButton.setEnabled(true);
            RemoteActivity_Android.this.forwardButton.setEnabled(true);
            RemoteActivity_Android.this.kyeboardButton.setEnabled(true);
            RemoteActivity_Android.this.muteCheckBox.setEnabled(true);

            SharedPreferences.Editor edit = RemoteActivity_Android.this.getSharedPreferences("android_rate_us", 0).edit();
            edit.putInt("android_rate_us_id", 2);
            edit.apply();

            Toast toast = Toast.makeText(RemoteActivity_Android.this.getApplicationContext(), RemoteActivity_Android.this.getString(R.string.connection_successful), Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            RemoteActivity_Android.this.updateConnectionState();

        }

        /**
         * Marks the device not connected and re-evaluates the state, which does nothing if the
         * code is unchanged.
         */
        @Override
        public void onDeviceDisconnecting(Device device) {
            RemoteActivity_Android.this.remoteConnected = false;
            RemoteActivity_Android.this.updateConnectionState();
        }

        /**
         * Shows the disconnected toast and marks the device not connected. It re-evaluates the
         * state only if the screen is resumed, then runs checkConnection, which either shows the
         * network dialog or, on Wi-Fi, restarts the service.
         */
        @Override
        public void onDeviceErrorToast(Device device) {
            Toast.makeText(RemoteActivity_Android.this, RemoteActivity_Android.this.getString(R.string.status_disconnected), Toast.LENGTH_LONG).show();
            RemoteActivity_Android.this.remoteConnected = false;
            if (DeviceStorage.getDefaultDevice(RemoteActivity_Android.this) != null && RemoteActivity_Android.this.resumed) {
                RemoteActivity_Android.this.runOnUiThread(new ConnectionCheckRunnable());
            }

            if (RemoteActivity_Android.this.resumed) {
                RemoteActivity_Android.this.updateConnectionState();
            }
            RemoteActivity_Android.this.checkConnection();
        }

        @Override
        public void onDeviceFailure(Device device, Exception exc) {
            boolean z = exc instanceof Device.DeviceException;
        }

        @Override
        public void onDeviceDismissed(Device device) {
            RemoteActivity_Android.this.dismissImeInterceptor();
        }

        /**
         * When the screen is resumed the pairing fragment is shown; otherwise voice state is reset
         * and pairing is cancelled on the service instead of waiting.
         */
        @Override
        public void onDevicePairingNeeded(Device device) {
            Log.e("TAG", "mo4621o: come here");
            if (RemoteActivity_Android.this.resumed) {
                RemoteActivity_Android.this.showPairingFragment();
                return;
            }
            RemoteActivity_Android.this.resetVoiceState();
            if (RemoteActivity_Android.this.clientService != null) {
                RemoteActivity_Android.this.clientService.cancelPairing();
            }
        }

        /**
         * Stores the TV's editor description and text before showImeInput, because setImeVisible
         * reads them back through inputHost.
         */
        @Override
        public void onDeviceInputStarted(Device device, EditorInfo editorInfo, boolean z, ExtractedText extractedText) {
            RemoteActivity_Android.this.extractedText = extractedText;
            RemoteActivity_Android.this.editorInfo = editorInfo;

            RemoteActivity_Android.this.showImeInput();
        }

        /**
         * speechActive is reset on both start and stop, and set by the first sound-level report
         * after that.
         */
        @Override
        public void onDeviceSpeechStart(Device device) {
            this.speechActive = false;
            RemoteActivity_Android.this.startSpeechOrb();
        }

        @Override
        public void onDeviceSpeechStop(Device device) {
            this.speechActive = false;
            RemoteActivity_Android.this.stopSpeechOrb();
        }

        @Override
        public void onDeviceSoundLevel(Device device, int i) {
            RemoteActivity_Android.this.setSoundLevel(i);

            if (!this.speechActive) {
                this.speechActive = true;
            }
        }

        /**
         * Routes a lost service through the same cleanup as an unbind: the reference is cleared,
         * the state becomes 7, the controller is removed and the state is re-evaluated.
         */
        @Override
        public void onServiceLost() {
            RemoteActivity_Android.this.serviceConnection.onServiceDisconnected(null);
        }

        private void handleConnectedDevice(Device device) {
        }

        @Override
        public void onDeviceDataReceived(Device device, String str, Map<String, String> map, byte[] bArr) {
        }

        @Override
        public void onDeviceStatus(Device device, int i) {
        }

        @Override
        public void onDeviceCustomEvent(Device device, int i, Bundle bundle) {
        }

        @Override
        public void onDeviceFlag(Device device, boolean z) {
        }

        /**
         * Calls hasActiveRemoteSession on the UI thread; the result is discarded.
         */
        class ConnectionCheckRunnable implements Runnable {
            @Override
            public void run() {
                RemoteActivity_Android.this.hasActiveRemoteSession();
            }
        }

    }

    /**
     * Bridges the platform's bind callbacks to the activity. On connect, the binder is cast to
     * ClientListenerService.LocalBinder, so the service must run in the same process. The activity
     * then registers its callbacks, records the binding, moves to state 6 so the service's status
     * decides, and routes key strokes and edits through the service.
     */
    class ClientServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            RemoteActivity_Android.this.clientService = ((ClientListenerService.LocalBinder) iBinder).getService();
            RemoteActivity_Android.this.clientService.setCallback(RemoteActivity_Android.this.clientCallback);

            RemoteActivity_Android.this.serviceBound = true;
            RemoteActivity_Android.this.connectionState = 6;

            RemoteActivity_Android.this.setRemoteController(RemoteActivity_Android.this.clientService);
            RemoteActivity_Android.this.updateConnectionState();
        }

        /**
         * Also called directly from onServiceLost with a null name; the argument is not read.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            RemoteActivity_Android.this.clientService = null;
            RemoteActivity_Android.this.serviceBound = false;
            RemoteActivity_Android.this.connectionState = 7;
            RemoteActivity_Android.this.setRemoteController(null);
            RemoteActivity_Android.this.updateConnectionState();
        }

    }

    /**
     * Created by a field initialiser, so the no-argument Handler constructor binds it to the
     * looper of the thread that constructs the activity, which for an activity is the main thread.
     */
    class ConnectionPollHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            int i = message.what;

            // Both messages act only with a service attached and a connected device, so this
            // handler never changes keep-alive for a device that has not reported connected.
            if (i == 1) {
                ClientListenerService service = RemoteActivity_Android.this.clientService;
                if (service != null && RemoteActivity_Android.this.remoteConnected) {
                    service.setKeepAlive(true);
                }

            } else if (i == 2) {
                ClientListenerService service = RemoteActivity_Android.this.clientService;
                if (service != null && RemoteActivity_Android.this.remoteConnected) {
                    service.setKeepAlive(false);
                }
            }
        }

    }

    /**
     * Switches between the mouse layout and the circle layout; the dialpad is hidden either way.
     */
    public class MouseToggleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RemoteActivity_Android.this.vibrator.vibrate(5);

            if (RemoteActivity_Android.this.mouseLayout.getVisibility() == View.VISIBLE) {
                RemoteActivity_Android.this.dialpadLayout.setVisibility(View.GONE);
                RemoteActivity_Android.this.circleLayout.setVisibility(View.VISIBLE);
                RemoteActivity_Android.this.mouseLayout.setVisibility(View.GONE);
            } else {
                RemoteActivity_Android.this.mouseLayout.setVisibility(View.VISIBLE);
                RemoteActivity_Android.this.dialpadLayout.setVisibility(View.GONE);
                RemoteActivity_Android.this.circleLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Switches between the dialpad and the circle layout, and then always hides the mouse layout.
     */
    public class DialpadToggleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RemoteActivity_Android.this.vibrator.vibrate(5);
            if (RemoteActivity_Android.this.dialpadLayout.getVisibility() == View.VISIBLE) {
                RemoteActivity_Android.this.dialpadLayout.setVisibility(View.GONE);
                RemoteActivity_Android.this.circleLayout.setVisibility(View.VISIBLE);
            } else {
                RemoteActivity_Android.this.dialpadLayout.setVisibility(View.VISIBLE);
                RemoteActivity_Android.this.circleLayout.setVisibility(View.GONE);
            }

            RemoteActivity_Android.this.mouseLayout.setVisibility(View.GONE);
            if (RemoteActivity_Android.this.mouseLayout.getVisibility() == View.VISIBLE) {
                RemoteActivity_Android.this.dialpadLayout.setVisibility(View.VISIBLE);
                RemoteActivity_Android.this.mouseLayout.setVisibility(View.GONE);
            }
        }
    }

    public class ForwardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RemoteActivity_Android.this.sendKey(KeypressEvent.Forward.getKeyValue());
            RemoteActivity_Android.this.vibrator.vibrate(5);
        }

    }

    public class RewindClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RemoteActivity_Android.this.sendKey(KeypressEvent.Rewind.getKeyValue());
            RemoteActivity_Android.this.vibrator.vibrate(5);
        }

    }

    public class PrevClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            RemoteActivity_Android.this.sendKey(KeypressEvent.Prev.getKeyValue());
            RemoteActivity_Android.this.vibrator.vibrate(5);
        }

    }

    public class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RemoteActivity_Android.this.sendKey(KeypressEvent.Next.getKeyValue());
            RemoteActivity_Android.this.vibrator.vibrate(5);
        }

    }

    /**
     * playing tracks the button's face, not the TV. The first tap sends Pause and shows the pause
     * image, the next sends Play and shows the play image, and so on. The flag starts false and is
     * never updated from the device.
     */
    public class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (RemoteActivity_Android.this.playing) {
                RemoteActivity_Android.this.playButton.setBackground(getResources().getDrawable(R.drawable.play_image_selector));
                RemoteActivity_Android.this.sendKey(KeypressEvent.Play.getKeyValue());
                RemoteActivity_Android.this.vibrator.vibrate(5);
                RemoteActivity_Android.this.playing = false;
            } else {
                RemoteActivity_Android.this.playButton.setBackground(getResources().getDrawable(R.drawable.pause_image_selector));
                RemoteActivity_Android.this.sendKey(KeypressEvent.Pause.getKeyValue());

                RemoteActivity_Android.this.vibrator.vibrate(5);
                RemoteActivity_Android.this.playing = true;
            }

        }

    }

    /**
     * One listener serves both volume buttons, which are told apart by view id; any other id is
     * ignored.
     */
    public class VolumeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_volume_down_android) {
                RemoteActivity_Android.this.sendKey(KeypressEvent.VolumeDown.getKeyValue());
                RemoteActivity_Android.this.vibrator.vibrate(5);
            } else if (id == R.id.iv_volume_up_android) {
                RemoteActivity_Android.this.sendKey(KeypressEvent.VolumeUp.getKeyValue());
                RemoteActivity_Android.this.vibrator.vibrate(5);
            }

        }

    }

    /**
     * Every click sends Mute, whatever the checkbox's checked state; onCreate makes the box's
     * indicator transparent.
     */
    public class MuteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (RemoteActivity_Android.this.muteCheckBox.isChecked() || !RemoteActivity_Android.this.muteCheckBox.isChecked()) {
                RemoteActivity_Android.this.sendKey(KeypressEvent.Mute.getKeyValue());
                RemoteActivity_Android.this.vibrator.vibrate(5);
            }

        }

    }

    public class MicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RemoteActivity_Android.this.toggleVoiceInput();
            RemoteActivity_Android.this.vibrator.vibrate(5);
        }
    }

    /**
     * Sends the input-source key; it does not count towards the interstitial.
     */
    public class InputClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RemoteActivity_Android.this.sendKey(KeypressEvent.Input.getKeyValue());
            RemoteActivity_Android.this.vibrator.vibrate(5);
        }
    }

    /**
     * Opens or closes the text overlay; the button is disabled until onDeviceReady.
     */
    public class KeyboardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            toggleImeInterceptor();

        }

    }

    class TrackpadKeyListener implements TrackpadView.TrackpadListener {
        // 23 is KEYCODE_DPAD_CENTER: press and release are sent separately.
        @Override
        public void onLongPress() {
            InputConnectionBridge controller = RemoteActivity_Android.this.remoteController;
            if (controller != null) {
                controller.sendKey(23, 0);
            }
        }

        /**
         * Ordinary trackpad gestures arrive as a key code and are sent as a full press-and-release
         * pair, like sendKey.
         */
        @Override
        public void onKey(int i) {
            InputConnectionBridge controller = RemoteActivity_Android.this.remoteController;
            if (controller != null) {
                controller.sendKey(i, 0);
                RemoteActivity_Android.this.remoteController.sendKey(i, 1);
            }
        }

        /**
         * Sends the release of the centre key that onLongPress pressed.
         */
        @Override
        public void onClick2() {
            InputConnectionBridge controller = RemoteActivity_Android.this.remoteController;
            if (controller != null) {
                controller.sendKey(23, 1);
            }
        }
    }

    /**
     * APP_RATED is written on every change, programmatic ones included. For a user rating, the
     * rating card hides, RateAppHelper records it, and the rounded value decides where to go: 4 or
     * more opens rateApp, anything lower opens feedback with that value. Example: 3.5 rounds to 4
     * and goes to rateApp, while 3.4 rounds to 3 and opens feedback. The native-ad placeholder is
     * then shown.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        PreferenceStore.writeBoolean(this, "APP_RATED", true);
        if (fromUser) {
            this.ratingLayout.setVisibility(View.GONE);
            new RateAppHelper(this).setRated();

            if (Math.round(rating) >= 4) ExitDialogs.rateApp(this);
            else startActivity(FeedbackActivity.Companion.newIntent(this, Math.round(rating)));

            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);

            // The native ad loads only when ads are enabled and a network is available.
            if (AppState.isAdEnabled(getApplicationContext()) && com.example.appcenter.ui.AppUtils.isNetworkAvailable(getApplicationContext())) {
                NativeAdvancedModelHelper nativeAdvancedModelHelper = new NativeAdvancedModelHelper(this);
                FrameLayout mNativeScreenContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);

                // Loads a medium native ad into the placeholder; both callbacks do nothing.
                nativeAdvancedModelHelper.loadNativeAdvancedAd(NativeAdsSize.Medium, mNativeScreenContainer, null, true, false, nativeAd -> {
                    return null;
                }, () -> {
                    return null;
                });
            }

        }
    }

    /**
     * Treats a CONNECTIVITY_CHANGE broadcast whose noConnectivity extra is false as the network
     * returning. It applies the current state only when the state is not 1 (connected) and no
     * default device is saved.
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean conn = "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())
                    && !intent.getBooleanExtra("noConnectivity", false);

            if (conn
                    && getConnectionStatus() != 1
                    && !hasActiveRemoteSession()) {
                RemoteActivity_Android.this.handleConnectionState(getConnectionStatus());
            }
        }

    }

    /**
     * MobileAds.initialize runs asynchronously with an empty completion callback. The adaptive
     * banner sized by getAdSize is added to adLayout and its load requested straight away.
     */
    public void loadBannerAd() {
        MobileAds.initialize(this, initializationStatus -> {
        });

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);

        AdView adView = new AdView(this);

        adView.setAdSize(getAdSize());
        adView.setAdUnitId(AdConfigKt.getBannerUnitId());

        AdRequest adRequest = new AdRequest.Builder().build();

        adLayout.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Builds the screen: ads, layout, view lookups and listeners. It does not start the service;
     * connection handling begins in onResume, whose handleConnectionState shows the hub list for
     * the starting state 7.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Passing null instead of bundle means no saved state is restored, so fragments from an
        // earlier instance are not recreated.
        super.onCreate(null);

        setContentView(R.layout.wifi_tv_android);

        InterstitialAdHelper.loadInterstitialAd(this, false, () -> null);

        loadBannerAd();

        // Keeps the display on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.recentRemoteStore = new DatabaseManager(this);

        this.remoteData = getIntent().getStringExtra("remote_data");

        Log.e(this.logTag, "onCreate: charSequence2 " + this.remoteData);

        AppUtils.logOpenEvent(this, "RemoteActivity_Android");

        this.currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);

        this.speechOrb = (SpeechOrbView) findViewById(R.id.mic_btn_android);
        this.speechOrb.setOnClickListener(this.micClickListener);

        this.trackpad = (TrackpadView) findViewById(R.id.trackpad_android);
        this.trackpad.setListener(this.trackpadListener);

        new Handler(Looper.getMainLooper());

        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteActivity_Android.this.onBackPressed();
            }
        });

        this.dialpadButton = (Button) findViewById(R.id.btn_dialpad2_android);

        Button button = (Button) findViewById(R.id.btn_mouse_android);

        TextView tvRateLabel = (TextView) findViewById(R.id.tv_rate_title);

        tvRateLabel.setSelected(true);

        this.mouseButton = button;

        button.setOnClickListener(this.mouseToggleListener);

        this.dialpadButton.setOnClickListener(this.dialpadToggleListener);

        this.circleLayout = (RelativeLayout) findViewById(R.id.ll_circle_android);

        this.fragmentContainer = (RelativeLayout) findViewById(R.id.fragmentandroid);

        ConstraintLayout linearLayout2 = (ConstraintLayout) findViewById(R.id.llmain1_android);

        RelativeLayout relativeLayout5 = (RelativeLayout) findViewById(R.id.ll_bar2_android);

        ConstraintLayout relativeLayoutRating = (ConstraintLayout) findViewById(R.id.llbar3_android);

        this.remoteMainLayout = (LinearLayout) findViewById(R.id.loutMain_remote);

        this.ratingLayout = (ConstraintLayout) findViewById(R.id.cl_rating);

        this.ratingBar = (RatingBar) findViewById(R.id.mRating);

        // Both branches hide the rating card. When APP_RATED is set, the native-ad placeholder is
        // shown if ads are enabled; when it is not set, the placeholder is hidden.
        if (PreferenceStore.readBooleanOrDefault(this, "APP_RATED", false)) {
            if (AppState.isAdEnabled(this))
                findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);

            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.GONE);
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        }

        this.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            onRatingChanged(ratingBar, rating, fromUser);
        });

        // Kept hidden until onDeviceConnected or onDeviceReady makes it visible; INVISIBLE still
        // reserves its space in the layout.
        this.remoteMainLayout.setVisibility(View.INVISIBLE);

        this.mouseLayout = (RelativeLayout) findViewById(R.id.ll_mouse_android);
        this.dialpadLayout = (LinearLayout) findViewById(R.id.ll_dialpad_android);

        RelativeLayout relativeLayout6 = (RelativeLayout) findViewById(R.id.ll_right_android);

        RelativeLayout relativeLayout7 = (RelativeLayout) findViewById(R.id.ll_left_android);

        this.powerButton = (Button) findViewById(R.id.powerOff_android);
        this.tvButton = (Button) findViewById(R.id.tv_android);
        this.appsButton = (Button) findViewById(R.id.apps_android);

        this.channelUpImage = (ImageView) findViewById(R.id.iv_channel_up_android);
        this.channelDownImage = (ImageView) findViewById(R.id.iv_channel_down_android);
        this.okButton = (Button) findViewById(R.id.ok_android);

        this.okUpImage = (ImageView) findViewById(R.id.iv_ok_up_android);

        this.okLeftImage = (ImageView) findViewById(R.id.iv_Ok_left_android);

        this.okRightImage = (ImageView) findViewById(R.id.iv_ok_right_android);
        this.reconnectImage = (ImageView) findViewById(R.id.iv_reconnect);
        this.backButton = (Button) findViewById(R.id.back_button_android);

        this.okDownImage = (ImageView) findViewById(R.id.iv_ok_down_android);

        this.homeButton = (Button) findViewById(R.id.buttonHome_android);

        this.inputButton = (Button) findViewById(R.id.buttonInput_android);

        this.volumeUpImage = (ImageView) findViewById(R.id.iv_volume_up_android);
        this.volumeDownImage = (ImageView) findViewById(R.id.iv_volume_down_android);
        this.playButton = (Button) findViewById(R.id.play_button_android);
        this.previousButton = (Button) findViewById(R.id.previous_android);
        this.nextButton = (Button) findViewById(R.id.next_android);
        this.rewindButton = (Button) findViewById(R.id.freverse_android);
        this.forwardButton = (Button) findViewById(R.id.fforward_android);
        this.kyeboardButton = (Button) findViewById(R.id.keyboard_android);

        this.digitButtons[0] = (Button) findViewById(R.id.button0_android);
        this.digitButtons[1] = (Button) findViewById(R.id.button1_android);
        this.digitButtons[2] = (Button) findViewById(R.id.button2_android);
        this.digitButtons[3] = (Button) findViewById(R.id.button3_android);
        this.digitButtons[4] = (Button) findViewById(R.id.button4_android);
        this.digitButtons[5] = (Button) findViewById(R.id.button5_android);
        this.digitButtons[6] = (Button) findViewById(R.id.button6_android);
        this.digitButtons[7] = (Button) findViewById(R.id.button7_android);
        this.digitButtons[8] = (Button) findViewById(R.id.button8_android);
        this.digitButtons[9] = (Button) findViewById(R.id.button9_android);

        this.muteCheckBox = (CheckBox) findViewById(R.id.mute);

        // remoteReady is false here for a new instance, so the keyboard button starts disabled.
        if (!this.remoteReady) {
            this.kyeboardButton.setEnabled(false);
        }

        this.inputButton.setOnClickListener(this.inputClickListener);
        this.volumeUpImage.setOnClickListener(this.volumeClickListener);
        this.volumeDownImage.setOnClickListener(this.volumeClickListener);
        this.muteCheckBox.setOnClickListener(this.muteClickListener);
        this.playButton.setOnClickListener(this.playClickListener);
        this.nextButton.setOnClickListener(this.nextClickListener);
        this.previousButton.setOnClickListener(this.prevClickListener);
        this.rewindButton.setOnClickListener(this.rewindClickListener);
        this.forwardButton.setOnClickListener(this.forwardClickListener);
        this.kyeboardButton.setOnClickListener(this.keyboardClickListener);

        this.okButton.setOnClickListener(v -> onEnterClick(v));
        this.okUpImage.setOnClickListener(v -> onUpClick(v));
        this.okLeftImage.setOnClickListener(v -> onLeftClick(v));
        this.okRightImage.setOnClickListener(v -> onRightClick(v));
        this.okDownImage.setOnClickListener(v -> onDownClick(v));
        this.backButton.setOnClickListener(v -> onExitClick(v));
        this.homeButton.setOnClickListener(v -> onHomeClick(v));

        this.digitButtons[1].setOnClickListener(v -> onNum1Click(v));
        this.digitButtons[0].setOnClickListener(v -> onNum0Click(v));
        this.digitButtons[2].setOnClickListener(v -> onNum2Click(v));
        this.digitButtons[3].setOnClickListener(v -> onNum3Click(v));
        this.digitButtons[4].setOnClickListener(v -> onNum4Click(v));
        this.digitButtons[5].setOnClickListener(v -> onNum5Click(v));
        this.digitButtons[6].setOnClickListener(v -> onNum6Click(v));
        this.digitButtons[7].setOnClickListener(v -> onNum7Click(v));
        this.digitButtons[8].setOnClickListener(v -> onNum8Click(v));
        this.digitButtons[9].setOnClickListener(v -> onNum9Click(v));

        this.channelUpImage.setOnClickListener(v -> onChannelUpClick(v));
        this.channelDownImage.setOnClickListener(v -> onChannelDownClick(v));

        this.tvButton.setOnClickListener(v -> onTvClick(v));
        this.appsButton.setOnClickListener(v -> onAppsClick(v));

        this.powerButton.setOnClickListener(v -> onPowerClick(v));

        // This registration is undone in onDestroy.
        this.eventBus = com.treebo.internetavailabilitychecker.InternetAvailabilityChecker.getInstance();
        this.eventBus.addInternetConnectivityListener(this);
        this.reconnectImage.setOnClickListener(v -> onReconnectClick(v));

        // A transparent drawable replaces the check-box indicator, so the box shows no check mark.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        this.muteCheckBox.setButtonDrawable(colorDrawable);
    }

    /**
     * Receives the input-connection calls the local IME makes on the overlay and forwards the
     * editing ones to remoteController. Forwarding methods return true after passing the call on
     * and false when there is no controller, in which case queries return 0 or null. Correction
     * commits, code-point deletion, private commands, fullscreen reports, meta-state clearing and
     * content commits are declined with false.
     */
    class ImeForwarder implements ImeInterceptView.ImeInterceptorCallbacks {

        @Override
        public boolean beginBatchEdit() {
            if (remoteController == null) {
                return false;
            }
            remoteController.beginBatchEdit();

            return true;
        }

        @Override
        public boolean commitCompletion(CompletionInfo completionInfo) {
            if (remoteController == null) {
                return false;
            }
            remoteController.commitCompletion(completionInfo);

            return true;
        }

        @Override
        public boolean commitCorrection(CorrectionInfo correctionInfo) {
            return false;
        }

        @Override
        public boolean commitText(CharSequence charSequence, int i) {
            if (remoteController == null) {
                return false;
            }
            remoteController.commitText(charSequence, i);

            return true;
        }

        @Override
        public boolean deleteSurroundingText(int i, int i2) {
            if (remoteController == null) {
                return false;
            }

            remoteController.deleteSurroundingText(i, i2);

            return true;
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int i, int i2) {
            return false;
        }

        @Override
        public boolean endBatchEdit() {
            if (remoteController == null) {
                return false;
            }

            remoteController.endBatchEdit();

            return true;
        }

        @Override
        public boolean finishComposingText() {
            if (remoteController == null) {
                return false;
            }

            remoteController.finishComposingText();

            return true;
        }

        @Override
        public int getCursorCapsMode(int i) {
            return remoteController != null ? remoteController.getCursorCapsMode(i) : 0;
        }

        @Override
        public ExtractedText getExtractedText(ExtractedTextRequest extractedTextRequest, int i) {
            return remoteController != null ? remoteController.getExtractedText(extractedTextRequest, i) : null;
        }

        @Override
        public Handler getHandler() {
            return null;
        }

        @Override
        public CharSequence getSelectedText(int i) {
            return remoteController != null ? remoteController.getSelectedText(i) : null;
        }

        @Override
        public CharSequence getTextAfterCursor(int i, int i2) {
            return remoteController != null ? remoteController.getTextAfterCursor(i, i2) : null;
        }

        @Override
        public CharSequence getTextBeforeCursor(int i, int i2) {
            return remoteController != null ? remoteController.getTextBeforeCursor(i, i2) : null;
        }

        /**
         * Handles only cut and paste from the context menu, and only while the overlay exists.
         */
        @Override
        public boolean performContextMenuAction(int i) {
            if (imeView == null) {
                return false;
            }

            if (i != android.R.id.cut && i != android.R.id.paste) {
                return false;
            }

            // Pushes the whole local text to the remote editor after a cut or paste.
            setComposingRegion(0, 99999);
            setComposingText(imeView.getText(), 99999);
            finishComposingText();
            // After the remote text has been replaced, the local cursor moves to the end of the
            // local text.
            imeView.setSelection(imeView.getText()
                    .length());
            return true;
        }

        @Override
        public boolean performEditorAction(int i) {
            if (remoteController == null) {
                return false;
            }

            remoteController.performEditorAction(i);

            return true;
        }

        @Override
        public boolean performPrivateCommand(String str, Bundle bundle) {
            return false;
        }

        @Override
        public boolean reportFullscreenMode(boolean z) {
            return false;
        }

        @Override
        public boolean requestCursorUpdates(int i) {
            if (remoteController == null) {
                return false;
            }

            remoteController.requestCursorUpdates(i);

            return true;
        }

        /**
         * KEYCODE_BACK (4) is not forwarded and returns false. Other keys go to the controller
         * with their own action, so press and release arrive as separate calls.
         */
        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == 4) {
                return false;
            }

            if (remoteController == null) {
                return false;
            }

            remoteController.sendKey(keyEvent.getKeyCode(), keyEvent.getAction());

            return true;
        }

        @Override
        public boolean setComposingRegion(int i, int i2) {
            if (remoteController == null) {
                return false;
            }

            remoteController.setComposingRegion(i, i2);

            return true;
        }

        @Override
        public boolean setComposingText(CharSequence charSequence, int i) {
            if (remoteController == null) {
                return false;
            }

            remoteController.setComposingText(charSequence, i);

            return true;
        }

        @Override
        public boolean setSelection(int i, int i2) {
            if (remoteController == null) {
                return false;
            }

            remoteController.setSelection(i, i2);

            return true;
        }

        @Override
        public void closeConnection() {

        }

        @Override
        public boolean clearMetaKeyStates(int i) {
            return false;
        }

        @Override
        public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
            return false;
        }


    }

    /**
     * Dismisses the IME overlay first. Then, only when a service is bound,
     * a network is available and the service is running, it stops the service directly
     * outside background mode; in background mode it sends the KILL_SERVICE broadcast instead.
     */
    @Override
    public void onDestroy() {
        dismissImeInterceptor();
        this.inputHost = null;
        if (this.serviceBound) {
            unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
        // clientService is cleared only inside this branch; without a network the reference stays
        // set.
        if (this.clientService != null && com.example.appcenter.ui.AppUtils.isNetworkAvailable(this)) {
            if (ClientListenerService.isRunning(this)) {
                if (!DeviceStorage.isBackgroundMode) {
                    stopService(new Intent(this, ClientListenerService.class));
                    Log.e(this.logTag, "onReceive: stopService ");
                } else {
                    Log.e(this.logTag, "onReceive: sendBroadcast ");
                    sendBroadcast(new Intent("com.remote.control.universal.forall.tv.KILL_SERVICE"));
                }
            }

            this.clientService = null;
        }
        // Matches the registration in onCreate and is removed before super.onDestroy runs.
        this.eventBus.removeInternetConnectivityChangeListener(this);
        super.onDestroy();
    }
}
