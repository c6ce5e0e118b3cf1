/*
 * Fills a custom ConstraintLayout with a four-column grid of apps fetched for one fixed package
 * name, and switches between loading, offline, error and list panels. Construction inflates the
 * layout, starts a load and then wires the two retry buttons. A load takes one of three paths: an
 * AsyncTask on pre-Lollipop devices, a Retrofit coroutine on newer ones, or the cache when
 * offline. Each path ends in renderAppCenter or in one of the two failure panels. Those panels are
 * shown by main-thread coroutines under the shared job, which detaching cancels.
 */
package com.example.appcenter.widgets

import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.appcenter.R
import com.example.appcenter.tag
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

import kotlin.math.roundToInt

class TopsMoreAppsView(private val mContext: Context, attrs: AttributeSet) :
    ConstraintLayout(mContext, attrs), View.OnClickListener {

    /**
     * Parent of every coroutine this view launches. initData replaces it on each load and
     * onDetachedFromWindow cancels it, so a cancelled job marks a view that must reload.
     */
    private lateinit var job: Job

    init {
        // Inflation must come first, because initData and setRetryListeners look up views in the
        // inflated layout.
        setupViews()
        initData()
        setRetryListeners()

    }

    private fun showNoInternet() {
        Log.i(tag(), mContext.getString(R.string.label_offline))
        // Shown only when offline with no cached model. The container is hidden too, so no earlier
        // list stays visible.
        GlobalScope.launch(job + Dispatchers.Main) {
            findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.GONE
            findViewById<RecyclerView>(R.id.ma_rv_more_apps).visibility = View.GONE
            findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_container).visibility = View.GONE
        }
    }

    private fun showFetchErrorState() {
        // This is reached from the IO dispatcher, so the panel change is sent back to Main under
        // the view's job.
        GlobalScope.launch(job + Dispatchers.Main) {
            findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.ma_rv_more_apps).visibility = View.GONE
            findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_container).visibility = View.GONE
        }
    }


    /**
     * Runs the Retrofit call on IO as a child of scopeJob, so cancelling the view's job also
     * cancels the wait. Any exception thrown by the call ends in the error panel.
     */
    private suspend fun fetchDataFromServer(scopeJob: Job) = withContext(scopeJob + Dispatchers.IO) {
        val apiInterface = RetrofitClient().createShortTimeoutApiInterface(mContext)
        try {
            val call = apiInterface.getAppInfo("com.remote.control.universal.forall.tv")
            val response = call.await()
            // handleResponse still runs on IO, and the panel methods it calls move to Main
            // themselves.
            handleResponse(response)
        } catch (e: Exception) {
            Log.e(tag(), e.toString())
            showFetchErrorState()
        }
    }



    private fun setRetryListeners() {
        findViewById<TextView>(R.id.tv_no_internet_retry).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_went_wrong_retry).setOnClickListener(this)
    }

    private fun initData() {
        // Cancelling the previous job keeps an earlier fetch from overwriting this load's result.
        // The check covers the first call from init, when job is not yet set.
        if (::job.isInitialized) job.cancel()
        job = Job()
        findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.GONE
        findViewById<RecyclerView>(R.id.ma_rv_more_apps).visibility = View.GONE
        // Loading state: only the progress bar shows until one of the paths below picks a panel.
        findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.VISIBLE

        if (AppUtils.isNetworkAvailable(mContext)) {
            if(AppUtils.isPreLollipop()){
                val genUrl = AppUtils.getBaseUrl(mContext)+"com.remote.control.universal.forall.tv"
                val cb = object : FetchCallback {
                    override fun onSuccess(response: String) {
                        // The raw response is stored first and then read back, so rendering uses
                        // the model parsed from the cache.
                        AppCenterCache.cacheResponse(context,response)
                        val model = AppCenterCache.getCachedAppCenter(context)
                        renderAppCenter(model!!)
                    }

                    override fun onFailure(message: String) {
                        // The failure message replaces the error panel's text before the panel is
                        // shown.
                        findViewById<TextView>(R.id.tv_went_wrong).text = message
                        Log.e(tag(), message)
                        showFetchErrorState()
                    }
                }
                FetchTask(cb).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, genUrl)
            } else {

                GlobalScope.launch(job + Dispatchers.Main) { fetchDataFromServer(job) }
            }
        } else {
            // When offline, a previously cached model is shown instead of the offline panel.
            if(AppCenterCache.getCachedAppCenter(context) == null){
                showNoInternet()
            }else{
                val model = AppCenterCache.getCachedAppCenter(context)
                renderAppCenter(model!!)
            }

        }
    }

    private fun setupViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tops_more_apps, this)

        val spacingPx = mContext.getSpacingPx()
        // Items get getSpacingPx pixels of spacing across four spans, with edges included.
        view.findViewById<RecyclerView>(R.id.ma_rv_more_apps).addItemDecoration(
            GridSpacingItemDecoration(
                spanCount = 4, spacing = spacingPx, includeEdge = true
            )
        )
    }

    /**
     * Called from the IO context; only a successful response with a body is rendered, and other
     * codes are logged and show the error state.
     */
    private fun handleResponse(response: Response<ModelAppCenter>) {
        if (response.isSuccessful && response.body() != null) {
            Log.i(tag(), response.body()!!.message)
            renderAppCenter(response.body()!!)
        } else {
            // A failed HTTP status is logged as its number, for example 404, and then the error
            // panel replaces the loader.
            Log.e(tag(), response.code().toString())
            showFetchErrorState()
        }
    }

    private fun renderAppCenter(model : ModelAppCenter){
        Log.i(tag(), mContext.getString(R.string.label_success))
        GlobalScope.launch(job + Dispatchers.Main) {
            findViewById<ConstraintLayout>(R.id.layout_cl_no_internet).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layout_went_wrong).visibility = View.GONE
            findViewById<RecyclerView>(R.id.ma_rv_more_apps).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_container).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.layout_progrssbar).visibility = View.GONE

            // The adapter receives a new List copied from model.data, and each render replaces any
            // earlier adapter.
            val adapter = MoreAppsAdapter(mContext, model.data.toList())
            findViewById<RecyclerView>(R.id.ma_rv_more_apps).adapter = adapter
        }
    }

    //Convert Dp values to Pixels
    fun Int.dpToPx(): Int {
        // Example: 3 dp at density 1.5 gives 4.5, which roundToInt turns into 5 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            resources.displayMetrics
        ).roundToInt()
    }

    //Grid item spacing: the _3sdp dimension in pixels
    fun Context.getSpacingPx(): Int {
        // getDimension already returns pixels; the value is rounded to the nearest pixel.
        return resources.getDimension(R.dimen._3sdp).roundToInt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init always sets job before the first attach. The current job is cancelled only by a
        // detach, so a reattached view restarts its load from the loading panel.
        if (job.isCancelled) initData()
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops pending panel coroutines from touching a detached layout.
        // FetchTask is not tied to job, but the panel updates it triggers launch under job.
        job.cancel()
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {
        when (v) {
            // Clicks are matched by identity against both retry views, and any other view is
            // ignored.
            findViewById<TextView>(R.id.tv_no_internet_retry), findViewById<TextView>(R.id.tv_went_wrong_retry) -> {
                if (AppUtils.isNetworkAvailable(mContext)) {
                    initData()
                } else {
                    // When a retry is pressed while offline, the view shows a toast and leaves the
                    // current panel in place.
                    ToastHelper.showToast(mContext, mContext.getString(R.string.label_check_internet))
                }
            }
        }
    }


}
