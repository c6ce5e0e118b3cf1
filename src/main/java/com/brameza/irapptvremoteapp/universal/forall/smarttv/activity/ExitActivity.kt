/*
 * A full-screen closing screen whose context is rebuilt with the saved language before creation,
 * whose back key does nothing, and whose scheduleFinish override closes every activity in the task
 * one second after it is called.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.jdrodi.BaseActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils

class ExitActivity : BaseActivity() {

    override fun getActivity(): Activity {

        return this
    }

    override fun scheduleFinish() {


        // The delayed post runs on the main thread after 1000 ms, and finishAffinity closes this
        // activity along with those below it in the same task, not just this one.
        Handler(Looper.getMainLooper()).postDelayed({

            finishAffinity()

        }, 1000)
    }




    override fun attachBaseContext(base: Context?) {

        // attachBaseContext runs before onCreate, so the stored language must be applied here;
        // base is forced non-null below and a null would throw.
        val lang = LanguageHelper.getLanguageCode(base)

        super.attachBaseContext(AppUtils.changeLanguage(base!!, lang))

    }

    override fun onInitialize() {
    }

    /**
     * Left empty so the back key cannot leave this screen before the delayed finish.
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are set before super.onCreate and setContentView so the window is already
        // full-screen when the layout is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)

    }
}
