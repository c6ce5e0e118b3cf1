/*
 * Base for screens that applies the saved language before the activity is created, debounces
 * clicks, and gives each screen a main-thread coroutine scope tied to its lifetime. It also
 * watches the media store for images and videos. Subclasses supply provideActivity and the
 * setupData and setupViews hooks, which run by themselves once a layout is set through
 * setContentView(Int). The job, bannerHelper and mContext are created in onCreate and the job is
 * cancelled in onDestroy, so none of them can be used earlier.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.example.jdrodi.utils.ActivityUtils
import com.example.jdrodi.utils.BannerHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.createMediumFromPath
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.getPathFromUri
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.insertMediaPath
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.upsertInsertImage
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper.applyLanguagePref
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper.getLanguagePref
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.voice.gps.navigation.map.location.route.measurement.multilang.Locales
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseActivity : FragmentActivity(), View.OnClickListener,
    CoroutineScope {
    abstract fun provideActivity(): Activity
    lateinit var mContext: Activity
    /**
     * Coroutines launched here run on the main thread and are all cancelled together with job.
     * Reading this before onCreate throws, because job is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Built without a Handler, so onChange is not posted to the main thread. Each changed URI that
     * resolves to a file path is passed to upsertInsertImage and insertMediaPath.
     */
    private val mediaObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            Log.e("TAG", "onChange: uri ==> " + uri)

            uri?.let {

                val file = getPathFromUri(this@BaseActivity, it)

                file?.let {

                    upsertInsertImage(this@BaseActivity, createMediumFromPath(file))


                    insertMediaPath(this@BaseActivity, file)
                }
            }
        }
    }

    private var lastClickTime: Long = 0

    private var clickIntervalMs: Int = 1000

    lateinit var job: Job

    fun registerMediaObservers() {
        // With notifyForDescendants set to true, changes to single items under each collection URI
        // are reported too; any failure to register is ignored.
        try {
            contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                mediaObserver
            )
            contentResolver.registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                true,
                mediaObserver
            )
        } catch (e: Exception) {

        }
    }

    lateinit var currentLang: String
    val languageCode = Locales.English.toString()


    override fun attachBaseContext(newBase: Context?) {

        val lang_code = getLanguagePref(newBase)
        // Wraps the new base context with the stored language; a null newBase throws here.
        super.attachBaseContext(AppUtils.changeLanguage(newBase!!, lang_code))
    }

    open fun onBeforeContentSet() {
        // optional override
    }

    abstract fun setupData()

    open fun onContentViewReady() {
        // optional override
    }

    abstract fun setupViews()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onClick(view: View) {
        // Example: a click at 5000 ms elapsed, after one accepted at 4600 ms, gives 400 < 1000 and
        // is ignored. lastClickTime moves only when a click is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The language is applied before super.onCreate so the activity's resources use it;
        // currentLang keeps the code in effect at creation.
        applyLanguagePref(this)
        currentLang = getLanguagePref(this@BaseActivity)
        super.onCreate(savedInstanceState)
        mContext = provideActivity()

        bannerHelper = BannerHelper(mContext)
        job = Job()

        // Media watching starts only if read-storage permission is already granted; nothing here
        // asks for it.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            registerMediaObservers()
        }
    }

    lateinit var bannerHelper: BannerHelper

    override fun onDestroy() {
        super.onDestroy()
        contentResolver.unregisterContentObserver(mediaObserver)
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.onResume(this)
    }

    override fun setContentView(layoutResID: Int) {
        // The layout is inflated first, so each hook below can find its views, and on every call
        // the four hooks run in this order.
        super.setContentView(layoutResID)
        onBeforeContentSet()
        onContentViewReady()
        setupData()
        setupViews()
    }
}
