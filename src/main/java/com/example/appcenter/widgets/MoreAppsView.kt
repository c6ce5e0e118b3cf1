/*
 * Displays a three-column grid of app entries and switches between four states: loading spinner,
 * "no internet", "something went wrong", and the populated list. When the network is available,
 * data is fetched from the server in one of two ways. If AppUtils.isPreLollipop() is true, a
 * FetchTask is used. Otherwise a coroutine calls Retrofit on the IO dispatcher. Without a network,
 * the last cached response is shown if there is one. Every UI update runs as a coroutine under the
 * current `job`, which is cancelled on detach and rebuilt by initData when the view is attached
 * again.
 */
package com.example.appcenter.widgets

import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.appcenter.R
import com.example.appcenter.adapter.MoreAppsAdapter
import com.example.appcenter.api.RetrofitClient
import com.example.appcenter.network.FetchCallback
import com.example.appcenter.network.FetchTask
import com.example.appcenter.retrofit.model.ModelAppCenter
import com.example.appcenter.ui.AppCenterCache
import com.example.appcenter.ui.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration
import com.example.appcenter.ui.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class MoreAppsView(private val mContext: Context, attrs: AttributeSet) :
    ConstraintLayout(mContext, attrs),
    View.OnClickListener {

    /**
     * A new Job is created on each initData call, and every launched coroutine uses it as its
     * parent. Cancelling it in onDetachedFromWindow therefore drops any pending fetches and view
     * updates.
     */
    private lateinit var job: Job

    // Declared ahead of init, which already looks views up through the cache
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // The layout must be inflated before initData and setupRetryButtons, because both look up
        // child views that only exist after inflation.
        inflateLayout()
        initData()
        setupRetryButtons()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.layout_more_apps, this)
        (findViewCached(R.id.ma_rv_more_apps) as RecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                spanCount = 3,
                spacing = 20,
                includeEdge = true
            )
        )
    }

    private fun setupRetryButtons() {
        (findViewCached(R.id.tv_no_internet_retry) as TextView).setOnClickListener(this)
        (findViewCached(R.id.tv_went_wrong_retry) as TextView).setOnClickListener(this)
    }

    private fun initData() {
        // The old job is replaced, so coroutines launched by an earlier load no longer follow the
        // new job's cancellation.
        job = Job()

        (findViewCached(R.id.layout_cl_no_internet) as ConstraintLayout).isVisible = false
        (findViewCached(R.id.layout_went_wrong) as ConstraintLayout).isVisible = false
        (findViewCached(R.id.ma_rv_more_apps) as RecyclerView).isVisible = false
        (findViewCached(R.id.layout_progrssbar) as ProgressBar).isVisible = true

        if (AppUtils.isNetworkAvailable(mContext)) {
            if (AppUtils.isPreLollipop()) {
                // The request URL is the configured base URL with a fixed identifier appended.
                val url = "${AppUtils.getBaseUrl(mContext)}com.remote.control.universal.forall.tv"
                FetchTask(object : FetchCallback {
                    override fun onSuccess(response: String) {
                        // The raw response string is cached first and then read back as a parsed
                        // model. The !! throws NullPointerException if the cache returns null.
                        AppCenterCache.cacheResponse(context, response)
                        this@MoreAppsView.onSuccess(AppCenterCache.getCachedAppCenter(context)!!)
                    }

                    override fun onFailure(message: String) {
                        Log.e(TAG, message)
                        errorOnFetchData()
                    }
                }).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    url
                )
            } else {
                // Launched on Main and then switched to IO inside fetchDataFromServer, so the
                // network call stays off the main thread.
                GlobalScope.launch(job + Dispatchers.Main) {
                    fetchDataFromServer(job)
                }
            }
        } else {
            // Offline with a cached copy, that copy is shown instead of the error panel.
            if (AppCenterCache.getCachedAppCenter(context) != null) {
                onSuccess(AppCenterCache.getCachedAppCenter(context)!!)
            } else {
                errorNoInternet()
            }
        }
    }

    private suspend fun fetchDataFromServer(job: Job) {
        withContext(job + Dispatchers.IO) {
            val apiService =
                RetrofitClient().createShortTimeoutApiInterface(mContext)
            try {
                val response =
                    apiService.getAppInfo("com.remote.control.universal.forall.tv")
                        .await()
                // This runs on the IO dispatcher, which is why onSuccess and errorOnFetchData post
                // their view changes to Main.
                handleResponse(response)
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                // Any exception is treated as a generic failure and is not reported as an offline
                // state, including timeouts from the short-timeout client.
                errorOnFetchData()
            }
        }
    }

    private fun errorOnFetchData() {
        // Views are switched on Main, because this method can be reached from the IO coroutine or
        // from the FetchTask callback.
        GlobalScope.launch(job + Dispatchers.Main) {
            (findViewCached(R.id.layout_cl_no_internet) as ConstraintLayout).isVisible = false
            (findViewCached(R.id.layout_went_wrong) as ConstraintLayout).isVisible = true
            (findViewCached(R.id.ma_rv_more_apps) as RecyclerView).isVisible = false
            (findViewCached(R.id.layout_progrssbar) as ProgressBar).isVisible = false
        }
    }

    private fun handleResponse(response: Response<ModelAppCenter>) {
        if (response.isSuccessful && response.body() != null) {
            response.body()!!.apply {
                Log.i(TAG, message)
                onSuccess(this)
            }
        } else {
            Log.e(TAG, response.code().toString())
            errorOnFetchData()
        }
    }

    private fun onSuccess(modelAppCenter: ModelAppCenter) {
        // Every successful result is saved, including one just loaded from the cache while
        // offline.
        AppCenterCache.saveAppCenter(context, modelAppCenter)
        Log.i(TAG, mContext.getString(R.string.label_success))
        GlobalScope.launch(job + Dispatchers.Main) {
            (findViewCached(R.id.layout_progrssbar) as ProgressBar).isVisible = false
            // A message equal to the pkg_not_exist string shows the "no package" text instead of
            // the list.
            if (modelAppCenter.message == context.getString(R.string.pkg_not_exist)) {
                (findViewCached(R.id.tv_no_package) as TextView).isVisible = true
            } else {
                (findViewCached(R.id.tv_no_package) as TextView).isVisible = false
                (findViewCached(R.id.layout_cl_no_internet) as ConstraintLayout).isVisible = false
                (findViewCached(R.id.layout_went_wrong) as ConstraintLayout).isVisible = false
                (findViewCached(R.id.ma_rv_more_apps) as RecyclerView).isVisible = true
                // The data is copied to a List before being handed to a new adapter, which
                // replaces any previous adapter.
                val linkedList = modelAppCenter.data.toList()
                (findViewCached(R.id.ma_rv_more_apps) as RecyclerView).adapter =
                    MoreAppsAdapter(mContext, linkedList)
            }
        }
    }


    private fun errorNoInternet() {
        Log.i(TAG, mContext.getString(R.string.label_offline))
        GlobalScope.launch(job + Dispatchers.Main) {
            (findViewCached(R.id.layout_cl_no_internet) as ConstraintLayout).isVisible = true
            (findViewCached(R.id.layout_went_wrong) as ConstraintLayout).isVisible = false
            (findViewCached(R.id.ma_rv_more_apps) as RecyclerView).isVisible = false
            (findViewCached(R.id.layout_progrssbar) as ProgressBar).isVisible = false
        }
    }

    override fun onClick(v: View?) {
        // Clicks are matched by comparing the clicked view with the cached retry views.
        if ((v == findViewCached(R.id.tv_no_internet_retry)) || (v == findViewCached(R.id.tv_went_wrong_retry))) {
            // The network is checked here as well, so a retry made while offline only shows a
            // toast and leaves the current panel as it is.
            if (AppUtils.isNetworkAvailable(mContext)) {
                initData()
            } else {
                ToastHelper.showToast(
                    mContext,
                    mContext.getString(R.string.label_check_internet)
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The job is only cancelled after a detach. The first attach after construction therefore
        // does not reload, while a re-attach does.
        if (job.isCancelled) {
            initData()
        }
    }

    override fun onDetachedFromWindow() {
        job.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TAG = "MoreAppsView"
    }

    /*methods to implement view caching*/
    fun findViewCached(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id that findViewById cannot find is
        // looked up again on every call. A found view is returned from the map from then on.
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }
}
