/*
 * Home dashboard activity for a TV remote app. It lists recently used remotes from the local
 * database, opens IR or smart remotes from that list, and launches the Wi-Fi TV list, system cast
 * settings, the Chromecast media screen, sharing and the premium screen. onCreate creates the
 * DatabaseManager inside initAds and then wires the cards. onResume either reloads the list from
 * the database or re-applies card visibility to the cached list. Native ad placement depends on
 * layout checks that read recentRemotes and write isScrollable, and the storage-permission flow
 * ends, through Dexter or through returning from app settings (request 1011), in media scans and
 * ChromeActivity.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.example.app.ads.helper.InterstitialAdHelper
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.appcenter.ui.AppUtils
import com.example.jdrodi.utilities.SharedPrefs
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.ResourceIds
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.remote.SelectRemoteActivity
import com.brameza.irapptvremoteapp.aaKhichdi.remote.adapter.RecentRemoteAdapter
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.BaseActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.DirectoryScanTask
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.FolderScanTask
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.ExitDialogs
import com.brameza.irapptvremoteapp.universal.forall.smarttv.listeners.ItemListener
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.RemotesActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.Wifi_ListTv
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi._LogoScreen
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.RemoteIntentResolver
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils as ToolUtils

/**
 * Request code 999 is used for every screen launched from here. onActivityResult only acts on
 * 1011, the app-settings return.
 */
class SmartTvRemoteDashboard : BaseActivity() {
    /**
     * Tag for this class's Log calls; some calls use literal tags such as "RESUME" and
     * "TAG_VISIBILITY" instead.
     */
    private val logTag = SmartTvRemoteDashboard::class.java.simpleName



    /**
     * Set to this in onCreate and never cleared. Most methods dereference it with !!, so they must
     * not run before onCreate.
     */
    private var hostActivity: Activity? = null
    /**
     * Type passed to the last checkPermissionsAndOpen call, kept so the 1011 result can retry or
     * finish the same flow. The value "homeScreen" suppresses opening ChromeActivity.
     */
    private var currentType: String = ""
    /**
     * Created in initAds, which onCreate calls before any resume, so loadRecentRemotes and the
     * adapter's onDismiss can use it with !!.
     */
    private var dbHelper: DatabaseManager? = null

    /**
     * Most recently loaded list, which is the same instance the adapter shows. The ad layout
     * listeners place native ads only while it is empty, and onResume redraws from it when no
     * reload happens; it stays empty until the first reload.
     */
    private var recentRemotes: ArrayList<RecentRemote> = arrayListOf()
    /**
     * Outcome of the first ad layout check: true when the working card plus the scroll view's
     * padding is taller than the scroll view.
     */
    private var isScrollable = false
    /**
     * The one AppCompat message dialog tracked at a time. Callers dismiss a showing one before
     * replacing it, so no showing dialog is left unreferenced.
     */
    private var dialog: AppCompatAlertDialog? = null
    /**
     * Left empty; view setup happens in onCreate through initAds and setupClickListeners.
     */
    override fun setupViews() {
    }

    /**
     * Left empty; data is loaded in onResume through loadRecentRemotes.
     */
    override fun setupData() {
    }

    override fun provideActivity(): Activity = this

    companion object {
        /**
         * Builds a plain explicit intent with no extras; the caller decides how to start it.
         */
        fun createIntent(fContext: Context): Intent {
            val i = Intent(fContext, SmartTvRemoteDashboard::class.java)
            return i
        }

    }


    /**
     * Order matters: the content view must exist before initAds and setupClickListeners call
     * findViewById, and initAds also creates dbHelper, which onResume needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_tv_remote_dashboard)
        hostActivity = this
        Log.e(logTag, "onCreate: ")
         initAds()
         setupClickListeners()
    }



    // activity resume
    override fun onResume() {
        super.onResume()
        Log.e("RESUME", "onResume: " + AppState.isAdEnabled(hostActivity!!))
        Log.e("RESUME", "Share.IS_NEED_TO_REFRESH: " + AppState.IS_NEED_TO_REFRESH)
        // The list is reloaded only when ToolUtils allows a refresh and the shared flag asks for
        // one. The flag is cleared first, so later resumes without a new request only redraw the
        // cached list.
        if (ToolUtils.canRefresh(this) && AppState.IS_NEED_TO_REFRESH) {
            AppState.IS_NEED_TO_REFRESH = false
            loadRecentRemotes()
        }
        else {
            // No reload: re-applies visibility to the cached list, which is empty if no reload has
            // happened yet.
            populateRemotes(recentRemotes)
        }
    }

    /**
     * super is not called; whether and how the activity closes is left to ExitDialogs.
     */
    override fun onBackPressed() {
        ExitDialogs.showExitDialog(this)
    }





