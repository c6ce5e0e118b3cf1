package com.example.app.ads.helper.openad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * An Application that offers an app-open ad each time the app comes back to the foreground. The app's
 * [AppOpenAdListener] is asked first, for the activity on screen; the ad is shown (through [OpenAdHelper]) only when
 * the listener allows it and [setShowOpenAd] has not switched it off.
 */
open class AppOpenApplication : Application() {

    interface AppOpenAdListener {
        fun isAppOpenAdAllowed(fCurrentActivity: Activity): Boolean
    }

    private var mListener: AppOpenAdListener? = null
    private var isShowOpenAd = true
    private var mCurrentActivity: Activity? = null

    fun setAppOpenAdListener(fListener: AppOpenAdListener) {
        mListener = fListener
    }

    fun setShowOpenAd(fIsShowOpenAd: Boolean) {
        isShowOpenAd = fIsShowOpenAd
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityTracker)
        ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundObserver)
    }

    private val foregroundObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            val activity = mCurrentActivity ?: return
            val listener = mListener ?: return
            if (listener.isAppOpenAdAllowed(activity) && isShowOpenAd) {
                OpenAdHelper.showAdIfAvailable(activity)
            }
        }
    }

    /** Keeps [mCurrentActivity] on the activity that is on screen. */
    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            mCurrentActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {
            mCurrentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (mCurrentActivity === activity) mCurrentActivity = null
        }
    }
}
