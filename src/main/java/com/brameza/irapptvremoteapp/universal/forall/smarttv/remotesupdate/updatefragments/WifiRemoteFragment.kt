/*
 * Shows the page for one saved RecentRemote whose keys are sent through sendFanCode, loading its
 * code object from a JSON array. The factory stores the remote under "param1", onCreate restores
 * it, and initData uses its index and database id to select remoteJson. setupClickListeners
 * connects power, home, menu, navigation, volume and back keys to onClick, then a debounced
 * not-working link that opens RemoteNotWorkingActivity. onClick plays a tick and passes the
 * pressed view with remoteJson on.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.jdrodi.BaseFragment
import com.brameza.irapptvremoteapp.ResourceIds
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.activity.RemoteNotWorkingActivity
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendFanCode
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper

import infrared.transmitter.core.InfraredTransmitter

import org.json.JSONArray
import org.json.JSONObject

class WifiRemoteFragment : BaseFragment(), View.OnClickListener {
    lateinit var dbHelper: DatabaseManager
    lateinit var currRemoteData: RecentRemote
    private lateinit var transmitter: InfraredTransmitter
    /**
     * Filled by initData and dereferenced with !! in onClick, so a key press before a successful
     * initData throws.
     */
    private var remoteJson: JSONObject? = null

    override fun getLayoutResId(): Int = R.layout.fragment_wifi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Expects the RecentRemote stored by newInstance; without arguments both
            // currRemoteData reads in initData and the not-working link throw.
            currRemoteData = it.getSerializable("param1") as RecentRemote
        }
    }

    override fun initData() {
        transmitter = InfraredTransmitter(getActivityContext())
        val type = transmitter.detectTransmitterType()
        transmitter.createTransmitter(type)
        com.obd.infrared.patterns.PatternAdapter(type)
        dbHelper = DatabaseManager(getActivityContext())

        val position = currRemoteData.remoteIndex
        // remoteIndex must be a non-null numeric string: it is parsed as the array position and
        // also used unchanged as the member key.
        val currPosition = Integer.parseInt(position!!)
        val getId = dbHelper.getRemoteDataId(currRemoteData.remoteId)

        val jsonArray = JSONArray(NDKHelper.gethelp(getId))

        val getJsonObject = jsonArray.getJSONObject(currPosition)
        // Example: index "0" reads element 0 and then its member "0"; a missing index or key
        // throws JSONException and remoteJson stays null.
        remoteJson = getJsonObject.getJSONObject(position)

    }

    override fun setupClickListeners() {
        requireView().findViewById<ImageView>(ResourceIds.id_power).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.id_home).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.id_menu).setOnClickListener(this)


        requireView().findViewById<ImageView>(ResourceIds.Ok_Up).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_left).setOnClickListener(this)
        // The centre key is looked up as a Button, unlike the other keys, yet shares the same
        // onClick.
        requireView().findViewById<Button>(ResourceIds.Ok).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_right).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.OK_Down).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volUp).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volDown).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.back_reset).setOnClickListener(this)

        // Registered after the keys and debounced, this link sends no code and gives the remote's
        // name as the "remoteName" extra.
        requireView().findViewById<TextView>(ResourceIds.tvRemoteNotWorking).setOnClickListener(object: DebouncedClickListener() {
            override fun onViewClicked(v: View) {
                startActivity(
                    Intent(getActivityContext(), RemoteNotWorkingActivity::class.java).putExtra("remoteName",
                        currRemoteData.remoteName))
            }
        })


    }
    /**
     * Shares one handler for every key: super.onClick first, then the tick, then sendFanCode with
     * the pressed view and remoteJson.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        AppUtils.playTickSound(requireActivity())
        sendFanCode(view, remoteJson!!)
    }

    companion object Factory {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * Storing the remote under "param1" matches the key onCreate reads and keeps it across
         * fragment recreation.
         */
        fun newInstance(
            currRemote: RecentRemote
        ) =
            WifiRemoteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
    }

}