    /**
     * Runs on the caller's thread, which is the main thread when called from onResume. It shows
     * the progress bar, reads and reverses the saved remotes, builds the adapter, stores the list
     * in recentRemotes, applies visibility, attaches the adapter with exactly one divider, then
     * hides the progress bar.
     */
    private fun loadRecentRemotes() {
        Log.e("RESUME", "getRecentRemotes")
        val progressBar = findViewById<ProgressBar>(ResourceIds.pr_progressbar)
        progressBar.visibility = View.VISIBLE
        // Load recent remotes from DB
        val remotes = dbHelper!!.remotes
        // The adapter shows rows in the reverse of the order getRemotes returns.
        remotes.reverse()
        Log.e("RESUME", "recentRemotes: " + remotes.size)
        // Set up adapter
        val adapter = RecentRemoteAdapter(getActivity(), remotes,
            object : ItemListener {
                override fun onItemClick(view: View, position: Int) {
                    // Positions match rows because the adapter and this handler share the same
                    // reversed list instance.
                    openRecentRemote(remotes[position])
                }

                // Called after the adapter removes a row. The database is re-read, and visibility
                // is refreshed only once no remotes remain, so the empty-state layout is applied.
                override fun onDismiss() {
                    if (dbHelper!!.remotes.isEmpty()) {
                        val recentRemotes = dbHelper!!.remotes
                        populateRemotes(recentRemotes)

                        when (PreferenceStore.readString(getActivity(), "country_name")) {
                            "United Kingdom", "USA", "India" -> {

                            }

                        }
                    }
                }
            })
        // The old list is emptied and recentRemotes now points at the adapter's list. The ad
        // listeners' isEmpty checks therefore see the loaded rows.
        recentRemotes.clear()
        recentRemotes = remotes
        populateRemotes(remotes)
        val rvRemotes = findViewById<RecyclerView>(ResourceIds.listSavedRemote)
        // Lets the list scroll together with the enclosing ScrollView instead of handling its own
        // nested scroll.
        rvRemotes.setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(ResourceIds.listSavedRemote).setAdapter(adapter)

        val divider = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        val dividerDrawable = getDrawable(R.drawable.divider)
        divider.setDrawable(dividerDrawable!!)
        // This method runs on every refreshing resume. Removing all existing decorations first
        // keeps one divider, where repeated calls would otherwise stack dividers.
        while (rvRemotes.itemDecorationCount > 0) {
            rvRemotes.removeItemDecorationAt(0)
        }
        findViewById<RecyclerView>(ResourceIds.listSavedRemote).addItemDecoration(divider)
        progressBar.visibility = View.GONE
    }

    /**
     * Returns hostActivity; null before onCreate.
     */
    fun getActivity(): Activity? {
        return hostActivity
    }

