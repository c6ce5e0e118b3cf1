/*
 * Registers itself as a process-wide singleton, sets up device discovery, image loading, ad SDKs
 * and connectivity checking at startup, and decides on each request whether an app-open ad may
 * appear. Startup work runs only when StartupChecker.canInitialize allows it. When it does, the
 * instance also observes the process lifecycle, so going to the background or foreground flips
 * AppState.clickOpenAd. The open-ad decision reads several AppState and AppSettings flags in a
 * fixed order. It returns true only when none of them blocks the ad and AppState.isAdEnabled
 * agrees.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.connectsdk.discovery.DiscoveryManager
import com.example.app.ads.helper.AdsIdHelper
import com.example.app.ads.helper.openad.AppOpenApplication
import com.example.app.ads.helper.openad.OpenAdHelper
import com.example.appcenter.ui.AppSettings
import com.facebook.ads.AudienceNetworkAds
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker

open class AppController : AppOpenApplication(), LifecycleObserver, AppOpenApplication.AppOpenAdListener {

    /**
     * Runs at construction, so getInstance returns this object even before onCreate, or when the
     * startup check fails.
     */
    init {
        instance = this
    }

    private val className = javaClass.simpleName
    /**
     * Changed only through setAdEnabled; isAppOpenAdAllowed consults AppState.isAdEnabled, not
     * this field.
     */
    private var adEnabled = false
    var isResumeAdSkipped = false


    fun setAdEnabled(adEnabled: Boolean) {
        this.adEnabled = adEnabled
    }

    fun isAdEnabled(): Boolean {
        return adEnabled
    }

    /**
     * The first matching check wins, so each flag blocks the ad no matter what the checks below it
     * say. Analytics are initialised for the current activity on every call.
     */
    override fun isAppOpenAdAllowed(fCurrentActivity: Activity): Boolean {
        AppUtils.initAnalytics(fCurrentActivity)
        return if (!AppState.isVibrationOn) {
            Log.d(className, "isAppOpenAdShow")
            false
        } else if (AppState.isDebugMode) {
            Log.d(className, "isInertialShow")
            false
        } else if (fCurrentActivity is SplashActivity) {
            Log.d(className, "SplashActivity")
            false
        } else if (AppState.isNetworkReady) {
            Log.d(className, "isInternalCall")
            false
        } else if (AppSettings.isEnabled) {
            Log.d(className, "isMoreAppsClick")
            false
        } else if (AppState.isPurchaseChecked) {
            // The flag is cleared as it is read, so it blocks only one ad request, and the next
            // call falls through to the later checks.
            AppState.isPurchaseChecked = false
            Log.d(className, "isAnimationRunning")
            false
        } else if (AppState.isAdEnabled(fCurrentActivity)) {
            Log.d(className, "Show")
            true
        } else {
            false
        }
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {
        private var instance: AppController? = null

        private var appInstance: AppController? = null

        @JvmStatic
        fun getContext(): Context {
            // When no instance is registered, a new AppController is constructed and stored, and
            // its init block has already assigned it, so the read that follows returns it.
            if (getInstance() == null) setInstance(AppController())
            return getInstance()!!
        }

        fun getInstance(): AppController? {
            return instance
        }

        fun getAppInstance(): AppController? {
            return appInstance
        }

        fun setInstance(instance: AppController?) {
            this.instance = instance
        }
    }

    class AppLifecycleListener : LifecycleObserver

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onAppBackgrounded() {
        // Fires when the whole app goes to the background, not when a single activity stops.
        AppState.clickOpenAd = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onAppForegrounded() {
        AppState.clickOpenAd = true
        val myProcess = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(myProcess)
        val importance = myProcess.importance
    }

    override fun onCreate() {
        super.onCreate()

        // When this check fails, none of the SDKs below are initialised and the lifecycle observer
        // is never added, so onAppForegrounded and onAppBackgrounded never run.
        if (StartupChecker.canInitialize(this)) {
            setAppOpenAdListener(this)
            DiscoveryManager.init(applicationContext)
            appInstance = this
            instance = this
            AudienceNetworkAds.initialize(this)
            val config = ImageLoaderConfiguration.Builder(applicationContext).build()
            ImageLoader.getInstance().init(config)

            OpenAdHelper.initialize(this)


            AdsIdHelper.with(this)
                .isEnableOpenAd(true)
                .setAdmobAppId(getString(R.string.admob_app_id))
                .setAdmobBannerAdId(getString(R.string.google_banner))
                .setAdmobInterstitialAdId(getString(R.string.google_inter))
                .setAdmobNativeAdvancedAdId(getString(R.string.native_ad_unit_id))
                .setAdmobOpenAdId(getString(R.string.open_ad_id))
                .initialize()

            setShowOpenAd(false)
            InternetAvailabilityChecker.init(this)

            // ProcessLifecycleOwner reports ON_START and ON_STOP for the app as a whole, and these
            // drive the two annotated handlers above.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Removes every connectivity listener under memory pressure; a listener must be registered
        // again to receive further changes.
        InternetAvailabilityChecker.getInstance().removeAllInternetConnectivityChangeListeners()
    }
}
