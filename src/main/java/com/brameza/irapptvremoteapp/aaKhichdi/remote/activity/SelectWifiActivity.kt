/*
 * Shows a searchable list of Wi-Fi remotes and, once one is tapped, fetches that remote's data and
 * moves on. In onCreate the list comes from AppState.savedRemotes, or, when the screen was opened
 * with the isFromNotification extra, from loadWifiBrands, which refills AppState from the first
 * category in the server's answer. Typing in the search field replaces AppState.savedRemotes with
 * the adapter's filter result, and the item click handler indexes that same list. A tap calls
 * loadRemote, which parses the response into AppState and then either saves it to preferences and
 * finishes, or starts the next screen. Both network paths show a progress dialog, and on failure
 * or exception they show a dialog whose Retry button repeats the same call.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity

import android.app.ProgressDialog
import android.content.Context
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
import com.brameza.irapptvremoteapp.aaKhichdi.activity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.activity.Remotelistactivity
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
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

/**
 * The layout, list and dialogs are held in nullable fields that are filled in onCreate and used
 * from the Retrofit callbacks and companion handlers.
 */
class SelectWifiActivity : AppCompatActivity() {

    /**
     * Holds a static reference to the live activity, plus click handlers that take that activity
     * as an explicit parameter.
     */
    companion object{
        /**
         * Set in onCreate and cleared in onDestroy. loadRemote and showRetryDialog use it as their
         * dialog context, and it stays null when onCreate takes the restart path.
         */
        private var instance: SelectWifiActivity? = null

        fun getInstance(): SelectWifiActivity? {
            return instance
        }
        fun getActivity(): SelectWifiActivity? {
            return getInstance()
        }

        //error
        private fun onBrandRetryClicked(activity: SelectWifiActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.loadWifiBrands()
        }

        //retry
        private fun onRemoteRetryClicked(activity: SelectWifiActivity, remoteId: Int, remoteName: String, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.loadRemote(remoteId, remoteName)
        }

        //back
        private fun onBackClicked(activity: SelectWifiActivity, view: View) {
            activity.onBackPressed()
        }


        /**
         * onCreate hides the cursor, so it appears only after the user taps the field. The
         * keyboard is then requested for that field.
         */
        private fun onSearchClicked(activity: SelectWifiActivity, view: View) {
            activity.searchEditText!!.isCursorVisible = true
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * Setting empty text fires onTextChanged with "", which runs the adapter filter on an
         * empty query and hides the cross button.
         */
        private fun onClearClicked(activity: SelectWifiActivity, view: View) {
            activity.searchEditText!!.setText("")
        }

        /**
         * Handles a tap on a list row by loading that remote.
         */
        private fun onItemClicked(activity: SelectWifiActivity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // clickEnabled lets only one remote load run at a time. It is cleared here and set
            // true again only in loadRemote's onResponse or onFailure, so taps made while a
            // request is in flight are ignored.
            if (activity.clickEnabled) {
                activity.clickEnabled = false
                // position is used as an index into AppState.savedRemotes, which the text watcher
                // replaces with the filtered list. For example, after a search leaves 3 matches,
                // position 1 picks the second of those 3.
                val remoteId = AppState.savedRemotes[position].getId().toInt()
                val remoteName: String = AppState.savedRemotes[position].getTitle()
                activity.loadRemote(remoteId, remoteName)
            }
        }

    }
    /**
     * These accessors expose the activity's views, dialogs and log tag to code holding the
     * instance.
     */
    fun getAlertDialog(): AlertDialog? {
        return alertDialog
    }

    fun getSearchEditText(): EditText? {
        return searchEditText
    }

    fun getCrossButton(): ImageView? {
        return crossButton
    }

    fun getAdapter(): TvBrandAdapter? {
        return adapter
    }

    fun getListView(): ListView? {
        return listView
    }

    fun getSearchLayout(): LinearLayout? {
        return searchLayout
    }

    fun getNoDataView(): TextView? {
        return noDataView
    }

    fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    fun getTag(): String? {
        return tag
    }

    /**
     * loadWifiBrands uses setAdapter to install the adapter it builds from fresh data.
     */
    fun setClickEnabled(clickEnabled: Boolean) {
        this.clickEnabled = clickEnabled
    }

    fun setAdapter(adapter: TvBrandAdapter) {
        this.adapter = adapter
    }

    private var searchLayout: LinearLayout? = null
    private var listView: ListView? = null
    private var searchEditText: EditText? = null
    private var crossButton: ImageView? = null
    private var noDataView: TextView? = null
    private var adapter: TvBrandAdapter? = null
    private var progressDialog: ProgressDialog? = null
    private var alertDialog: AlertDialog? = null
    /**
     * This is the tap guard described at onItemClicked, and it starts out true so the first tap is
     * accepted.
     */
    private var clickEnabled = true

    /**
     * This is used as the log tag in loadRemote and onCreate.
     */
    private var tag: String = "SelectWifiActivity"


    /**
     * Fetches the category list and, on a code of "1", shows the remotes of the first category. A
     * failure or any exception leads to showErrorDialog, whose Retry calls this method again.
     */
    private fun loadWifiBrands() {
        // The progress dialog is indeterminate and can't be cancelled (the last argument is
        // false). It is shown only while an instance exists and the activity is not finishing.
        if (instance != null && !isFinishing) {
            progressDialog = ProgressDialog.show(this, "", this.getString(R.string.loading), true, false)
        }
        val apiClient = ApiClient().buildRetrofit().create(RemoteApi::class.java)

        // Task.result needs the token task to have completed, so it is read only after success.
        // Otherwise the token is null.
        val token = FirebaseMessaging.getInstance().token.let { if (it.isSuccessful) it.result else null }
        // The language comes from preferences, and "english" is used when no value is saved.
        val languageKey = PreferenceStore.readStringOrDefault(this, "APP_LANGUAGE", "english")
        // The request carries the token, a key made from two NDKHelper values joined by "///", and
        // the language.
        apiClient.fetchCategories(token.toString() + "", NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code(),languageKey)
            .enqueue(object : Callback<CategoryListResponse> {
                override fun onResponse(call: Call<CategoryListResponse>, response: Response<CategoryListResponse>) {
                    // The progress dialog is dismissed before the body is checked, so every
                    // outcome below starts without it.
                    if (progressDialog != null && !isFinishing) {
                        progressDialog!!.dismiss()
                    }
                    Log.i("KEYYEYE_onResponse", "${Gson().toJson(response.body())}")

                    try {
                        if (response.isSuccessful) {
                            Log.i("KEYYEYE_isSuccessful", "isSuccessful")
                            // A response code of "1", compared ignoring case, means success. Any
                            // other code shows the server's message as a toast.
                            if (response.body()!!.getResponseCode().equals("1", ignoreCase = true)) {
                                Log.i("KEYYEYE_isSuccessful", "equalsIgnoreCase")
                                // deviceModels is cleared and refilled, then only element 0 is
                                // used. An empty list throws here, and the catch below turns that
                                // into the error dialog.
                                AppState.deviceModels.clear()
                                AppState.deviceModels.addAll(response.body()!!.getAllChilds())
                                AppState.currentRemoteName = AppState.deviceModels[0].getTitle()
                                // savedRemotes and defaultRemotes are both set from the first
                                // category's getAllChild result.
                                AppState.savedRemotes = AppState.deviceModels[0].getAllChild()
                                AppState.defaultRemotes = AppState.deviceModels[0].getAllChild()
                                // The new adapter replaces any adapter set in onCreate, and it is
                                // attached to the list right away.
                                setAdapter(TvBrandAdapter(this@SelectWifiActivity, AppState.savedRemotes))
                                listView!!.adapter = adapter

                                searchLayout!!.visibility = View.VISIBLE
                                Log.i("KEYYEYE_isSuccessful", "" + response.body()!!.getAllChilds().size.toString())

                            } else {
                                Toast.makeText(this@SelectWifiActivity, response.body()!!.getResponseMessage(), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(this@SelectWifiActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("CATCH", "onResponse: " + e.localizedMessage)
                        progressDialog!!.dismiss()
                        try {
                            // The arguments are title, message, and a word that sets cancelability
                            // ("network" makes it cancelable).
                            showErrorDialog(
                                getString(R.string.network_error),
                                getString(R.string.network_offline),
                                "network"
                            )
                        } catch (exception: Exception) {
                            Log.e("EXCEPTION", "onFailure: " + exception.localizedMessage)
                        }
                    }
                }

                // On a transport failure, the progress dialog is dismissed and a timeout or
                // network error dialog is chosen from the throwable's text.
                override fun onFailure(call: Call<CategoryListResponse>, t: Throwable) {
                    try {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        progressDialog!!.dismiss()
                    }
                    Log.d("FAILURE", "onFailure: " + t.localizedMessage)
                    Log.d("FAILURE", "onFailure: " + t.message)
                    Log.d("FAILURE", "onFailure: " + t.stackTrace)

                    // This is a case-sensitive substring test on the throwable's text. A match
                    // gives the "timeout" dialog, which can't be cancelled, and anything else
                    // gives the cancelable network dialog.
                    if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                        showErrorDialog(getString(R.string.time_out), getString(R.string.connect_time_out), "timeout")
                    } else {

                        try {
                            val btnPositive = getString(R.string.network_error)
                            val title = getString(R.string.network_offline)
                            showErrorDialog(btnPositive, title, "network")
                        } catch (exception: Exception) {
                            Log.e("EXCEPTION", "onFailure: " + exception.localizedMessage)
                        }
                    }

                }
            })
    }


    /**
     * Fetches one remote's data by id. On a code of "1" it fills AppState.remoteDataArray and
     * related fields, then either stores the result and finishes or opens the next screen.
     * Failures show showRetryDialog, bound to the same id and name.
     */
    private fun loadRemote(remoteId: Int, remoteName: String) {
        if (instance != null && !instance!!.isFinishing) {
            progressDialog = ProgressDialog.show(instance, "", this.getString(R.string.loading), true, false)
        }
        // Any retry dialog left from an earlier attempt is closed before the new request starts.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val apiClient = ApiClient().buildRetrofit().create(RemoteApi::class.java)

        val token = FirebaseMessaging.getInstance().token.let { if (it.isSuccessful) it.result else null }
        // This uses the same key format as the category request.
        val key = NDKHelper.unimplementedStringFromJNI() + "///" + NDKHelper.code()
        apiClient.fetchRemote(token.toString(), key, remoteId)
            .enqueue(object : Callback<RemoteDataResponse> {
                override fun onResponse(call: Call<RemoteDataResponse>, response: Response<RemoteDataResponse>) {
                    // Clicks are re-enabled first, so an exception later in this callback can't
                    // leave the list locked.
                    clickEnabled = true
                    try {
                        if (progressDialog == null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        } else {
                            progressDialog!!.dismiss()
                        }
                        // The search bar is made visible again before the response is inspected.
                        searchLayout!!.visibility = View.VISIBLE
                        if (response.isSuccessful) {
                            if (response.body()!!.getResponseCode().equals("1", ignoreCase = true)) {
                                Log.e("TAG", "onResponse: data remoteData -=>" + response.body()!!.getData().getRemoteData())
                                Log.e(tag, "onResponse: remoteData JSONArray -=> \n " + NDKHelper.gethelp(response.body()!!.getData().getRemoteData()))

                                // The raw remote data passes through NDKHelper.gethelp and is then
                                // parsed as a JSONArray. If the result is not a JSON array, the
                                // parse throws and the catch shows the retry dialog.
                                var remoteDataJson = NDKHelper.gethelp(response.body()!!.getData().getRemoteData())
                                AppState.remoteDataArray = JSONArray(remoteDataJson)

                                // AppState.currentRemoteId receives the unprocessed getRemoteData
                                // string, not the parsed array.
                                AppState.currentRemoteId = response.body()!!.getData().getRemoteData()
                                Log.e(tag, "onResponse: remote_json_data-=-> "+AppState.currentRemoteId )
                                // bannerIndex becomes the number of array entries. For example, an
                                // array of 12 entries sets it to 12.
                                AppState.bannerIndex = AppState.remoteDataArray.length()
                                AppState.lastErrorCode = response.body()!!.getData().getErrorCode()
                                // AppState.isConnected chooses the exit path. When true, it is
                                // reset to false, the result is written to preferences and this
                                // screen finishes. When false, the next screen is started and this
                                // one stays on the back stack.
                                if (AppState.isConnected) {
                                    AppState.isConnected = false
                                    finish()
                                    // The stored values are the processed layout JSON, an empty
                                    // code, and the remote name.
                                    PreferenceStore.writeString(getActivity(), PreferenceStore.wifiLayoutJsonKey, NDKHelper.gethelp(response.body()!!.getData().getRemoteData()))
                                    PreferenceStore.writeString(getActivity(), PreferenceStore.wifiCodeKey, "")
                                    PreferenceStore.writeString(getActivity(), PreferenceStore.wifiRemoteNameKey, "" + remoteName)
                                    finish()
                                } else {
                                    // AppUtils.isContextValid picks between
                                    // RemoteLetsStartActivity and Remotelistactivity. Both get the
                                    // same "type" and "remote_name" extras.
                                    if (AppUtils.isContextValid(getActivity()!!)) {
                                        val i = Intent(getActivity(), RemoteLetsStartActivity::class.java)
                                        i.putExtra("type", "Wifi Device")
                                        i.putExtra("remote_name", remoteName)
                                        startActivity(i)
                                    } else {
                                        val i = Intent(getActivity(), Remotelistactivity::class.java)
                                        i.putExtra("type", "Wifi Device")
                                        i.putExtra("remote_name", remoteName)
                                        startActivity(i)
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), response.body()!!.getResponseMessage(), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()

                        if (AppState.savedRemotes.size > 0) searchLayout!!.visibility = View.VISIBLE else searchLayout!!.visibility = View.GONE

                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }

                        if (getActivity() != null) {
                            showRetryDialog(remoteId, remoteName, getString(R.string.network_error), getString(R.string.network_offline), "network")
                        }
                    }
                }

                // Clicks are re-enabled, dialogs are cleared, and a timeout or network retry
                // dialog is chosen by the same text test as in loadWifiBrands.
                override fun onFailure(call: Call<RemoteDataResponse>, t: Throwable) {
                    clickEnabled = true
                    try {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                    } catch (e1: Exception) {
                        progressDialog!!.dismiss()
                    }
                    if (AppState.savedRemotes.size > 0) searchLayout!!.visibility = View.VISIBLE else searchLayout!!.visibility = View.GONE

                    // The previous retry dialog is closed first, because showRetryDialog
                    // overwrites the alertDialog field with a new one.
                    if (getAlertDialog() != null && getAlertDialog()!!.isShowing()) {
                        getAlertDialog()!!.dismiss()
                    }
                    Log.d("FAILURE", "onFailure: " + t.localizedMessage)
                    Log.d("FAILURE", "onFailure: " + t.message)
                    Log.d("FAILURE", "onFailure: " + t.stackTrace)
                    if (t.toString().contains("connect timed out") || t.toString().contains("timeout")) {
                        showRetryDialog(remoteId, remoteName, getString(R.string.time_out), getString(R.string.connect_time_out), "timeout")
                    } else {

                        if (getActivity() != null) {
                            showRetryDialog(remoteId, remoteName, getString(R.string.network_error), getString(R.string.network_offline), "network")
                        }
                    }
                }
            })
    }

//error
    private fun showErrorDialog(btnPositive: String, message: String, title: String) {
        val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(btnPositive)
        alertDialog.setMessage(message)
        var cancelable = false
        // Only "network" makes the dialog cancelable. Any other value, such as "timeout", forces
        // the user to press Retry.
        if (title == "network"){
            cancelable = true
        }
        alertDialog.setCancelable(cancelable)
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry)) { dialog, which ->
            onBrandRetryClicked(this, dialog, which)
        }
        alertDialog.show()
    }

    //retry
    private fun showRetryDialog(remoteId: Int, remoteName: String, btnPositive: String, message: String, title: String) {
        val activity = getInstance()
        if (activity != null && !isFinishing()) {
            alertDialog = AlertDialog.Builder(activity).create()
            alertDialog!!.setTitle(btnPositive)
            alertDialog!!.setMessage(message)
            var cancelable = false
            if (title == "network") {
                cancelable = true
            }
            alertDialog!!.setCancelable(cancelable)
            alertDialog!!.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry)) { dialog, which ->
                onRemoteRetryClicked(this, remoteId, remoteName, dialog, which)

            }
            alertDialog!!.show()
        }
    }
    /**
     * When the screen was opened from a notification or from offline data, Back goes to the home
     * screen instead of the previous one.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra("isFromNotification", false)) {
            AppUtils.redirectToHome(this)
        } else if (intent.getBooleanExtra("isFromOfflineData", false)) {
            AppUtils.redirectToHome(this)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * instance is cleared only if it still points to this object, so a newer instance created
     * before this one is destroyed keeps its reference.
     */
    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is locked to portrait, and the keyboard stays hidden until the search field
        // is tapped.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        Log.e(tag, "onCreate:main_category_list_data-= > " + AppState.savedRemotes)

        // When the splash key is empty, the app is restarted and none of the setup below runs, so
        // the view fields and instance stay null.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this)
        } else {
        setContentView(R.layout.activity_select_ac_new)


        searchLayout = findViewById(R.id.ll_search)
        // The search bar is shown only when there are remotes to search.
        if (AppState.savedRemotes.size>0){
            searchLayout!!.visibility = View.VISIBLE
        }
        else{
 searchLayout!!.visibility = View.GONE
        }
        val backBtn = findViewById<ImageView>(R.id.id_back)
        val getMore = findViewById<LinearLayout>(R.id.get_more_ac_brands)
        // instance is set after the restart check, so it exists only on the normal path.
        instance = this@SelectWifiActivity
        // The "more" button is debounced. It shows a device-not-supported dialog only when
        // AppUtils.isContextValid returns false, and otherwise does nothing.
        findViewById<View>(R.id.id_more).setOnClickListener(object : DebouncedClickListener() {

            override fun onDebouncedClick(v: View) {
                if (!AppUtils.isContextValid(instance!!)){
                    val alertDialog: AlertDialog? = instance?.let { AlertDialog.Builder(it).create() }
                    alertDialog!!.setTitle(getString(R.string.device_not_supported))
                    alertDialog.setMessage(getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote))
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_), { dialog, which -> dismissDialog(dialog, which) })
                    alertDialog.show()
                }

            }

            private fun dismissDialog(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        })