    /**
     * Always creates dbHelper first, whatever the ad state. When ads are enabled and the network
     * is up, it loads a big native ad and, once loaded, chooses between big, medium or no ad by
     * measuring layout. Otherwise it hides the share banner and both ad containers.
     */
    private fun initAds() {
        dbHelper = DatabaseManager(hostActivity)
        if (hostActivity != null && !hostActivity!!.isFinishing) {
            if (AppState.isAdEnabled(hostActivity) && AppUtils.isNetworkAvailable(hostActivity!!)) {
                findViewById<LinearLayout>(R.id.linear_share_ad).visibility = View.GONE
                val nativeAdvancedModelHelper = NativeAdvancedModelHelper(hostActivity!!)
                // The first lambda runs when the helper reports a loaded ad and ignores its
                // argument; the trailing lambda is empty.
                nativeAdvancedModelHelper.loadNativeAdvancedAd(NativeAdsSize.Big, findViewById<FrameLayout>(R.id.fl_adplaceholder), null, true, false, { _ ->
                    if (hostActivity != null && !hostActivity!!.isFinishing) {
                        val isNeedToShowAd = AppState.isAdEnabled(hostActivity)
                        findViewById<FrameLayout>(R.id.fl_adplaceholder).visibility = View.VISIBLE
                        // Runs on each layout pass until removed. If the list now has remotes, the
                        // network dropped or ads are off, it hides the big ad and removes itself.
                        // Otherwise it measures whether the content overflows.
                        findViewById<ScrollView>(R.id.scrollview).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (isNeedToShowAd && AppUtils.isNetworkAvailable(hostActivity!!) && recentRemotes.isEmpty()) {
                                    if (hostActivity != null && !hostActivity!!.isFinishing) {
                                        findViewById<FrameLayout>(R.id.fl_adplaceholder).visibility = View.VISIBLE
                                        findViewById<FrameLayout>(R.id.fl_adplaceholder1).visibility = View.GONE
                                        val cardHeight = findViewById<LinearLayout>(ResourceIds.ll_remote_working).height
                                        // Example: scroll view 1200 px, card 1100 px, padding 40 +
                                        // 40 gives 1200 < 1180, false, so the big ad stays and the
                                        // listener is removed. With a card of 1150 px, 1200 < 1230
                                        // is true, so the big ad is swapped for a medium one.
                                        isScrollable = findViewById<ScrollView>(R.id.scrollview).height < cardHeight +
                                            findViewById<ScrollView>(ResourceIds.scrollview).paddingTop +
                                            findViewById<ScrollView>(ResourceIds.scrollview).paddingBottom
                                        Log.e(logTag, "setDataView: isScrollable -=> $isScrollable")

                                        // Overflow with the big ad: hide it, stop this listener
                                        // and try a medium ad in the second container.
                                        if (isScrollable) {
                                            if (hostActivity != null && !hostActivity!!.isFinishing) {
                                                findViewById<FrameLayout>(R.id.fl_adplaceholder).visibility = View.GONE
                                                findViewById<ScrollView>(R.id.scrollview).viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                val mediumAdHelper = NativeAdvancedModelHelper(hostActivity!!)
                                                mediumAdHelper.loadNativeAdvancedAd(NativeAdsSize.Medium, findViewById<FrameLayout>(ResourceIds.fl_adplaceholder1), null, true, false, { _ ->
                                                    if (hostActivity != null && !hostActivity!!.isFinishing) {
                                                        // Same test as the outer listener, using a local
                                                        // result; isScrollable keeps the first outcome. If
                                                        // content still overflows, the medium ad is hidden
                                                        // too, so no native ad shows; otherwise it stays and
                                                        // the listener is removed.
                                                        findViewById<ScrollView>(R.id.scrollview).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                                            override fun onGlobalLayout() {
                                                                if (isNeedToShowAd && AppUtils.isNetworkAvailable(hostActivity!!) && recentRemotes.isEmpty()) {
                                                                    if (hostActivity != null && !hostActivity!!.isFinishing) {
                                                                        findViewById<FrameLayout>(R.id.fl_adplaceholder1).visibility = View.VISIBLE
                                                                        val workingHeight = findViewById<LinearLayout>(ResourceIds.ll_remote_working).height
                                                                        val isStillScrollable = findViewById<ScrollView>(ResourceIds.scrollview).height < workingHeight +
                                                                            findViewById<ScrollView>(ResourceIds.scrollview).paddingTop +
                                                                            findViewById<ScrollView>(ResourceIds.scrollview).paddingBottom
                                                                        Log.e(logTag, "setDataView: isScrollable 2 -=> $isStillScrollable")

                                                                        if (isStillScrollable) {
                                                                            if (hostActivity != null && !hostActivity!!.isFinishing) {
                                                                                findViewById<FrameLayout>(R.id.fl_adplaceholder1).visibility = View.GONE
                                                                                findViewById<ScrollView>(R.id.scrollview).viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                                            }
                                                                            return
                                                                        }
                                                                        findViewById<ScrollView>(R.id.scrollview).viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                                        return
                                                                    }
                                                                    findViewById<FrameLayout>(R.id.fl_adplaceholder1).visibility = View.GONE
                                                                }
                                                            }
                                                        })
                                                    }
                                                }, {})
                                            }
                                            return
                                        }
                                        // Content fits with the big ad, so it stays and measuring
                                        // stops.
                                        findViewById<ScrollView>(R.id.scrollview).viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    }
                                    return
                                }
                                // Reached when the list is not empty, the network is down or ads
                                // are off; the big ad is hidden.
                                findViewById<FrameLayout>(R.id.fl_adplaceholder).visibility = View.GONE
                                Log.e(logTag, "onGlobalLayout: end opertator")
                                if (hostActivity != null && !hostActivity!!.isFinishing) {
                                    findViewById<ScrollView>(R.id.scrollview).viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            }
                        })
                    }
                }, {})
                // Both containers are shown right away; the layout callbacks then hide whichever
                // one does not fit.
                findViewById<View>(R.id.fl_adplaceholder).visibility = View.VISIBLE
                findViewById<View>(R.id.fl_adplaceholder1).visibility = View.VISIBLE
            } else {
                // Ads off or offline: the share banner and both ad containers are hidden.
                findViewById<View>(R.id.linear_share_ad).visibility = View.GONE
                findViewById<View>(R.id.fl_adplaceholder).visibility = View.GONE
                findViewById<View>(R.id.fl_adplaceholder1).visibility = View.GONE
            }
        }
    }

    /**
     * Wires every dashboard card. Each handler is a DebouncedClickListener subclass that overrides
     * onDebouncedClick.
     */
    private fun setupClickListeners() {
        Log.e(logTag, "onActivityCreated: ")
        findViewById<LinearLayout>(ResourceIds.card_ir_remote).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                openRemoteSelect()
            }
        })
        findViewById<TextView>(ResourceIds.tv_ir_remote).setSelected(true)

        findViewById<LinearLayout>(ResourceIds.card_smart_remote).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                startActivity(
                    Intent(
                        hostActivity,
                        Wifi_ListTv::class.java
                    )
                )
                // Replaces the default transition with a fade; it is called right after
                // startActivity so it applies to that launch.
                hostActivity!!.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                val bundle = Bundle()
                bundle.putString("item_id", "Wifi_Remote")
                bundle.putString("content_type", "fs_Wifi_button")
                _LogoScreen.isShowLogo = false
            }
        })

        // The mirroring card is shown only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<LinearLayout>(ResourceIds.card_screen_mirror).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(ResourceIds.card_screen_mirror).visibility = View.GONE
        }

        // Opens the system cast settings. If nothing resolves the action, a not-supported dialog
        // shows; offline, a network error shows. The first three tries show an info dialog whose
        // OK both counts the try and opens settings.
        findViewById<LinearLayout>(ResourceIds.card_screen_mirror).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val intent = Intent("android.settings.CAST_SETTINGS")
                val resolveInfos = packageManager.queryIntentActivities(intent, 0)
                if (resolveInfos.isNotEmpty()) {
                    if (AppUtils.isNetworkAvailable(this@SmartTvRemoteDashboard)) {
                        // Counter trace: 0, 1 and 2 each show the info dialog, and OK raises the
                        // count to 1, 2 and 3. From 3 on, clicks open settings directly.
                        // Cancelling the dialog leaves the count unchanged.
                        if (PreferenceStore.readIntOrDefault(hostActivity, AppState.screenMirrorCountKey, 0) > 2) {
                            AppState.isRemoteSelection = false
                            ToolUtils.logOpenEvent(hostActivity, "CAST_SETTINGS")
                            // Starting the settings screen can still throw, for example when the
                            // device blocks it; the user then gets the not-supported dialog.
                            try {
                                this@SmartTvRemoteDashboard.startActivityForResult(
                                    intent,
                                    999
                                )
                                hostActivity!!.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            } catch (e: Exception) {
                                showMessageDialog(
                                    getString(R.string.device_not_supported),
                                    getString(R.string.your_device_doesnot_support_screen_mirroring_please_upgrade_your_device)
                                )
                            }
                        } else {
                            // Dismisses any tracked dialog first so only one is showing.
                            if (dialog != null && dialog!!.isShowing) {
                                dialog!!.dismiss()
                            }
                            // Skips the dialog while the activity is finishing.
                            if (hostActivity != null && !isFinishing) {
                                dialog = AppCompatAlertDialog.Builder(hostActivity!!).create()
                                dialog!!.setCancelable(true)
                                dialog!!.setMessage(resources.getString(R.string.searching_for_devices_on_network))
                                dialog!!.setButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.ok_)
                                ) { dialog: DialogInterface, which: Int ->
                                    dialog.dismiss()
                                    // The count is saved before the launch, so it grows even if
                                    // starting settings then throws.
                                    try {
                                        PreferenceStore.writeInt(
                                            hostActivity,
                                            AppState.screenMirrorCountKey,
                                            PreferenceStore.readIntOrDefault(
                                                hostActivity,
                                                AppState.screenMirrorCountKey,
                                                0
                                            ) + 1
                                        )
                                        // Cleared before leaving, as in the direct path and in
                                        // checkPermissionsAndOpen.
                                        AppState.isRemoteSelection =
                                            false
                                        ToolUtils.logOpenEvent(hostActivity, "CAST_SETTINGS")
                                        this@SmartTvRemoteDashboard.startActivityForResult(
                                            intent,
                                            999
                                        )
                                        hostActivity!!.overridePendingTransition(
                                            android.R.anim.fade_in,
                                            android.R.anim.fade_out
                                        )
                                    } catch (e: Exception) {
                                        if (hostActivity != null && !isFinishing) {
                                            showMessageDialog(
                                                resources.getString(R.string.device_not_supported),
                                                resources.getString(R.string.your_device_doesnot_support_screen_mirroring_please_upgrade_your_device)
                                            )
                                        }
                                    }
                                }
                                dialog!!.show()
                            }
                        }
                    } else {
                        showMessageDialog(
                            getString(R.string.network_error),
                            getString(R.string.network_offline)
                        )
                    }
                } else {
                    showMessageDialog(
                        getString(R.string.device_not_supported),
                        getString(R.string.your_device_doesnot_support_screen_mirroring_please_upgrade_your_device)
                    )
                }
            }
        })

             findViewById<LinearLayout>(ResourceIds.card_chromecast).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // If either storage permission is missing, the Dexter flow runs with type
                // "fragment". Because that is not "homeScreen", ChromeActivity still opens after a
                // grant.
                if (ContextCompat.checkSelfPermission(
                        hostActivity!!,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        hostActivity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) checkPermissionsAndOpen("fragment") else {
                    // Permissions already granted: ChromeActivity opens straight away with Data =
                    // "Chromecast".
                    val intent =
                        Intent(hostActivity, ChromeActivity::class.java)
                    intent.putExtra("Data", "Chromecast")
                    startActivityForResult(intent, 999)
                    hostActivity!!.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }
        })

        // The banner and the share icon both call the same share helper.
        findViewById<LinearLayout>(ResourceIds.linear_share).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                ToolUtils.shareApp(this@SmartTvRemoteDashboard)
            }
        })
        findViewById<ImageView>(ResourceIds.ivShareApp).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                ToolUtils.shareApp(this@SmartTvRemoteDashboard)
            }
        })
        // Premium opens with plain startActivity: no request code and no fade.
        findViewById<ImageView>(ResourceIds.ivPremium).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                startActivity(
                    Intent(
                        this@SmartTvRemoteDashboard,
                        PremiumActivity::class.java
                    )
                )
            }
        })
    }

    /**
     * Shows a cancelable dialog with one OK button, first dismissing any tracked one. It uses
     * hostActivity!! and does not check isFinishing itself; the callers check it where needed.
     */
    private fun showMessageDialog(title: String, message: String) {


        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        dialog = AppCompatAlertDialog.Builder(hostActivity!!).create()
        dialog!!.setTitle(title)
        dialog!!.setCancelable(true)
        dialog!!.setMessage(message)

        dialog!!.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.ok_)
        ) { dialog: DialogInterface, which: Int -> dismissDialog(dialog) }

        dialog!!.show()
    }

    /**
     * Dismisses the dialog passed by the button callback; the dialog field still references it
     * afterwards.
     */
    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Opens this app's system details page, built from a package-scheme URI. Request code 1011
     * makes onActivityResult re-check storage permission on return.
     */
    private fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        startActivityForResult(intent, 1011)
    }

    /**
     * A remoteId equal to remoteName marks a smart TV remote; its intent comes from
     * RemoteIntentResolver and carries the name as remote_data. Any other id opens RemotesActivity
     * with the whole RecentRemote as the "remote" extra. A null id only shows a toast.
     */
    private fun openRecentRemote(remote: RecentRemote) {
        Log.i(logTag, "redirectToRemotes: " + remote.remoteName)
        if (remote.remoteId != null) {
            val i: Intent
            if (remote.remoteId == remote.remoteName) {
                // smart TV remote
                Log.i(logTag, "smart remote")

                i = RemoteIntentResolver(hostActivity!!).resolveRemoteIntent(remote.remoteName)
            } else {

                Log.i(logTag, "IR Remote ID: " + remote.remoteId)
                Log.i(logTag, "remote  remoteCategory " + remote.remoteCategory)
                i =
                    Intent(hostActivity, RemotesActivity::class.java).putExtra("remote", remote)
            }
            // Same test as above, so remote_data is added only to the smart-remote intent.
            if (remote.remoteId == remote.remoteName) {
                i.putExtra("remote_data", remote.remoteName)
            }

            // The launch waits for the interstitial helper's callback, whose argument is ignored.
            // The activity state is rechecked there before starting the remote screen.
            InterstitialAdHelper.showInterstitialAd(
                this,
                false
            ) { _ ->
                Log.e("TAG", "onAirDataInListAdapter onClick: *-*-*-*- ")
                if (hostActivity != null && !isFinishing) {
                    startActivityForResult(i, 999)
                    this@SmartTvRemoteDashboard.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }
        } else {
            Toast.makeText(hostActivity, "null remoteId", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Applies card visibility. It first hides the add-remote layout, share banner and recent card.
     * It shows the recent card, hiding both ad containers, only when the list is non-empty and the
     * "is_remote_added" preference is true. For example, 3 remotes with the flag false leave all
     * three hidden.
     */
    private fun populateRemotes(remotes: ArrayList<RecentRemote>) {
        if (hostActivity != null && !isFinishing) {
            findViewById<View>(ResourceIds.layout_add_remote).visibility = View.GONE
            findViewById<View>(ResourceIds.linear_share_ad).visibility = View.GONE
            findViewById<View>(ResourceIds.card_recent).visibility  = View.GONE

        }
        val isEmpty = remotes.isEmpty()
        // Uses hostActivity!!, so this runs only after onCreate, even though the block above
        // checks for null.
        val isOnline = AppUtils.isNetworkAvailable(hostActivity!!)
        val isNeedToShowAd = AppState.isAdEnabled(hostActivity!!)
        val isRemoteAdded =  SharedPrefs(hostActivity!!)
            .getBoolean("is_remote_added", false)

        Log.i("TAG_VISIBILITY", "isEmpty: " + isEmpty)
        Log.i("TAG_VISIBILITY", "isOnline: " + isOnline)
        Log.i("TAG_VISIBILITY", "isNeedToShowAd: " + isNeedToShowAd)
        Log.i("TAG_VISIBILITY", "isRemoteAdded: " + isRemoteAdded)
        Log.i("TAG_VISIBILITY", "getActivity: " + hostActivity)
        Log.i("TAG_VISIBILITY", "isFinishing: " + (!isFinishing))

        if (isEmpty) {
            Log.i("TAG_VISIBILITY", "isEmpty : if")
            findViewById<View>(ResourceIds.layout_add_remote).visibility = View.GONE
        } else  {

            if (isRemoteAdded && !isEmpty) {
                Log.i("TAG_VISIBILITY", "isEmpty : else")
                Log.i("TAG_VISIBILITY", "isEmpty : else")
                findViewById<View>(ResourceIds.card_recent).visibility = View.VISIBLE
                findViewById<View>(ResourceIds.fl_adplaceholder)
                    .setVisibility(View.GONE)
                findViewById<View>(ResourceIds.fl_adplaceholder1)
                    .setVisibility(View.GONE)
            }
        }


        // This branch only re-hides the add-remote layout and logs.
        if (isEmpty && !isRemoteAdded && isNeedToShowAd) {
            findViewById<View>(ResourceIds.layout_add_remote)
                .setVisibility(View.GONE)
            Log.i(
                "TAG_VISIBILITY",
                "isEmpty && !isRemoteAdded && isNeedToShowAd"
            )
        }



        // Both branches hide the share banner; only the log line differs.
        if (isRemoteAdded && isNeedToShowAd) {
            Log.i("TAG_VISIBILITY", "isRemoteAdded && isNeedToShowAd: if")
            findViewById<View>(ResourceIds.linear_share_ad).visibility = View.GONE
        } else {
            findViewById<View>(ResourceIds.linear_share_ad).visibility = View.GONE
            Log.i("TAG_VISIBILITY", "isRemoteAdded && isNeedToShowAd: else")
        }
    }

    /**
     * Saves type, sets the shared flags and asks Dexter for read and write storage together. On a
     * grant it registers media observers, starts both scans and, unless type is "homeScreen",
     * opens ChromeActivity. Any denial, permanent or not, shows the go-to-settings dialog.
     */
    fun checkPermissionsAndOpen(type: String) {
        AppState.isPermissionRequested = true
        AppState.isRemoteSelection = false
        currentType = type
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continues the request at once, with no rationale shown, so the system prompt
                    // appears directly.
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        registerMediaObservers()
                        // THREAD_POOL_EXECUTOR lets the two scans run at the same time instead of
                        // one after the other on AsyncTask's default serial executor.
                        DirectoryScanTask(this@SmartTvRemoteDashboard).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR
                        )
                        FolderScanTask(this@SmartTvRemoteDashboard).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR
                        )
                        if (type != "homeScreen") {
                            val intent2 =
                                Intent(this@SmartTvRemoteDashboard, ChromeActivity::class.java)
                            intent2.putExtra("Data", "Chromecast")
                            startActivityForResult(intent2, 999)
                            this@SmartTvRemoteDashboard.overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                            )
                        }
                    } else if (report.isAnyPermissionPermanentlyDenied) {
                        showPermissionDialog()
                    } else {
                        showPermissionDialog()
                    }
                }
            }).check()
    }

    /**
     * Uses the framework AlertDialog and does not store it in dialog, so showMessageDialog cannot
     * dismiss it. The positive button leads to app settings (1011); the negative one only closes
     * it.
     */
    private fun showPermissionDialog() {
        val builder =
            AlertDialog.Builder(this@SmartTvRemoteDashboard)
        builder.setTitle(getString(R.string.need_permission))
        builder.setMessage(getString(R.string.grant_permission_setting))
        builder.setPositiveButton(
            R.string.goto_setting
        ) { dialog: DialogInterface, which: Int ->
            dialog.cancel()
            openAppSettings()
        }
        builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int -> dialog.cancel() }
        builder.show()
    }

    /**
     * Resets three AppState flags before opening remote selection with show_in_app = true and
     * request code 999.
     */
    fun openRemoteSelect() {
        AppState.isRemoteSelection = true
        AppState.isRemoteSelected = false
        AppState.isRemoteOpened = false
        val i =
            Intent(hostActivity, SelectRemoteActivity::class.java)
        i.putExtra("show_in_app", true)
        startActivityForResult(i, 999)
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    /**
     * Only 1011 is handled. Only READ_EXTERNAL_STORAGE is re-checked: if it is still missing, the
     * Dexter flow runs again with the saved type, which shows the settings dialog again on denial.
     * If it was granted in settings, the scans run and, unless the type is "homeScreen",
     * ChromeActivity opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1011) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                checkPermissionsAndOpen(currentType)
            } else {
                registerMediaObservers()
                DirectoryScanTask(this).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR
                )
                FolderScanTask(this).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR
                )
                if (currentType != "homeScreen") {
                    val intent =
                        Intent(this, ChromeActivity::class.java)
                    intent.putExtra("Data", "Chromecast")
                    startActivityForResult(intent, 999)
                    this.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }
        }
    }



    /**
     * Accessors for this activity's state. setDialog replaces the reference without dismissing the
     * previous dialog, and setScrollable overwrites the layout outcome until the next measuring
     * pass.
     */
    fun getDialog(): AppCompatAlertDialog? = this.dialog
    fun getDbHelper(): DatabaseManager? = this.dbHelper
    fun getRecentRemotesList(): ArrayList<RecentRemote> = this.recentRemotes
    fun isScrollableState(): Boolean = this.isScrollable
    fun setDialog(dialog: AppCompatAlertDialog?) {
        this.dialog = dialog
    }
    fun setScrollable(scrollable: Boolean) {
        this.isScrollable = scrollable
    }
}
