/*
 * Shows one set-top-box remote page: onCreate reads a RecentRemote from the arguments, and
 * initData loads that remote's stored data through DatabaseManager and NDKHelper. initData then
 * keeps the selected JSON object in currentRemote and hides every on-screen key the JSON marks as
 * absent. Taps on the remaining keys all reach sendSetupCode with the tapped view and
 * currentRemote, either through onClick or through MyAdapter for the "extra" names shown in a
 * dialog. currRemoteData must be set before initData runs, and currentRemote must be set before
 * any key is tapped, because both are read without null checks.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.ResourceIds
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.activity.RemoteNotWorkingActivity
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendSetupCode
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment for one remote page. The BaseFragment hooks setupClickListeners, initData and
 * getLayoutResId supply its listeners, its data and its layout, and the class itself serves as the
 * click listener for most keys.
 */
class SetUpBoxFragment : com.example.jdrodi.BaseFragment() {

    companion object {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * Puts the remote under "param1", the same key onCreate reads back, so the two keys must
         * stay equal.
         */
        fun newInstance(currRemote: RecentRemote) =
            SetUpBoxFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
    }

    /**
     * Set only in onCreate, and only when arguments exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currRemoteData: RecentRemote

    /**
     * Assigned in initData, so it exists only after initData has run.
     */
    lateinit var dbHelper: DatabaseManager
    /**
     * Created and configured from the detected transmitter type in initData.
     */
    private var transmitter: com.obd.infrared.InfraRed? = null
    /**
     * The selected remote's button map; null until initData reaches its assignment. onClick,
     * showExtraDialog and MyAdapter all read it, and the first two use !!, so a tap before it is
     * set throws a NullPointerException.
     */
    private var currentRemote: JSONObject? = null

