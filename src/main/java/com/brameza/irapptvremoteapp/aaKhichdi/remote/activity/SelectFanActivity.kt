/*
 * Shows a searchable list of fan brands and, when one is tapped, downloads that brand's remote
 * layout. On a normal launch the list comes from AppState.savedRemotes. When the intent carries
 * isFromNotification, fetchData loads the list from fetchCategories instead. A row tap calls
 * loadRemoteDetails, which parses the returned button data into AppState and then either saves the
 * layout to preferences and closes (when AppState.isConnected is set) or opens the next screen.
 * The companion holds the live instance for the callbacks and dialogs, and each error dialog's
 * retry button repeats the request that failed.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.activity.Remotelistactivity
import com.brameza.irapptvremoteapp.aaKhichdi.model.CategoryListResponse
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteDataResponse
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore
import com.brameza.irapptvremoteapp.adapter.TvBrandAdapter
import com.brameza.irapptvremoteapp.api.ApiClient
import com.brameza.irapptvremoteapp.api.RemoteApi
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelectFanActivity : AppCompatActivity() {
    var searchLayout: LinearLayout? = null
    var listView: ListView? = null
    var noDataView: TextView? = null
    var clearButton: ImageView? = null
    var searchEdit: EditText? = null
    /**
     * The search watcher and fetchData both read this, so it must be set before any text is typed;
     * fetchData replaces it on each successful load.
     */
    var adapter: TvBrandAdapter? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Cleared when a row is tapped and set back at the start of both loadRemoteDetails callbacks,
     * so taps start only one remote request at a time; retries from the dialog bypass this flag.
     */
    var canClick = true
    /**
     * Holds only the dialog built by showRetryErrorDialog, so loadRemoteDetails and its callbacks
     * can dismiss a stale one before showing another.
     */
    var alertDialog: AlertDialog? = null

    private val logTag: String = "SelectFanActivity"

    public override fun onBackPressed() {
        // Launches from a notification or from offline data go home through
        // AppUtils.redirectToHome rather than to the previous screen; only other launches use the
        // default back behavior.
        if (intent.getBooleanExtra("isFromNotification", false)) {
            AppUtils.redirectToHome(this)
            return
        } else if (intent.getBooleanExtra("isFromOfflineData", false)) {
            AppUtils.redirectToHome(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The reference is cleared only if it still points at this object, so destroying an older
        // instance doesn't wipe a newer one that registered itself in onCreate.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // The keyboard stays hidden until the search field is tapped, which also turns its cursor
        // on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        Log.e(
            this.logTag,
            "onCreate:main_category_list_data-= > " + AppState.savedRemotes
        )
        // When the splash key is empty the app restarts and no layout is set, so none of the views
        // below exist for this instance.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this)
        } else {
            setContentView(R.layout.activity_select_ac_new)

            searchLayout = findViewById<LinearLayout>(R.id.ll_search)
            val backButton = findViewById<ImageView>(R.id.id_back)
            val morAcBrandButton = findViewById<LinearLayout>(R.id.get_more_ac_brands)
            // Registered after setContentView; fetchData, loadRemoteDetails and
            // showRetryErrorDialog show their dialogs only while this is non-null.
            instance = this

            findViewById<ImageView>(R.id.id_more).setOnClickListener(object :
                DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    // The not-supported dialog appears only when AppUtils.isContextValid returns
                    // false for the stored activity; otherwise the button does nothing.
                    if (!AppUtils.isContextValid(SelectFanActivity.activity!!)) {
                        val builder =
                            AlertDialog.Builder(
                                SelectFanActivity.activity!!
                            ).create()
                        builder.setTitle(this@SelectFanActivity.getString(R.string.device_not_supported))
                        builder.setMessage(this@SelectFanActivity.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote))
                        builder.setButton(
                            DialogInterface.BUTTON_POSITIVE, this@SelectFanActivity.getString(
                                R.string.ok_
                            )
                        ) { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                        }
                        builder.show()
                    }
                }
            })

            // With zero saved remotes the search bar stays hidden until a successful fetchData or
            // a loadRemoteDetails response shows it.
            if (AppState.savedRemotes.size > 0) {
                searchLayout!!.visibility = View.VISIBLE
            } else {
                searchLayout!!.visibility = View.GONE
            }
            (findViewById<View?>(R.id.header_select) as TextView).text =
                getString(R.string.select_fan_brand)
            backButton.setOnClickListener { view: View? -> onBackPressed() }
            listView = findViewById<ListView>(R.id.listviewACBrand)
            noDataView = findViewById<TextView>(R.id.nodata)
            searchEdit = findViewById<EditText>(R.id.ed_search)
            clearButton = findViewById<ImageView>(R.id.id_cross)
            searchEdit!!.setCursorVisible(false)
            // A notification launch sets no adapter here and relies on fetchData to create one
            // when the response arrives.
            if (!getIntent().getBooleanExtra("isFromNotification", false)) {
                adapter =
                    TvBrandAdapter(this, AppState.savedRemotes)
                listView!!.setAdapter(adapter)
            } else {
                fetchData()
            }
            //customize search bar ::Start
            searchEdit!!.setOnClickListener(View.OnClickListener { v: View? ->
                searchEdit!!.setCursorVisible(true)
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    searchEdit,
                    InputMethodManager.SHOW_IMPLICIT
                )
            })
            searchEdit!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Replaces the shared list with the filtered result, so the click listener's
                    // positions index the filtered rows. For example, if a filter matches 2 of 10
                    // brands, position 1 is the second match, not the second brand overall.
                    AppState.savedRemotes = adapter!!.filter(s.toString())
                    // The clear button is shown only while the field holds text; tapping it sets
                    // empty text, which runs this watcher again and hides it.
                    if (searchEdit!!.getText().toString().equals("", ignoreCase = true)) clearButton!!.visibility =
                        View.GONE
                    else clearButton!!.visibility = View.VISIBLE
                    // An empty filter result swaps the list for the no-data message; any match
                    // swaps them back.
                    if (AppState.savedRemotes.size == 0) {
                        noDataView!!.visibility = View.VISIBLE
                        listView!!.visibility = View.GONE
                    } else {
                        noDataView!!.visibility = View.GONE
                        listView!!.visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            //customize search bar ::end
            // clear search input
            clearButton!!.setOnClickListener { v: View? ->
                searchEdit!!.setText("")
            }
            // Id and title are read from AppState.savedRemotes at tap time, which is the list the
            // search watcher last stored.
            listView!!.onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                    if (canClick) {
                        canClick = false
                        loadRemoteDetails(
                            AppState.savedRemotes.get(position).id,
                            AppState.savedRemotes.get(position).title
                        )
                    }
                }
        }
    }

    // Loads the brand list from the server and shows it in the list
    private fun fetchData() {
        // Indeterminate and not cancelable, so it blocks input until a callback dismisses it.
        if (instance != null && !isFinishing) {
            progressDialog = ProgressDialog.show(
                this,
                "",
                this@SelectFanActivity.getString(R.string.loading),
                true,
                false
            )
        }
        // A new Retrofit client and service are built for each request.
        val remoteApi = ApiClient().buildRetrofit().create(
            RemoteApi::class.java
        )
        // The messaging token is used only if its Task has already completed successfully;
        // otherwise null joined with an empty string sends the text null. The language falls back
        // to english when APP_LANGUAGE is unset.
        val call = remoteApi.fetchCategories(
            FirebaseMessaging.getInstance().token.let { if (it.isSuccessful) it.result else null } + "",
            NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(),
            PreferenceStore.readStringOrDefault(
                this,
                "APP_LANGUAGE",
                "english"
            )
        )
        // Retrofit's Android callbacks run on the main thread, so the views can be changed
        // directly in them.
        call.enqueue(object : Callback<CategoryListResponse?> {
            override fun onResponse(call: Call<CategoryListResponse?>, response: Response<CategoryListResponse?>) {
                // The progress dialog is closed before the body is examined, so every later branch
                // starts with it gone.
                if (progressDialog != null && !isFinishing) {
                    progressDialog!!.dismiss()
                }
                Log.i("KEYYEYE_onResponse", Gson().toJson(response.body()))
                try {
                    if (response.isSuccessful) {
                        Log.i("KEYYEYE_isSuccessful", "isSuccessful")
                        // A response code of 1, compared ignoring case, means success; any other
                        // code shows the server's message as a toast.
                        if (response.body()!!.getResponseCode()
                                .equals("1", ignoreCase = true)
                        ) {
                            Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase")
                            // The shared category list is cleared and refilled, and the first
                            // category becomes the current one. An empty allChilds list makes
                            // get(0) throw, which lands in the catch below and shows the
                            // network-error dialog.
                            AppState.deviceModels.clear()
                            AppState.deviceModels.addAll(response.body()!!.getAllChilds())
                            AppState.currentRemoteName = AppState.deviceModels.get(0).getTitle()
                            // savedRemotes and defaultRemotes are assigned the same list object,
                            // so they start out as one list until the search watcher replaces
                            // savedRemotes with a filtered result.
                            AppState.savedRemotes = AppState.deviceModels.get(0).allChild
                            AppState.defaultRemotes = AppState.deviceModels.get(0).allChild
                            adapter =
                                TvBrandAdapter(
                                    this@SelectFanActivity,
                                    AppState.savedRemotes
                                )
                            listView!!.setAdapter(adapter)
                            searchLayout!!.visibility = View.VISIBLE
                            Log.i(
                                "KEYYEYE_isSuccessful",
                                "" + response.body()!!.getAllChilds().size
                            )
                        } else Toast.makeText(
                            this@SelectFanActivity,
                            response.body()!!.getResponseMessage(),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else Toast.makeText(
                        this@SelectFanActivity,
                        this@SelectFanActivity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } catch (e: Exception) {
                    // Catches any failure in parsing, such as a null body on a successful status,
                    // and shows the retryable network dialog.
                    e.printStackTrace()
                    Log.e("CATCH", "onResponse: " + e.localizedMessage)
                    progressDialog!!.dismiss()
                    try {
                        showErrorDialog(
                            this@SelectFanActivity.getString(R.string.network_error),
                            this@SelectFanActivity.getString(R.string.network_offline),
                            "network"
                        )
                    } catch (ex: Exception) {
                        Log.e("EXCEPTION", "onFailure: " + ex.localizedMessage)
                    }
                }
            }

            // Transport failures, such as no connection or a timeout, arrive here rather than in
            // onResponse.
            override fun onFailure(call: Call<CategoryListResponse?>, t: Throwable) {
                try {
                    if (progressDialog != null && progressDialog!!.isShowing()) progressDialog!!.dismiss()
                } catch (se: Exception) {
                    progressDialog!!.dismiss()
                }
                Log.d("FAILURE", "onFailure: " + t.localizedMessage)
                Log.d("FAILURE", "onFailure: " + t.message)
                Log.d("FAILURE", "onFailure: " + t.stackTrace)
                // Timeouts are recognized by text: a throwable whose toString contains timeout
                // gets the timeout dialog, which cannot be cancelled; all others get the
                // cancelable network dialog.
                if (t.toString().contains("connect timed out")
                    || t.toString().contains("timeout")
                ) {

                    showErrorDialog(
                        this@SelectFanActivity.getString(R.string.time_out),
                        this@SelectFanActivity.getString(R.string.connect_time_out),
                        "timeout"
                    )
                } else {
                    try {
                        showErrorDialog(
                            this@SelectFanActivity.getString(R.string.network_error),
                            this@SelectFanActivity.getString(R.string.network_offline),
                            "network"
                        )
                    } catch (ex: Exception) {
                        Log.e("EXCEPTION", "onFailure: " + ex.localizedMessage)
                    }
                }
            }
        })
    }

    /**
     * Requests one remote by category id. Both arguments come from the tapped row or from a retry
     * dialog, which passes them back unchanged.
     */
    private fun loadRemoteDetails(catId: Int, remoteName: String) {
        if (instance != null && !isFinishing) {
            progressDialog = ProgressDialog.show(
                instance,
                "",
                this@SelectFanActivity.getString(R.string.loading),
                true,
                false
            )
        }
        // Any retry dialog from an earlier attempt is dismissed before the new request starts.
        if (alertDialog != null && alertDialog!!.isShowing()) {
            alertDialog!!.dismiss()
        }
        val remoteApi = ApiClient().buildRetrofit().create(
            RemoteApi::class.java
        )
        // Built from the same two NDKHelper values, joined by ///, that fetchData sends.
        val transactionId =
            NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code()
        // Unlike fetchData, the token is converted with toString and no language is sent; a
        // missing token still becomes the text null.
        val call: Call<RemoteDataResponse?> = remoteApi.fetchRemote(
            FirebaseMessaging.getInstance().token.let { if (it.isSuccessful) it.result else null }.toString(), transactionId, catId
        )
        call.enqueue(object : Callback<RemoteDataResponse?> {
            override fun onResponse(call: Call<RemoteDataResponse?>, response: Response<RemoteDataResponse?>) {
                // Reset before anything else, so a tap is allowed again even if the handling below
                // throws.
                canClick = true
                try {
                    if (progressDialog == null || !progressDialog!!.isShowing()) {
                        progressDialog!!.dismiss()
                    } else {
                        progressDialog!!.dismiss()
                    }
                    searchLayout!!.visibility = View.VISIBLE
                    if (response.isSuccessful) {
                        if (response.body()!!.getResponseCode()
                                .equals("1", ignoreCase = true)
                        ) {
                            // The server's remoteData string is passed through NDKHelper.gethelp
                            // and must yield JSON array text; otherwise JSONArray throws and the
                            // catch shows the retry dialog.
                            AppState.remoteDataArray = JSONArray(
                                NDKHelper.gethelp(
                                    response.body()!!.data.remoteData
                                )
                            )
                            AppState.currentRemoteId = response.body()!!.data.remoteData
                            // bannerIndex is set to the number of array entries; for example, a
                            // 12-element array gives 12.
                            AppState.bannerIndex = AppState.remoteDataArray.length()
                            AppState.lastErrorCode = response.body()!!.data.id
                            // When isConnected is set, the flag is cleared and the layout, an
                            // empty code and the remote name are written to preferences. The
                            // screen then finishes instead of opening another one.
                            if (AppState.isConnected) {
                                AppState.isConnected = false
                                this@SelectFanActivity.finish()
                                PreferenceStore.writeString(
                                    SelectFanActivity.Companion.activity,
                                    PreferenceStore.fanLayoutJsonKey,
                                    NDKHelper.gethelp(
                                        response.body()!!.data.remoteData
                                    )
                                )
                                PreferenceStore.writeString(
                                    SelectFanActivity.Companion.activity,
                                    PreferenceStore.fanCodeKey,
                                    ""
                                )
                                PreferenceStore.writeString(
                                    SelectFanActivity.Companion.activity,
                                    PreferenceStore.fanRemoteNameKey,
                                    remoteName + ""
                                )
                                this@SelectFanActivity.finish()
                            } else {
                                // Otherwise the next screen depends on AppUtils.isContextValid:
                                // false opens Remotelistactivity and true opens
                                // RemoteLetsStartActivity. Both receive type Fan and the remote
                                // name.
                                if (!AppUtils.isContextValid(SelectFanActivity.Companion.activity!!)) {
                                    val intent = Intent(
                                        SelectFanActivity.Companion.activity,
                                        Remotelistactivity::class.java
                                    )
                                    intent.putExtra("type", "Fan")
                                    intent.putExtra("remote_name", remoteName)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(
                                        SelectFanActivity.Companion.activity,
                                        RemoteLetsStartActivity::class.java
                                    )
                                    intent.putExtra("type", "Fan")
                                    intent.putExtra("remote_name", remoteName)
                                    startActivity(intent)
                                }
                            }
                        } else Toast.makeText(
                            SelectFanActivity.Companion.activity,
                            response.body()!!.getResponseMessage(),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else Toast.makeText(
                        SelectFanActivity.Companion.activity,
                        this@SelectFanActivity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The search bar visibility is restored from the current list size, as in
                    // onCreate.
                    if (AppState.savedRemotes.size > 0) {
                        searchLayout!!.visibility = View.VISIBLE
                    } else {
                        searchLayout!!.visibility = View.GONE
                    }
                    progressDialog!!.dismiss()
                    // The retry dialog keeps the same catId and remoteName, so a retry repeats the
                    // exact request.
                    if (SelectFanActivity.Companion.activity != null) {
                        Log.d("FAILURE", "onFailure: else")
                        if (alertDialog != null && alertDialog!!.isShowing()) {
                            alertDialog!!.dismiss()
                        }
                        showRetryErrorDialog(
                            catId,
                            remoteName,
                            this@SelectFanActivity.getString(R.string.network_error),
                            this@SelectFanActivity.getString(R.string.network_offline),
                            "network"
                        )
                    }
                }
            }

            override fun onFailure(call: Call<RemoteDataResponse?>, t: Throwable) {
                // Reset first so the list accepts taps again after a failure.
                canClick = true
                try {
                    if (progressDialog != null && progressDialog!!.isShowing()) {
                        progressDialog!!.dismiss()
                    }
                } catch (se: Exception) {
                    progressDialog!!.dismiss()
                }
                if (AppState.savedRemotes.size > 0) {
                    searchLayout!!.visibility = View.VISIBLE
                } else {
                    searchLayout!!.visibility = View.GONE
                }
                if (alertDialog != null && alertDialog!!.isShowing()) {
                    alertDialog!!.dismiss()
                }
                Log.d("FAILURE", "onFailure: " + t.localizedMessage)
                Log.d("FAILURE", "onFailure: " + t.message)
                Log.d("FAILURE", "onFailure: " + t.stackTrace)
                // Timeouts are detected by the same text match as in fetchData, but these dialogs
                // retry loadRemoteDetails rather than reload the list.
                if (t.toString().contains("connect timed out")
                    || t.toString().contains("timeout")
                ) {
                    showRetryErrorDialog(
                        catId,
                        remoteName,
                        this@SelectFanActivity.getString(R.string.time_out),
                        this@SelectFanActivity.getString(R.string.connect_time_out),
                        "timeout"
                    )
                } else {
                    if (SelectFanActivity.Companion.activity != null) {
                        Log.d("FAILURE", "onFailure: else")
                        showRetryErrorDialog(
                            catId,
                            remoteName,
                            this@SelectFanActivity.getString(R.string.network_error),
                            this@SelectFanActivity.getString(R.string.network_offline),
                            "network"
                        )
                    }
                }
            }
        })
    }

    // Error dialog whose retry button reloads the brand list
    private fun showErrorDialog(title: String, message: String, displayType: String) {
        val builder =
            AlertDialog.Builder(
                this
            ).create()
        builder.setTitle(title)
        builder.setMessage(message)
        // Only the network variant can be dismissed without retrying; the timeout variant can only
        // be closed by pressing retry.
        builder.setCancelable(displayType == "network")
        builder.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.retry)
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            // Retrying runs the whole load again, including a new progress dialog and a new
            // request.
            fetchData()
        }
        builder.show()
    }

    // Error dialog whose retry button reloads the selected remote
    private fun showRetryErrorDialog(catId: Int, remoteName: String, title: String, message: String, displayType: String) {
        // Skipped when no instance is registered or the activity is finishing. The dialog is kept
        // in alertDialog so later requests can dismiss it.
        if (instance != null && !isFinishing) {
            alertDialog = AlertDialog.Builder(
                instance!!
            ).create()
            alertDialog!!.setTitle(title)
            alertDialog!!.setMessage(message)
            // As in showErrorDialog, only the network variant can be cancelled.
            alertDialog!!.setCancelable(displayType == "network")
            alertDialog!!.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.retry)
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                // Calls loadRemoteDetails directly, so canClick is not checked on this path.
                loadRemoteDetails(catId, remoteName)
            }
            alertDialog!!.show()
        }
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only by the instance it points to.
         */
        private var instance: SelectFanActivity? = null
        /**
         * Returns the same reference as instance; callbacks use it for toasts, intents and
         * preference writes.
         */
        val activity: SelectFanActivity?
            get() = instance

        /** The name the pairing and list screens read the activity by. */
        fun getInstance(): SelectFanActivity? = instance
    }

}