        val txtTitle = findViewById<TextView>(R.id.header_select)
        txtTitle.text = getString(R.string.select_wifi_brand)
        backBtn.setOnClickListener { view -> onBackClicked(this@SelectWifiActivity, view) }
        listView = findViewById(R.id.listviewACBrand)
        noDataView = findViewById(R.id.nodata)
        searchEditText = findViewById(R.id.ed_search)
        crossButton = findViewById(R.id.id_cross)
        searchEditText!!.isCursorVisible = false
        // Without the notification extra, the list shows the remotes already in AppState. With it,
        // the list is fetched from the server.
        if (!intent.getBooleanExtra("isFromNotification", false)) {
            adapter = TvBrandAdapter(this, AppState.savedRemotes)
            listView!!.adapter = adapter
        } else {
            loadWifiBrands()
        }
        searchEditText!!.setOnClickListener { view -> onSearchClicked(this@SelectWifiActivity, view) }
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // The filter result replaces AppState.savedRemotes. While no adapter exists, the
                // list is left as it is.
                AppState.savedRemotes = adapter?.filter(charSequence.toString()) ?: AppState.savedRemotes
                // The cross button is visible only while the search text is non-empty.
                if (searchEditText!!.text.toString().equals("", ignoreCase = true)) {
                    crossButton!!.visibility = View.GONE
                } else {
                    crossButton!!.visibility = View.VISIBLE
                }
                // When the filter leaves no entries, the no-data text takes the list's place. For
                // example, a query that matches nothing hides the ListView.
                if (AppState.savedRemotes.size == 0) {
                    noDataView!!.visibility = View.VISIBLE
                    listView!!.visibility = View.GONE
                } else {
                    noDataView!!.visibility = View.GONE
                    listView!!.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        crossButton!!.setOnClickListener { view -> onClearClicked(this@SelectWifiActivity, view) }
        // Row taps go to onItemClicked, which is subject to the clickEnabled guard.
        listView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onItemClicked(this@SelectWifiActivity, parent, view, position, id) }
    }}
}
