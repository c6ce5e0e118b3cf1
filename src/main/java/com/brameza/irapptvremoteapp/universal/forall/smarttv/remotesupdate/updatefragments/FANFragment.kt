/*
 * Shows an infrared fan remote for one saved remote and sends fan codes from its buttons. onCreate
 * reads the RecentRemote that newInstance placed in the arguments. initData then loads that
 * remote's JSON object from the database, gathers the keys that have no fixed button into
 * fanOptions, builds the bottom sheet that lists them, and sets up the ads. Fixed buttons route to
 * the fragment's onClick, while the sheet's grid buttons carry their key as the view tag and route
 * to the sheet's onClick; both paths end in sendFanCode with remoteJson. remoteJson, fanOptions
 * and the sheet are only usable after initData has run.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.app.ads.helper.InterstitialAdHelper
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.appcenter.ui.AppUtils.isNetworkAvailable
import com.example.jdrodi.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obd.infrared.transmit.TransmitterType
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.activity.RemoteNotWorkingActivity
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendFanCode
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper
import infrared.transmitter.core.InfraredTransmitter
import org.json.JSONArray
import org.json.JSONObject

class FANFragment : BaseFragment() {
    lateinit var currRemoteData: RecentRemote
    lateinit var dbHelper: DatabaseManager
    /**
     * Set once in initData; the click handlers dereference it with !!, so a click before initData
     * would throw.
     */
    var remoteJson: JSONObject? = null
        private set
    var vibrator: Vibrator? = null
        private set
    private lateinit var transmitter: InfraredTransmitter
    lateinit var listSheetBottomSheetDialog: ListSheetDialog
    /**
     * Key and raw-value pairs for the keys without a dedicated button; the sheet's adapter holds
     * this same list.
     */
    var fanOptions: ArrayList<Pair<String, String>>? = null
        private set

    companion object {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * Stores the remote under "param1", which onCreate reads back, so RecentRemote must be
         * Serializable for putSerializable to accept it.
         */
        fun newInstance(currRemote: RecentRemote) =
            FANFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
    }

    /**
     * Opens the sheet only when initData found at least one extra key, so an empty list shows
     * nothing.
     */
    private fun onExtraClicked(view: View) {
        if (fanOptions!!.size > 0)
            listSheetBottomSheetDialog.show()
    }

    override fun setupClickListeners() {
        // The debounced listener opens the troubleshooting screen and passes the remote's name
        // under "remoteName".
        requireView().findViewById<TextView>(R.id.tvRemoteNotWorking).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onViewClicked(v: View) {
                startActivity(
                    Intent(hostActivity, RemoteNotWorkingActivity::class.java)
                        .putExtra(
                            "remoteName",
                            currRemoteData.remoteName
                        )
                )
            }
        })
        // These views share the fragment's onClick, which sends a code for whichever view was
        // pressed through sendFanCode.
        requireView().findViewById<ImageView>(R.id.powerOnOff).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.id_timer).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.id_speed).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.id_extra).setOnClickListener {
            onExtraClicked(it)
        }
        requireView().findViewById<TextView>(R.id.sleep).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.oscillation).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.normal).setOnClickListener(this)
    }

    override fun initData() {
        fanOptions = arrayListOf()
        transmitter = InfraredTransmitter(hostActivity)
        val transType: TransmitterType = transmitter.transmitterType
        transmitter.transmitterType = transType
        com.obd.infrared.patterns.PatternAdapter(transType)
        dbHelper = DatabaseManager(hostActivity)
        // remoteIndex must be non-null and a decimal integer string, otherwise the !! or toInt
        // throws.
        val remoteIndex = currRemoteData.remoteIndex!!
        val remoteIndex1 = remoteIndex.toInt()

        // The stored data is passed through NDKHelper.gethelp and parsed as an array. The same
        // index picks both the array element and the key inside it: index "2" reads element 2,
        // then its field "2".
        remoteJson = JSONArray(NDKHelper.gethelp(dbHelper.getRemoteDataId(currRemoteData.remoteId)))
            .getJSONObject(remoteIndex1).getJSONObject(remoteIndex)
        // The sheet is built before fanOptions is filled, but the adapter keeps the list
        // reference, so the entries added below are still listed.
        listSheetBottomSheetDialog = ListSheetDialog(hostActivity)

        // Key/value pairs are read from the JSON text rather than through the JSON API: braces are
        // removed and the text is cut at every comma, so each piece is one "key":value entry.
        val lines =
            remoteJson.toString().replace("{", "")
                .replace("}", "").split(",")

        // Keys that have their own button on the screen are left out of the extra list
        for (line in lines) {
            // parts[0] keeps its quotes, which is why the filter compares against quoted names.
            // parts[1] keeps the value's quotes too and holds only the text between the first and
            // second colon, so "swing":"A1" becomes Pair(swing, "A1") with the quotes still around
            // A1.
            val parts = line.split(":")
            if (parts[0] != "\"id\"" &&
                parts[0] != "\"power\"" &&
                parts[0] != "\"timer\"" &&
                parts[0] != "\"oscillation\"" &&
                parts[0] != "\"sleep\"" &&
                parts[0] != "\"speed\"" &&
                parts[0] != "\"normal\"" &&
                parts[0] != "\"end\""
            ) {
                fanOptions!!.add(Pair(parts[0].replace("\"", ""), parts[1]))
            }
        }

        // The interstitial is preloaded with an empty callback so it is ready later; nothing is
        // shown here.
        if (AppState.isAdEnabled(hostActivity)) {
            InterstitialAdHelper.loadInterstitialAd(hostActivity, false) {}
        }
        // The native container depends on the ad setting alone, while the placeholder inside it
        // also needs a network connection.
        if (AppState.isAdEnabled(hostActivity)) {
            requireView().findViewById<LinearLayout>(R.id.ln_native).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ln_native).visibility = View.GONE
        }
        if (AppState.isAdEnabled(hostActivity) && isNetworkAvailable(hostActivity)) {
            NativeAdvancedModelHelper(hostActivity).loadNativeAdvancedAd(
                NativeAdsSize.Big,
                requireView().findViewById<FrameLayout>(R.id.fl_adplaceholder),
                null,
                true,
                false,
                {},
                {}
            )
            requireView().findViewById<View>(R.id.fl_adplaceholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.fl_adplaceholder).visibility = View.GONE
        }
    }

    /**
     * Shared handler for the fixed buttons; it plays the tick sound before sending, and
     * sendFanCode picks the code from the clicked view.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        AppUtils.playTickSound(requireActivity())
        sendFanCode(view, remoteJson!!)
    }

    /**
     * currRemoteData is lateinit; if the arguments are missing it stays unset, and the first read
     * in initData throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            currRemoteData = it.getSerializable("param1") as RecentRemote
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_fan
    }

    /**
     * Bottom sheet with a three-column grid of buttons, one per fanOptions entry; it can be
     * dismissed by the back key or by a touch outside.
     */
    inner class ListSheetDialog(fContext: Activity) :
        BottomSheetDialog(fContext), View.OnClickListener {
        private val activity: Activity
        private val recyclerView: RecyclerView

        init {
            activity = fContext
            val bottomSheetView = layoutInflater.inflate(R.layout.dialog_fan_item, null)
            setContentView(bottomSheetView)

            setCancelable(true)
            setCanceledOnTouchOutside(true)

            recyclerView = bottomSheetView.findViewById(R.id.rv_Fan)
            recyclerView.layoutManager = GridLayoutManager(activity, 3)
            // Must match the GridLayoutManager's column count so that the decoration spaces the
            // same columns.
            val spanCount = 3
            val spacing = activity.resources.getDimensionPixelSize(R.dimen._10sdp)
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    spacing,
                    true
                )
            )
            recyclerView.adapter = ItemAdapter(activity, fanOptions)
        }

        override fun cancel() {
            super.cancel()
        }

        override fun onBackPressed() {
            super.onBackPressed()
            cancel()
        }

        /**
         * Receives clicks from every grid button, since each ItemViewHolder registers this dialog
         * as its listener. The view's tag is the JSON key set in onBindViewHolder, and a code is
         * sent only if that key exists with a non-empty value. Any exception, including a null
         * view, is printed rather than propagated.
         */
        override fun onClick(view: View?) {
            AppState.checkIrSupport(hostActivity)
            AppUtils.playTickSound(activity)
            try {
                if (remoteJson!!.has(view!!.tag.toString())) {
                    if (!remoteJson!!.getString(view.tag.toString()).equals("", ignoreCase = true)) {
                        vibrator?.vibrate(100)
                        Log.e("FANREMOTE", "onClick: currentRemote $remoteJson")
                        Log.e("FANREMOTE", "onClick: has(type) ${remoteJson!!.has("type")}")
                        sendFanCode(view, remoteJson!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        inner class ItemAdapter(
            fContext: Activity,
            b: ArrayList<Pair<String, String>>?
        ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

            val activity: Activity
            private val items: ArrayList<Pair<String, String>>?

            init {
                activity = fContext
                items = b
            }

            inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
                View.OnClickListener {
                val button: Button? = itemView.findViewById(R.id.buttonListItem)

                init {
                    // Registers the enclosing dialog, not this holder, as the button's click
                    // listener.
                    button!!.setOnClickListener(this@ListSheetDialog)
                }

                /**
                 * Applies the same check as the dialog's onClick: it sends only for a tag key
                 * present in remoteJson with a non-empty value.
                 */
                override fun onClick(view: View?) {
                    AppState.checkIrSupport(activity)
                    AppUtils.playTickSound(activity)
                    try {
                        if (remoteJson!!.has(view!!.tag.toString())) {
                            if (!remoteJson!!.getString(view.tag.toString()).equals("", ignoreCase = true)) {
                                vibrator?.vibrate(100)
                                Log.e("FANREMOTE", "onClick: currentRemote $remoteJson")
                                Log.e("FANREMOTE", "onClick: has(type) ${remoteJson!!.has("type")}")
                                sendFanCode(view, remoteJson!!)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * The label and the tag are both the key; the tag is what the click handler looks up
             * in remoteJson.
             */
            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.button!!.text = items!![position].first
                holder.button!!.tag = items!![position].first
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.list_item_fan, parent, false)
                return ItemViewHolder(itemView)
            }

            /**
             * items is the fanOptions list that initData creates before building the dialog, so
             * the !! holds once the adapter exists.
             */
            override fun getItemCount(): Int = items!!.size
        }

        /**
         * onDialogShown runs after the sheet becomes visible and has an empty body.
         */
        override fun show() {
            super.show()
            onDialogShown()
        }

        private fun onDialogShown() {
        }
    }
}
