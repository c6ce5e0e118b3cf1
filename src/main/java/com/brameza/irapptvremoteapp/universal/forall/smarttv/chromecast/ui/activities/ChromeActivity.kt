/*
 * Hosts the cast screens: it finds TVs with Connect SDK discovery, connects and pairs the chosen
 * device, and hands the nav-host fragments media to cast through showTracks. The live device,
 * launch session, media control, stream server and two callbacks are kept on the global
 * CastManager, so this activity and its helper classes all read and reset that shared state.
 * Connection state flows through CastSessionViewModel: isConnected, isReady and isBusy are
 * observed here to update the cast icon and menus. onCreate must run first, since it sets up the
 * binding, toolbar, pairing dialogs and CastManager callbacks that later methods and onDestroy
 * rely on.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.example.app.ads.helper.InterstitialAdHelper
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore
import com.brameza.irapptvremoteapp.binding.ActivityMainBinding
import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController
import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.HomeFragmentListener
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.DismissDialogsAction
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.PairingDialogHandler
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.PrefsHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.PremiumManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastSessionViewModel
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.devicelist.DeviceListDialogFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.CastCheckRunnable
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.CastStateObserver
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.ChromeDestinationListener
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners.MenuVisibilityObserver
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.CastSource
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio.AudioViewPagerFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery.PhotosFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery.VideosFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.home.HomeFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv.IPTVMainCategoryFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.youtube.YTFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.ExitDialogs
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.FeedbackActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.RateAppHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils

class ChromeActivity : AppCompatActivity(), RemoteCallback, HomeFragmentListener {
    /**
     * Built once in onCreate and reused; its custom layout takes an 8-character PIN for devices
     * that pair by code.
     */
    @JvmField var pairingDialog: AlertDialog? = null
    /**
     * Built in onCreate with a title, message and two buttons that only close it.
     */
    @JvmField var pairingConfirmDialog: AlertDialog? = null
    var binding: ActivityMainBinding? = null
    var appBarConfiguration: AppBarConfiguration? = null
    /**
     * Assigned in onCreateOptionsMenu only when the main menu is inflated; it stays null or stale
     * while the view_pager menu is shown.
     */
    @JvmField var connectMenuItem: MenuItem? = null
    @JvmField var disconnectMenuItem: MenuItem? = null
    /**
     * Loaded from the save_pairing_code preferences in onCreate and overwritten when a valid PIN
     * is confirmed, so onDeviceSelected can send it automatically on the next connection.
     */
    var pairingCode = ""
    /**
     * Looked up lazily because the nav host only exists after setContentView in onCreate; touching
     * it earlier would fail to find R.id.nav_host_fragment.
     */
    val navController: NavController by lazy(NavControllerProvider(this))
    /**
     * Scoped to this activity through ViewModelProviders, so its state survives recreation such as
     * rotation.
     */
    val viewModel: CastSessionViewModel by lazy(PairingViewModelProvider(this))

    // Stretches the toolbar's title view and centers its text.
    private fun fixToolbarTitle() {
        val list = ArrayList<View>()
        // This only finds the title once setSupportActionBar has run, so onCreate calls it right
        // after that.
        window.decorView.findViewsWithText(list, title, View.FIND_VIEWS_WITH_TEXT)
        // When several views contain the title text, the one whose parent is the Toolbar is
        // chosen; with exactly one match it is used directly.
        if (list.size > 0) {
            var view: TextView? = null
            if (list.size != 1) {
                for (candidate in list) {
                    if (candidate.parent is Toolbar) {
                        view = candidate as AppCompatTextView
                        break
                    }
                }
            } else {
                view = list[0] as AppCompatTextView
            }
            if (view != null) {
                val layoutParams = view.layoutParams
                // -1 is MATCH_PARENT and alignment 4 is TEXT_ALIGNMENT_CENTER, so the text centers
                // across the toolbar's whole width rather than within its own width.
                layoutParams.width = -1
                view.layoutParams = layoutParams
                view.setPaddingRelative(0, 10, 10, 0)
                view.textAlignment = 4
            }
        }
    }

    /**
     * A rating of 3 or more goes to the store rating flow; 0 to 2 opens FeedbackActivity with that
     * rating, for example 2 opens feedback with 2; a negative value does neither. In every case
     * isNotificationsOn is cleared, so showExitAd's prompt condition fails until something sets it
     * again.
     */
    private fun handleRatingDialog(rate: Int) {
        Log.e("ratingDialog", "onBackPressed: ==> $rate")
        if (rate >= 3) {
            ExitDialogs.rateApp(this)
        } else if (rate >= 0) {
            startActivity(FeedbackActivity.createIntent(this, rate))
        }
        AppState.isNotificationsOn = false
    }

    private fun showExitAd(isShowInterstitialAd: Boolean?) {
        Log.e("TAG", "onBackPressed: isShowInterstitialAd ")
        // Calls the superclass back handling directly, skipping this class's onBackPressed, so the
        // ad logic cannot run twice for one press; it runs as the interstitial callback.
        super.onBackPressed()
        val rateAppHelper = RateAppHelper(this)
        // The rating dialog appears only if the user has neither rated nor given feedback and the
        // isNotificationsOn flag is still set.
        if (!rateAppHelper.isRated() && AppState.isNotificationsOn && !rateAppHelper.isFeedbackGiven()) {
            ExitDialogs.showRateDialog(this, object : ExitDialogs.OnRatingSelectedListener { override fun onRatingSelected(rate: Int) {
                handleRatingDialog(rate)
            } })
        }
    }

    private fun onNavigationClick(v: View?) {
        Log.e("MainActivity__", "onClick: ")
        // Routes the toolbar's navigation icon through this class's onBackPressed, so the
        // disconnect and ad rules apply to it too.
        this.onBackPressed()
    }

    fun applyCastSource(enabled: Boolean, source: CastSource = CastSource.NONE, animate: Boolean = true) {

    }

    override fun onDisconnected() {
        applyCastSource(
            CastManager.connectedDevice != null,
            CastSource.YOUTUBE
        )
        // After disconnection, premium users are sent to the YouTube screen, with its toolbar
        // title passed as the title argument.
        if (TextUtils2.isPremiumUnlocked(PremiumManager.holder)) {
            navController.navigate(
                R.id.youtube_fragment,
                bundleOf("title" to resources.getString(R.string.menu_youtube))
            )
        }
    }

    fun showDeviceDialog() {
        // Uses the same tag as the picker shown in onCreate.
        DeviceListDialogFragment().show(supportFragmentManager, "Device_Fragment")
    }

    /** Shows the interstitial loaded in onCreate (CastCheckRunnable calls this for users without premium). */
    fun showAd(isForce: Boolean) {
        InterstitialAdHelper.showInterstitialAd(this, isForce, null)
    }

    /**
     * Wraps the base context in the saved language before any resources load, so every string this
     * activity reads comes from that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            AppUtils.changeLanguage(
                newBase,
                LanguageHelper.getLanguage(newBase)
            )
        )
    }

    override fun onDeviceSelected(connectableDevice: ConnectableDevice?) {
        // The chosen device becomes the global one that CastManager, the menu and DisconnectAction
        // all act on.
        CastManager.connectedDevice = connectableDevice
        CastManager.connectedDevice?.addListener(CastManager.deviceListener)

        // LG / webOS devices pair with a PIN code; a saved 8-digit code is sent right away.
        if (connectableDevice != null) {
            // The checks are case-sensitive substrings; since "LG" and "webOS" already cover the
            // longer names, a name such as "[LG] webOS TV" matches, while "lg tv" in lower case
            // does not.
            if (connectableDevice.friendlyName.contains("LG") || connectableDevice.friendlyName.contains(
                    "LG TV"
                ) || connectableDevice.friendlyName.contains(
                    "LG webOS"
                ) ||
                connectableDevice.friendlyName.contains("webOS TV") || connectableDevice.friendlyName.contains(
                    "webOS"
                )
            ) {
                connectableDevice.setPairingType(DeviceService.PairingType.PIN_CODE)
                if (pairingCode != "" && pairingCode.length == 8) {
                    connectableDevice.sendPairingKey(pairingCode)
                    viewModel.isConnected.value = true
                }
            } else {
                // Every other device gets no pairing type, which lets it connect without a code.
                connectableDevice.setPairingType(null)
            }
        }

        connectableDevice?.connect()
        Log.e("TAG", "mo34253a: ")
        // Only devices outside the LG/webOS match are marked connected right after connect();
        // matched ones are marked connected only once a PIN is sent, either here from the saved
        // code or from the pairing dialog.
        if (!(connectableDevice!!.friendlyName.contains("LG") || connectableDevice.friendlyName.contains(
                "LG TV"
            ) || connectableDevice.friendlyName.contains("LG webOS") ||
                    connectableDevice.friendlyName.contains("webOS TV") || connectableDevice.friendlyName.contains(
                "webOS"
            ))
        ) {
            viewModel.isConnected.value = true
        }
        // Cleared so a session or media control left from a previous device is not reused with the
        // new one.
        CastManager.launchSession = null
        CastManager.mediaControl = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request 100 arms a one-shot step in onResume, but only for premium users; request 1011
        // goes to the fragment currently shown in the nav host; request 101 is consumed with no
        // action; all other codes fall through to the superclass.
        if (requestCode == 100) {
            viewModel.isConnecting = TextUtils2.isPremiumUnlocked(PremiumManager.holder)
        } else if (requestCode == 1011) {
            Log.e("TAG", "onActivityResult:requestCode ==>  $requestCode")
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            navHostFragment?.let {
                val fragment = it.childFragmentManager.fragments.first()
                fragment.onActivityResult(requestCode, resultCode, intent)
            }
        } else if (requestCode != 101) {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onBackPressed() {
        Log.e("TAG", "onBackPressed:  ")
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        // The nav host's first child fragment is the destination currently on screen.
        val fragment = navHostFragment?.let {
            val fragments = it.childFragmentManager.fragments
            fragments.first()
        }
        Log.e("TAG", "onBackPressed:  $fragment")


        if (fragment is HomeFragment) {
            // Leaving the home screen drops the connection before the normal back handling below
            // runs.
            DisconnectAction(this).invoke()
        }


        if (fragment is PhotosFragment
            || fragment is VideosFragment
            || fragment is AudioViewPagerFragment
            || fragment is IPTVMainCategoryFragment
            || fragment is YTFragment
        ) {
            // From a media browsing screen with a device connected, the back step waits for the
            // interstitial; its callback calls showExitAd, which performs the actual back, and the
            // return keeps it from happening twice.
            if (CastManager.connectedDevice != null) {
                InterstitialAdHelper.showInterstitialAd(this@ChromeActivity, false) {
                    showExitAd(
                        it
                    )
                }
                return
            }
        }
        super.onBackPressed()
    }

    @SuppressLint("WrongConstant", "ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(
            "ChromeActivity",
            "onCreate:App Language ==> " + PreferenceStore.readStringOrDefault(
                this@ChromeActivity,
                "languageA",
                "en"
            )
        )
        // Read before any device is chosen so onDeviceSelected can use it on the first connection.
        this.pairingCode = getSharedPreferences("save_pairing_code", Context.MODE_PRIVATE)
            .getString("save_pairing_code_id", "") ?: ""
        binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_chrome)

        AppUtils.logOpenEvent(this, "ChromeActivity")
        // The interstitial is only preloaded when ads are enabled; showAd later shows whatever was
        // loaded here.
        if (AppState.isAdEnabled(applicationContext)) {
            InterstitialAdHelper.loadInterstitialAd(this@ChromeActivity, false) { }
        }
        DiscoveryManager.getInstance().registerDefaultDeviceTypes()
        // Discovery is configured with device types and pairing on, then started, before the
        // device picker opens, so the picker can list devices as they are found.
        DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
        DiscoveryManager.getInstance().start()
        val toolbar = binding!!.toolbar
        setSupportActionBar(toolbar)
        // Called after setSupportActionBar so the title view already exists when it is searched
        // for.
        fixToolbarTitle()
        toolbar.setNavigationOnClickListener { v -> this.onNavigationClick(v) }
        // Only home_fragment is top level, so every other destination shows an Up arrow in the
        // toolbar.
        appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.home_fragment)).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration!!)
        navController.addOnDestinationChangedListener(ChromeDestinationListener(this))
        viewModel.isConnected.observe(this, CastStateObserver<Any>(this))
        viewModel.isReady.observe(this, MenuVisibilityObserver<Any>(this))
        // The device picker opens on a fresh launch; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            val fragment = DeviceListDialogFragment()
            fragment.show(supportFragmentManager, "Device_Fragment")
        }
        // CastCheckRunnable runs once, 1.5 seconds after creation.
        Handler().postDelayed(CastCheckRunnable(this), 1_500)


        var builder = AlertDialog.Builder(
            this,
            R.style.CustomDialogTheme
        )
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.fragment_pairing_android, null)
        builder.setView(dialogLayout)
        // Not cancelable, so the dialog only closes through its two buttons, which each set the
        // connection state.
        builder.setCancelable(false)

        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?

        val et = dialogLayout.findViewById<EditText>(R.id.pairing_pin)
        // Input is capped at 8 characters, so the length check in the OK handler only rejects
        // shorter entries; "1234567" (7 characters) shows the toast.
        et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        val tvSubscribe = dialogLayout.findViewById<TextView>(R.id.pairing_cancel)
        val tvSkip = dialogLayout.findViewById<TextView>(R.id.pairing_ok)


        // tvSubscribe, bound to pairing_cancel, abandons pairing: it marks the session
        // disconnected, cancels pairing, disconnects and detaches the global device, and clears
        // it.
        tvSubscribe.setOnClickListener {
            if (pairingDialog?.isShowing == true) {
                pairingDialog?.dismiss()
            }
            viewModel.isConnected.value = false

            imm?.hideSoftInputFromWindow(et.windowToken, 0)
            if (CastManager.connectedDevice != null) {
                CastManager.connectedDevice?.cancelPairing()
                CastManager.connectedDevice?.disconnect()
                CastManager.connectedDevice?.removeListener(CastManager.deviceListener)
                CastManager.connectedDevice = null
            }
        }
        tvSkip.setOnClickListener {
            // Blank or wrong-length input keeps the dialog open and marks the session not
            // connected.
            if (et.text.toString().trim() == "" || et.text.toString().length != 8) {
                viewModel.isConnected.value = false
                imm?.hideSoftInputFromWindow(et.windowToken, 0)
                Toast.makeText(
                    this@ChromeActivity,
                    getString(R.string.please_enter_valid_text),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // A valid code is sent to the device and saved to preferences, so a later
                // connection to a PIN-paired device sends it without asking.
                if (CastManager.connectedDevice != null) {
                    viewModel.isConnected.value = true
                    pairingCode = et.text.toString().trim()
                    CastManager.connectedDevice?.sendPairingKey(pairingCode)
                    val myEdit: SharedPreferences.Editor =
                        getSharedPreferences("save_pairing_code", Context.MODE_PRIVATE).edit()
                    myEdit.putString("save_pairing_code_id", pairingCode)
                    myEdit.apply()
                    imm?.hideSoftInputFromWindow(et.windowToken, 0)
                }

                // The dialog closes after a valid code even when no device is connected, in which
                // case nothing is sent or saved.
                if (pairingDialog?.isShowing == true) {
                    pairingDialog?.dismiss()
                }

            }
        }
        pairingDialog = builder.create()


        builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.pair_with_tv)
        builder.setMessage(R.string.please_confirm_code_on_your_tv)
        builder.setPositiveButton("Okay", null)
        // Neither button does anything beyond closing the dialog.
        builder.setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
            }
        })
        pairingConfirmDialog = builder.create()


        // PrefsHelper is a lazily created singleton; it is only built if no earlier code created
        // it.
        if (PrefsHelper.instance == null) {
            PrefsHelper.instance = PrefsHelper()
        }

        // Both callbacks point back at this instance through the global CastManager; onDestroy
        // clears them again.
        CastManager.pairingCallback = PairingDialogHandler(this)
        CastManager.finishedCallback = DismissDialogsAction(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // While isBusy is set the view_pager menu replaces the main menu, so the cast icon is not
        // shown.
        if (viewModel.isBusy.value == true) {
            menuInflater.inflate(R.menu.view_pager, menu)
        } else {
            menuInflater.inflate(R.menu.main, menu)
            connectMenuItem = menu.findItem(R.id.menu_connect)
            val isConnected = CastManager.connectedDevice != null
            // The icon reflects whether a device is connected at the moment the menu is built.
            connectMenuItem?.setIcon(
                ContextCompat.getDrawable(
                    this,
                    if (isConnected) R.drawable.ic_cast_connected else R.drawable.ic_cast_empty
                )
            )
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_close -> {
                Log.e("TAG", "onOptionsItemSelected: menu_close")
                // Uses the superclass back handling, bypassing this class's disconnect and ad
                // rules; a search in progress costs one more back step through the override.
                super.onBackPressed()
                if (AppState.isSearching) {
                    onBackPressed()
                    AppState.isSearching = false
                }
                // Closing playback tears down the cast session, the stream server and the media
                // control, but unlike DisconnectAction it keeps the device connected.
                val callback = CastManager.finishedCallback
                callback?.invoke()
                val streamServer = CastManager.streamServer
                if (streamServer != null) {
                    streamServer.stop()
                    CastManager.streamServer = null
                }

                val launchSession = CastManager.launchSession
                if (launchSession != null) {
                    launchSession.close(null)
                }
                CastManager.launchSession = null
                CastManager.mediaControl = null
            }
            R.id.menu_connect -> {
                val connectedDevice = CastManager.connectedDevice
                // With a device connected the icon asks whether to disconnect; otherwise it opens
                // the device picker.
                if (connectedDevice != null && !isFinishing) {
                    val disconnectAction =
                        ChromeActivity.DisconnectAction(this@ChromeActivity)
                    val dialog = Dialog(this)
                    // ColorDrawable(0) makes the window background transparent so the layout's
                    // own background shows.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_disconnect)
                    val window = dialog.window
                    window?.setBackgroundDrawable(
                        ColorDrawable(
                            0
                        )
                    )
                    val tvSubscribe =
                        dialog.findViewById<TextView>(R.id.btnDisconnect)
                    val tvSkip = dialog.findViewById<TextView>(R.id.btnCancel)
                    val tvMessage = dialog.findViewById<TextView>(R.id.textview_msg)
                    tvMessage.text =
                        getString(R.string.disconnect_msg, connectedDevice.friendlyName ?: connectedDevice.modelName)
                    tvSubscribe.setOnClickListener { v ->
                        disconnectAction.invoke()
                        dialog.dismiss()
                    }
                    tvSkip.setOnClickListener { v -> dialog.dismiss() }
                    val dialogWindow = dialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setGravity(Gravity.CENTER)
                        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    }
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } else {
                    this.showDeviceDialog()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        Log.e("MainActivity__", "onResume: ")
        val currentBinding = binding
        if (currentBinding != null) {
            // Expanded without animation every time the screen resumes.
            currentBinding.appBarLayout.setExpanded(true, false)
            // Set by onActivityResult for request 100; this block runs once and clears the flag at
            // the end.
            if (viewModel.isConnecting) {
                // Ordinal 1 of the view model's mode sends the user to the YouTube screen.
                if (viewModel.mode.ordinal == 1) {
                    navController.navigate(
                        R.id.youtube_fragment,
                        bundleOf("title" to resources.getString(R.string.menu_youtube))
                    )
                }
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                val fragment = navHostFragment?.let {
                    val fragments = it.childFragmentManager.fragments
                    fragments.firstOrNull()
                }
                // On the home screen ads are turned on only if isMuted is set; on any other screen
                // they are turned off.
                if (fragment is HomeFragment) {
                    if (viewModel.isMuted) {
                        AppController.getAppInstance()!!.setAdEnabled(true)
                    }
                } else {
                    AppController.getAppInstance()!!.setAdEnabled(false)
                }
                val cs = viewModel
                cs.isCasting = false
                cs.isMuted = false
                cs.isConnecting = false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Callbacks are cleared only while they still belong to this instance, so callbacks set by
        // another ChromeActivity stay in place and the global holder does not keep a destroyed
        // activity.
        if ((CastManager.pairingCallback as? PairingDialogHandler)?.activity === this) {
            CastManager.pairingCallback = null
        }
        if ((CastManager.finishedCallback as? DismissDialogsAction)?.activity === this) {
            CastManager.finishedCallback = null
        }
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // With no fragment in the nav host, Up is reported as not handled and false is returned.
        val fragments = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments
        if (fragments.firstOrNull() != null) {
            val controller = navController
            val configuration = appBarConfiguration
            if (configuration != null) {
                // NavigationUI goes up within the graph when it can; otherwise the superclass
                // decides.
                if (NavigationUI.navigateUp(controller, configuration)) {
                    return true
                }
                return super.onSupportNavigateUp()
            }
        }
        return false
    }

    /**
     * Expands the app bar with animation when the remote side reports it has stopped.
     */
    override fun onStopped() {
        if (binding?.appBarLayout != null) {
            binding?.appBarLayout?.setExpanded(true, true)
        }
    }

    /**
     * A position at or past the end of songs is ignored; with no device connected, the picker
     * opens instead.
     */
    override fun showTracks(songs: ArrayList<MediaItem>, position: Int) {
        Log.e("TAG", "mo34263l:---------------- " + CastManager.connectedDevice)
        if (CastManager.connectedDevice != null) {
            if (position < songs.size) {
                val mediaItem = songs[position]
                binding!!.appBarLayout.setExpanded(true, false)

                // Kept in the companion so the destination screens can read the full list and use
                // the passed position.
                playlist = songs
                val bundle: Bundle
                val controller: NavController
                val action: Int
                // Images open the photo slider at the given position without casting here; other
                // media are cast first and then shown on the playback control screen.
                if (mediaItem.isImage) {
                    bundle = bundleOf("position" to position)
                    controller = Navigation.findNavController(this, R.id.nav_host_fragment)
                    action = R.id.slide_photo_activity
                } else {
                    binding!!.toolbar.setBackgroundColor(Color.parseColor("#36353A"))
                    Log.e("ChromeActivity", "mo34263l: isnot photo mo34249B() $viewModel")
                    CastManager.castListener.castMedia(mediaItem, this)
                    // isReady is observed by MenuVisibilityObserver, so setting it here updates
                    // the menu for playback.
                    viewModel.isReady.value = true
                    // The control screen's title is the current media's title, or the generic cast
                    // text when none is known.
                    val song_name: String = CastManager.currentMedia?.title
                        ?: getString(R.string.cast_media)
                    Log.e("RETURNED", "mo34263l: song name---->$song_name")
                    bundle = bundleOf("title" to song_name)
                    controller = Navigation.findNavController(this, R.id.nav_host_fragment)
                    action = R.id.cast_control_fragment
                }
                controller.navigate(action, bundle)
                // Set after navigate, so it overrides the title the destination change applied
                // from the label and the title argument.
                if (action == R.id.cast_control_fragment) {
                    binding!!.toolbar.title = "Now Playing"
                }
            }
        } else {
            showDeviceDialog()
        }
    }

    /**
     * Used by the lazy viewModel delegate; it returns the activity-scoped CastSessionViewModel.
     */
    class PairingViewModelProvider(val activity: ChromeActivity) : () -> CastSessionViewModel {
        override fun invoke(): CastSessionViewModel {
            return ViewModelProviders.of(activity).get(
                CastSessionViewModel::class.java
            )
        }
    }

    /**
     * Full teardown of the cast session and connection. finishedCallback runs first, then the
     * stream server is stopped, the launch session closed and the media control dropped. Next the
     * device listener is removed before disconnect(), the global device is cleared, and
     * isConnected is set to false, which CastStateObserver sees.
     */
    class DisconnectAction(val activity: ChromeActivity) : () -> Unit {
        override fun invoke() {
            val vm = activity.viewModel
            val callback = CastManager.finishedCallback
            callback?.invoke()
            val streamServer = CastManager.streamServer
            if (streamServer != null) {
                streamServer.stop()
                CastManager.streamServer = null
            }

            val launchSession = CastManager.launchSession
            if (launchSession != null) {
                launchSession.close(null)
            }
            CastManager.launchSession = null
            CastManager.mediaControl = null
            val connectedDevice = CastManager.connectedDevice
            if (connectedDevice != null) {
                connectedDevice.removeListener(CastManager.deviceListener)
                connectedDevice.disconnect()
            }

            CastManager.connectedDevice = null
            CastManager.launchSession = null
            CastManager.mediaControl = null
            // Checks the stream server a second time after disconnecting and stops it again if one
            // is set.
            val server = CastManager.streamServer
            if (server != null) {
                server.stop()
                CastManager.streamServer = null
            }
            vm.isConnected.value = false
        }
    }

    /**
     * Used by the lazy navController delegate; the lookup runs on first access, which onCreate
     * does only after setContentView.
     */
    class NavControllerProvider(val activity: ChromeActivity) : () -> NavController {
        override fun invoke(): NavController {
            return Navigation.findNavController(activity, R.id.nav_host_fragment)
        }
    }

    companion object {
        /**
         * Shared static list filled by showTracks and read by index from the screens it opens.
         */
        @JvmField
        var playlist: ArrayList<MediaItem> = ArrayList()

        /** The binding set in onCreate, for the Java listeners. */
        @JvmStatic
        fun getBinding(activity: ChromeActivity): ActivityMainBinding = activity.binding!!
    }
}
