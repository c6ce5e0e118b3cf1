/*
 * Shows a tabbed catalogue of apps, loaded from a server or from a saved copy and tinted with
 * colours passed in through the launching intent. createIntent turns colour ints into "#rrggbb"
 * extras, and initData parses them back, tints the header, spinner and retry buttons, then picks a
 * load path. Online, pre-Lollipop devices use FetchTask with a URL and later ones use a Retrofit
 * call in a coroutine; offline, the saved model is reused or the no-internet layout is shown. Each
 * successful path ends in applyAppCenter, which stores the model and builds the tabs through
 * setupTabs, while failures go through showFetchError. All UI updates are launched on job +
 * Dispatchers.Main, so cancelling job in onDestroy drops any that are still pending.
 */
package com.example.appcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import com.example.appcenter.adapter.TabPagerAdapter
import com.example.appcenter.api.ResponseParser
import com.example.appcenter.api.RetrofitClient
import com.example.appcenter.fragment.AppCategoryFragmentFactory
import com.example.appcenter.fragment.HomeFragment2
import com.example.appcenter.network.FetchCallback
import com.example.appcenter.network.FetchTask
import com.example.appcenter.retrofit.model.ModelAppCenter
import com.example.appcenter.ui.ToastHelper
import com.example.appcenter.ui.AppCenterCache.getCachedAppCenter as getAppCenter
import com.example.appcenter.ui.AppUtils.getBaseUrl
import com.example.appcenter.ui.AppUtils.isNetworkAvailable
import com.example.appcenter.ui.AppUtils.isPreLollipop
import com.example.appcenter.ui.AppCenterCache.saveAppCenter
import com.example.appcenter.ui.AppCenterCache.cacheResponse as saveResponse
import com.example.appcenter.ui.AppUtils.shareApp
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class MoreAppsActivity : BaseActivity() {

    companion object Launcher2 {
        /**
         * Builds the launch intent, with colours as hex strings under the same extra keys that
         * initData and onClick read back.
         */
        fun createIntent(
            mContext: Context,
            shareMsg: String,
            themeColor: Int,
            textColor: Int
        ): Intent {

            // substring(2) drops the alpha byte of the ARGB int, for example 0xFF3366CC gives
            // "ff3366cc", then "3366cc", then "#3366cc".
            val themeColorHex =
                Integer.toHexString(themeColor).substring(2)
                    .let { "#$it" }

            val textColorHex =
                Integer.toHexString(textColor).substring(2)
                    .let { "#$it" }

            val drawable =
                AppCompatResources.getDrawable(mContext, R.drawable.shape_category_selected)

            DrawableCompat.setTint(
                DrawableCompat.wrap(drawable!!),
                themeColor
            )

            return Intent(mContext, MoreAppsActivity::class.java)
                .putExtra("theme_color", themeColorHex)
                .putExtra("text_color", textColorHex)
                .putExtra("share_msg", shareMsg)
        }
    }
    /**
     * Parent of every coroutine this activity launches; initData replaces it with a new Job on
     * each call, including retries, and onDestroy cancels it.
     */
    private lateinit var job: Job
    /**
     * Set by applyAppCenter before it launches the UI work, because setupTabs reads it with !!.
     */
    private var modelAppCenter: ModelAppCenter? = null
    private var shareMessage: String? = null

    override fun provideContext(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        // The status bar is tinted here, before initData has parsed the colour extra, so it only
        // changes if themeColor() already returns a value at this point.
        setupStatusBar()
    }

    private fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            themeColor()?.let { window.statusBarColor = it }
        }
    }

    override fun initViews() {
    }

    override fun initListeners() {
        // Back finishes through a lambda, while share and both retry buttons go to onClick below.
        findViewById<ImageView>(R.id.ma_iv_back).setOnClickListener { onBackClicked(it) }
        findViewById<ImageView>(R.id.ma_iv_share).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_no_internet_retry).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_went_wrong_retry).setOnClickListener(this)
    }

    /**
     * Also run again by the retry buttons, so it resets every state layout and the job each time
     * it runs.
     */
    override fun initData() {

        // Theme Color
        val themeColor = try {
            // A missing or malformed extra makes parseColor throw, and the catch falls back to
            // colorPrimary.
            Color.parseColor(intent.getStringExtra("theme_color"))
        } catch (e: Exception) {
            Log.e(tag(), "ThemeColor: ${e.toString()}")
            ContextCompat.getColor(mContext, R.color.colorPrimary)
        }

        // The code below reads this colour back through themeColor(), with !! in some places.
        setThemeColor(themeColor)

        AppCompatResources.getDrawable(mContext, R.drawable.shape_category_selected)?.let { drawable ->
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, themeColor()!!)
        }

        AppCompatResources.getDrawable(mContext, R.drawable.shape_download)?.let { drawable ->
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, themeColor()!!)

        }

        // Text Color
        val textColor = try {
            // The same fallback pattern as the theme colour, but the default is white.
            Color.parseColor(intent.getStringExtra("text_color"))
        } catch (e: Exception) {
            Log.e(tag(), "TextColor: ${e.toString()}")
            ContextCompat.getColor(mContext, android.R.color.white)
        }
        setTextColor(textColor)

        job = Job()

        // Hide all state layouts initially
        findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.GONE
        findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.VISIBLE

        if (isNetworkAvailable(mContext)) {

            // Both branches ask for the same package; the pre-Lollipop branch builds the URL from
            // the base URL plus that package and runs FetchTask on the thread pool.
            if (isPreLollipop()) {

                val url = getBaseUrl(mContext) +
                        "com.remote.control.universal.forall.tv"

                FetchTask(object : FetchCallback {

                    override fun onSuccess(response: String) {
                        // The raw response is saved first and then read back parsed; if it cannot
                        // be parsed back, the error layout is shown.
                        saveResponse(this@MoreAppsActivity, response)
                        val center = getAppCenter(this@MoreAppsActivity)
                        if (center != null) {
                            applyAppCenter(center)
                        } else {
                            Log.e(tag(), "Cached response could not be parsed")
                            showFetchError("Cached response could not be parsed")
                        }
                    }

                    // Any failure reported by the task is logged and shown as the went-wrong
                    // layout.
                    override fun onFailure(message: String) {
                        Log.e(tag(), message)
                        showFetchError(message)
                    }

                }).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    url
                )

            } else {

                // Starts on Main under job; fetchDataFromServer switches to IO for the request
                // itself.
                GlobalScope.launch(job + Dispatchers.Main) {
                    fetchDataFromServer(job)
                }
            }

        } else {

            // Without a network, a previously saved model is shown as if freshly loaded; only when
            // none exists does the no-internet layout appear.
            if (getAppCenter(this) != null) {
                applyAppCenter(getAppCenter(this)!!)
            } else {
                showNoInternet()
            }
        }

        // Main Colors
        themeColor()?.let {
            // The tinted wrapped drawable becomes the background of both retry buttons, and SRC_IN
            // colours only the spinner's opaque pixels with the theme colour.
            AppCompatResources.getDrawable(mContext, R.drawable.shape_category_selected)!!.let { drawable ->
                val wrapDrawable =
                    DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrapDrawable, it)
                findViewById<AppBarLayout>(R.id.ma_abl_header).setBackgroundColor(it)

                val porterDuffColorFilter =
                    PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)

                findViewById<ProgressBar>(R.id.layout_progrssbar)
                    .indeterminateDrawable
                    .setColorFilter(porterDuffColorFilter)

                findViewById<TextView>(R.id.tv_no_internet_retry)
                    .background = wrapDrawable

                findViewById<TextView>(R.id.tv_went_wrong_retry)
                    .background = wrapDrawable
            }
        }
    }

    /**
     * Launched on Main so it can be called from any thread; it shows only the no-internet layout
     * and hides the spinner.
     */
    private fun showNoInternet() {

        Log.i(tag(), getString(R.string.label_offline))

        GlobalScope.launch(job + Dispatchers.Main) {
            findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.GONE
            findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.GONE
        }
    }

    /**
     * The went-wrong layout is shown whatever the message says, and the update is posted to Main
     * because callers may run on a worker thread.
     */
    private fun showFetchError(message: String) {

        GlobalScope.launch(job + Dispatchers.Main) {
            findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.GONE
        }
    }

    /**
     * Runs the request on IO under the given job, so handleResponse and its callees run off the
     * main thread; this is why they launch their own view updates on Main.
     */
    private suspend fun fetchDataFromServer(job: Job) {

        withContext(job + Dispatchers.IO) {

            val apiInterface =
                RetrofitClient()
                    .createApiInterface(mContext)

            try {
                val call =
                    apiInterface
                        .getAppInfo("com.remote.control.universal.forall.tv")

                // await suspends until the request completes, and any exception it throws, such as
                // a network or parsing error, lands in the catch below.
                handleResponse(call.await())

            } catch (th: Exception) {
                val error = th.toString()
                Log.e(tag(), error)
                showFetchError(error)
            }
        }
    }

    /**
     * Success needs both a 2xx status and a non-null body; anything else is turned into a message
     * by ResponseParser and shown as an error.
     */
    private fun handleResponse(response: Response<ModelAppCenter>) {

        if (response.isSuccessful && response.body() != null) {
            Log.i(tag(), response.body()!!.message)
            applyAppCenter(response.body()!!)
        } else {
            val error = ResponseParser.parseMessage(response)
            Log.e(tag(), error)
            showFetchError(error)
        }
    }

    /**
     * The model is saved and assigned synchronously, before the Main launch, so setupTabs always
     * finds modelAppCenter set; on the offline path this saves the same model again.
     */
    private fun applyAppCenter(center: ModelAppCenter) {

        saveAppCenter(this, center)
        modelAppCenter = center

        GlobalScope.launch(job + Dispatchers.Main) {

            Log.i(tag(), getString(R.string.label_success))

            findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.GONE

            // When the server message equals the pkg_not_exist string, only the no-package text is
            // shown and no tabs are built; the spinner is hidden in both cases.
            if (center.message == getString(R.string.pkg_not_exist)) {

                findViewById<TextView>(R.id.tv_no_package).visibility = View.VISIBLE

            } else {

                findViewById<TextView>(R.id.tv_no_package).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.GONE

                setupTabs()

                // Linked after setupTabs has set the adapter, so the tab titles come from the
                // fragments added there.
                findViewById<TabLayout>(R.id.ma_tabs)
                    .setupWithViewPager(findViewById<ViewPager>(R.id.ma_viewpager))
            }
        }
    }

    /**
     * Pages are added in order: an optional HOME page, then one page per category, titled with the
     * category title.
     */
    private fun setupTabs() {

        val adapter =
            TabPagerAdapter(supportFragmentManager)

        modelAppCenter!!.let { center ->

            if (center.hasHome()) {
                Log.i("HOMEEE","true")
                adapter.addFragment(
                    HomeFragment2.newInstance(center.homeApps()),
                    "HOME"
                )
            }else
                Log.i("HOMEEE","false")

            if (center.categories().isNotEmpty()) {
                for (category in center.categories()) {
                    val sub = category.subCategories()
                    adapter.addFragment(
                        AppCategoryFragmentFactory.newInstance(sub),
                        category.title()
                    )
                }
            }
        }

         val viewPager =
                findViewById<ViewPager>(R.id.ma_viewpager)

            viewPager.adapter = adapter
            // Keeps every page alive, for example home plus three categories gives four pages and
            // a limit of 4.
            viewPager.offscreenPageLimit =
                modelAppCenter!!.categories().size + 1

            val tabs =
                findViewById<TabLayout>(R.id.ma_tabs)

            // One page hides the tab strip, two pages use fixed tabs, and three or more make the
            // tabs scrollable.
            if (adapter.count > 1) {
                tabs.visibility = View.VISIBLE
            } else {
                tabs.visibility = View.GONE
            }

            if (adapter.count > 2) {
                tabs.tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                tabs.tabMode = TabLayout.MODE_FIXED
            }
        }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The clicked view is matched by identity against the views that findViewById returns.
     */
    override fun onClick(view: View) {
        super.onClick(view)

        when (view) {

            findViewById<TextView>(R.id.tv_no_internet_retry),
            findViewById<TextView>(R.id.tv_went_wrong_retry) -> {

                // A retry reruns the whole initData only when a network is available; otherwise it
                // just shows a toast.
                if (isNetworkAvailable(mContext)) {
                    initData()
                } else {
                    ToastHelper.showToast(
                        mContext,
                        mContext.getString(R.string.label_check_internet)
                    )
                }
            }

            findViewById<ImageView>(R.id.ma_iv_share) -> {
                // The flag is re-armed in onResume and cleared on the first tap, so repeated taps
                // before the activity resumes again open only one share sheet.
                if (isShareRequested()) {
                    setShareRequested(false)
                    shareMessage = intent.getStringExtra("share_msg")
                    shareMessage?.let { shareApp(this, it) }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Allows one share action per resume of the activity.
        setShareRequested(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling job stops pending Main updates and the IO request launched under it; Glide's
        // memory cache is then cleared.
        job.cancel()
        com.bumptech.glide.Glide.get(this).clearMemory()
    }
}