    /**
     * Nearly every key registers this fragment as listener, so its taps go through onClick; the
     * "remote not working" link and the extra key get their own handlers. id_back_btn and id_index
     * get no listener here.
     */
    override fun setupClickListeners() {

        // Debounced so repeated quick taps do not open the activity more than once; the remote
        // name travels as the "remoteName" extra.
        requireView().findViewById<TextView>(ResourceIds.tvRemoteNotWorking).setOnClickListener(object : DebouncedClickListener() {
            override fun onViewClicked(v: View) {
                startActivity(
                    Intent(getActivityContext(), RemoteNotWorkingActivity::class.java).putExtra(
                        "remoteName", currRemoteData.remoteName
                    )
                )
            }
        })

        requireView().findViewById<ImageView>(ResourceIds.powerOnOff).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.menu_full).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.id_mute).setOnClickListener(this)
        // The extra key sends no code itself; it opens a grid of the remote's named extra buttons.
        requireView().findViewById<ImageView>(ResourceIds.id_extra).setOnClickListener {
            showExtraDialog()
        }

        requireView().findViewById<ImageView>(ResourceIds.volume_UP).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volume_DOWN).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.channel_UP).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.channel_DOWN).setOnClickListener(this)

        requireView().findViewById<ImageView>(ResourceIds.Ok_Up).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_right).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.OK_Down).setOnClickListener(this)

        requireView().findViewById<ImageView>(ResourceIds.iv_red).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_green).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_blue).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_yellow).setOnClickListener(this)

        requireView().findViewById<ImageView>(ResourceIds.button1).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button2).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button3).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button4).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button5).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button6).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button7).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button8).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button9).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.button0).setOnClickListener(this)

    }

    /**
     * Sets up the IR transmitter and the database, picks the remote's JSON, stores it in
     * currentRemote, and then adjusts key visibility from it. Every view lookup uses
     * requireView(), so this must run while the fragment has a view.
     */
    override fun initData() {

        try {
            transmitter = com.obd.infrared.InfraRed(getActivityContext())
            // detect() chooses the transmitter type, and createTransmitter then builds the
            // transmitter for that type.
            val type = transmitter!!.detect()
            transmitter!!.createTransmitter(type)
            com.obd.infrared.patterns.PatternAdapter(type)
            dbHelper = DatabaseManager(getActivityContext())

            // remoteIndex is a string; a null value throws here, and non-numeric text throws
            // NumberFormatException, which the outer catch rethrows.
            val remoteIndex = currRemoteData.remoteIndex!!.toInt()


            val rawData = dbHelper.getRemoteDataId(currRemoteData.remoteId)

            // The stored data passes through NDKHelper.gethelp and the result is parsed as a JSON
            // array. The remote is nested twice: for remoteIndex "2" the code takes r[2] and then
            // that object's "2" key.
            var r = JSONArray(NDKHelper.gethelp(rawData))
            var remJson: JSONObject? = r.getJSONObject(remoteIndex)
            val currRemJson = remJson!!.getJSONObject(currRemoteData.remoteIndex)
            // Assigned before the visibility checks, so keys still send codes even if a check
            // below fails.
            currentRemote = currRemJson

            // A JSONException here is only printed, so the fragment keeps running, but every check
            // after the failing one is skipped and those keys stay visible.
            try {
                // With a "type" key the buttons are integer flags (0 = absent), otherwise string codes ("" = absent)
                if (currRemJson.has("type")) {

                    // Mute is hidden both when the key is missing and when its flag is 0.
                    if (currRemJson.has("mute")) {
                        if (currRemJson.getInt("mute") == 0) {
                            requireView().findViewById<ImageView>(ResourceIds.id_mute).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.id_mute).visibility =
                            View.GONE
                    }

                    if (currRemJson.has("menu")) {
                        if (currRemJson.getInt("menu") == 0) {
                            requireView().findViewById<ImageView>(ResourceIds.menu_full).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.menu_full).visibility =
                            View.GONE
                    }

                    // Even with integer flags, "extra" is read as a string, because it holds the
                    // comma-separated names that showExtraDialog lists.
                    if (currRemJson.has("extra")) {
                        if (currRemJson.getString("extra").equals("", ignoreCase = true)) {
                            requireView().findViewById<ImageView>(ResourceIds.id_extra).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.id_extra).visibility =
                            View.GONE
                    }

                    // All four arrows share one RelativeLayout, so any one direction flagged 0
                    // hides the whole pad; for example up=1, left=0 hides it. Unlike mute, a
                    // missing direction key leaves the pad visible.
                    if (currRemJson.has("up")) {
                        if (currRemJson.getInt("up") == 0)
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }


                    if (currRemJson.has("down")) {
                        if (currRemJson.getInt("down") == 0)
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }

                    if (currRemJson.has("left")) {
                        if (currRemJson.getInt("left") == 0)
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }

                    if (currRemJson.has("right")) {
                        if (currRemJson.getInt("right") == 0)
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }

                    // Without "raw" the back key is always made invisible. With "raw" it is hidden
                    // only when "exit" is 0 and "back" is missing or 0; a missing or nonzero
                    // "exit" leaves it visible. INVISIBLE keeps the key's space in the layout,
                    // unlike GONE.
                    if (currRemJson.has("raw")) {
                        if (currRemJson.has("exit")) {
                            if (currRemJson.getInt("exit") == 0) {
                                if (currRemJson.has("back")) {
                                    if (currRemJson.getInt("back") == 0) {
                                        requireView().findViewById<ImageView>(ResourceIds.id_back_btn).visibility =
                                            View.INVISIBLE
                                    }
                                } else
                                    requireView().findViewById<ImageView>(ResourceIds.id_back_btn).visibility =
                                        View.INVISIBLE
                            }
                        }
                    } else
                        requireView().findViewById<ImageView>(ResourceIds.id_back_btn).visibility =
                            View.INVISIBLE


                    // The index key is hidden and made non-clickable both when it is missing and
                    // when its flag is 0.
                    if (currRemJson.has("index")) {
                        if (currRemJson.getInt("index") == 0) {
                            requireView().findViewById<ImageView>(ResourceIds.id_index).visibility =
                                View.INVISIBLE
                            requireView().findViewById<ImageView>(ResourceIds.id_index).isClickable =
                                false

                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.id_index).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(ResourceIds.id_index).isClickable =
                            false
                    }
                    // Hides the colour row if any colour is 0. getInt throws when a colour key is
                    // missing, and the catch below then ends the checks. Because || stops at the
                    // first true test, blue=0 means the other colours are never read.
                    if (currRemJson.getInt("blue") == 0 || currRemJson.getInt("red") == 0 || currRemJson.getInt(
                            "green"
                        ) == 0 || currRemJson.getInt("yellow") == 0
                    ) {
                        requireView().findViewById<LinearLayout>(ResourceIds.id_extra_button).visibility =
                            View.GONE
                    }
                } else {
                    // Same rules as the flagged branch, with the empty string standing for an
                    // absent button.
                    if (currRemJson.has("mute")) {
                        if (currRemJson.getString("mute").equals("", ignoreCase = true)) {
                            requireView().findViewById<ImageView>(ResourceIds.id_mute).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.id_mute).visibility =
                            View.GONE
                    }

                    if (currRemJson.has("menu")) {
                        if (currRemJson.getString("menu").equals("", ignoreCase = true)) {
                            requireView().findViewById<ImageView>(ResourceIds.menu_full).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.menu_full).visibility =
                            View.GONE
                    }

                    if (currRemJson.has("extra")) {
                        if (currRemJson.getString("extra").equals("", ignoreCase = true)) {
                            requireView().findViewById<ImageView>(ResourceIds.id_extra).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.id_extra).visibility =
                            View.GONE
                    }

                    if (currRemJson.has("up")) {
                        if (currRemJson.getString("up").equals("", ignoreCase = true))
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }


                    if (currRemJson.has("down")) {
                        if (currRemJson.getString("down").equals("", ignoreCase = true))
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }

                    if (currRemJson.has("left")) {
                        if (currRemJson.getString("left").equals("", ignoreCase = true))
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }

                    if (currRemJson.has("right")) {
                        if (currRemJson.getString("right").equals("", ignoreCase = true))
                            requireView().findViewById<RelativeLayout>(ResourceIds.arrow_control).visibility =
                                View.GONE
                    }

                    // Same back-key rule as above: it is hidden unless "raw" is present, and with
                    // "raw" it is hidden only when "exit" is empty and "back" is missing or empty.
                    if (currRemJson.has("raw")) {
                        if (currRemJson.has("exit")) {
                            if (currRemJson.getString("exit").equals("", ignoreCase = true)) {
                                if (currRemJson.has("back")) {
                                    if (currRemJson.getString("back").equals("", ignoreCase = true)) {
                                        requireView().findViewById<ImageView>(ResourceIds.id_back_btn).visibility =
                                            View.INVISIBLE
                                    }
                                } else
                                    requireView().findViewById<ImageView>(ResourceIds.id_back_btn).visibility =
                                        View.INVISIBLE
                            }
                        }
                    } else
                        requireView().findViewById<ImageView>(ResourceIds.id_back_btn).visibility =
                            View.INVISIBLE


                    if (currRemJson.has("index")) {
                        if (currRemJson.getString("index").equals("", ignoreCase = true)) {
                            requireView().findViewById<ImageView>(ResourceIds.id_index).visibility =
                                View.INVISIBLE
                            requireView().findViewById<ImageView>(ResourceIds.id_index).isClickable =
                                false
                        }
                    } else {
                        requireView().findViewById<ImageView>(ResourceIds.id_index).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(ResourceIds.id_index).isClickable =
                            false
                    }
                    // getString also throws on a missing colour key, so a remote without, say,
                    // "yellow" skips this hide and every check after it.
                    if (currRemJson.getString("blue").equals(
                            "",
                            ignoreCase = true
                        ) || currRemJson.getString("red")
                            .equals("", ignoreCase = true) || currRemJson.getString("green")
                            .equals("", ignoreCase = true) || currRemJson.getString("yellow")
                            .equals("", ignoreCase = true)
                    ) {
                        requireView().findViewById<LinearLayout>(ResourceIds.id_extra_button).visibility =
                            View.GONE
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            // Rethrown, so failures outside the inner try, such as a bad index, unparsable data or
            // a missing nested object, reach the caller.
            throw e
        }

    }

    /**
     * Builds a title-less dialog whose grid lists the names in the remote's "extra" string, and
     * each grid cell sends the code stored under its name.
     */
    fun showExtraDialog() {
        val dialog = Dialog(getActivityContext())

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.extra_dialog)
        // A transparent window background lets only the layout's own drawing show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val extraGrid = dialog.findViewById<GridView>(R.id.gridview)


        val extraNames = ArrayList<String>()
        try {
            // If "extra" is missing or empty, the list stays empty and the dialog opens with an
            // empty grid.
            if (currentRemote != null && currentRemote!!.has("extra")) {

                if (!currentRemote!!.getString("extra").equals("", ignoreCase = true)) {
                    val str = currentRemote!!.getString("extra")
                    // Names are split on commas without trimming: "input,guide" gives two names,
                    // but "input, guide" gives " guide" with a leading space, which
                    // handleItemClick then looks up as a key exactly as written.
                    if (str.contains(",")) {
                        extraNames.clear()
                        extraNames.addAll(str.split(","))
                    } else {
                        extraNames.clear()
                        extraNames.add(str)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Throws if initData never set currentRemote, before the dialog is shown.
        extraGrid.adapter = MyAdapter(getActivityContext(), currentRemote!!, extraNames)

        dialog.show()
    }

    /**
     * The tapped view and the remote's JSON go to sendSetupCode after the tick sound.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        AppUtils.playTickSound(requireActivity())
        sendSetupCode(view, currentRemote!!)
    }

    /**
     * Restores the remote passed through newInstance. With no arguments, currRemoteData stays
     * unset; with arguments that lack "param1", the cast of null fails here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
             currRemoteData = it.getSerializable("param1") as RecentRemote

        }


    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_setup_box
    }

    /**
     * Grid adapter for the extra names; it holds the same JSON object that the fragment stores in
     * currentRemote, so each name is looked up in that map when tapped.
     */
    class MyAdapter(private val mContext: Context, private val currentRemote: JSONObject, private var stringArrayList: ArrayList<String>) : BaseAdapter() {

        override fun getCount(): Int {
            return this.stringArrayList.size
        }

        override fun getItem(i: Int): Any {
            return this.stringArrayList[i]
        }

        /**
         * Every item reports id 0, and no code in this file reads the ids.
         */
        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * Reuses recycled cells through a view holder kept in the view's tag. The click listener
         * is replaced on each bind, so a reused cell always sends the name it currently shows.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            var view = view
            var myViewHolder: MyViewHolder

            if (view == null) {
                val inflate = this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflate.inflate(R.layout.extra_grid_item, viewGroup, false)
                myViewHolder = MyViewHolder(view)
                view!!.tag = myViewHolder
            } else {
                myViewHolder = view.tag as MyViewHolder
            }

            myViewHolder.txtName.text = this.stringArrayList[i]
            // The name is stored both as the text and as the tag of the TextView that is handed to
            // sendSetupCode.
            myViewHolder.txtName.tag = this.stringArrayList[i]

            myViewHolder.txtName.setOnClickListener {
                handleItemClick(myViewHolder.txtName)
            }

            return view!!
        }

        /**
         * Runs the IR support check first, then sends a code only when the JSON has a key exactly
         * equal to the shown name. Exceptions are printed rather than thrown. The cast requires
         * mContext to be an Activity, which the fragment's getActivityContext() supplies.
         */
        private fun handleItemClick(txtName: TextView) {
            AppState.checkIrSupport(mContext as Activity)
            try {
                if (this.currentRemote.has(txtName.text.toString())) {
                    AppUtils.playTickSound(this.mContext)

                   sendSetupCode(txtName, this.currentRemote)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Caches the cell's TextView so recycled cells skip the findViewById lookup.
         */
        private inner class MyViewHolder(item: View) {

            val txtName: TextView = item.findViewById<View>(R.id.txt_name) as TextView

        }

    }

}
