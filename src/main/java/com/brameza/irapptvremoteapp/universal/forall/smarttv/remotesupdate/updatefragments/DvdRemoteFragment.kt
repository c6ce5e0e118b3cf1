/*
 * Shows a DVD-player infrared remote for one saved remote and sends a code for each tapped key.
 * onCreate restores the RecentRemote from the "param1" argument. initData loads that remote's
 * stored data through DatabaseManager, runs it through NDKHelper.gethelp, parses it as a JSON
 * array and keeps one object in remoteJson. Both initData and onClick check remoteId first: when
 * it is null, no data is loaded and taps only write a log line.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.jdrodi.BaseFragment
import com.brameza.irapptvremoteapp.ResourceIds
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.activity.RemoteNotWorkingActivity
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendProjectorCode
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper
import infrared.transmitter.core.InfraredTransmitter
import org.json.JSONArray
import org.json.JSONObject

class DvdRemoteFragment : BaseFragment() {
    lateinit var currRemoteData: RecentRemote
    lateinit var dbHelper: DatabaseManager
    /**
     * This log tag is the class's simple name, and both null-remoteId branches use it.
     */
    private val tag = DvdRemoteFragment::class.java.simpleName
    private var transmitter: InfraredTransmitter? = null
    /**
     * Set only when initData finds a non-null remoteId. onClick tests remoteId rather than this
     * field, so the two checks must stay in step or remoteJson!! can throw.
     */
    private var remoteJson: JSONObject? = null

    /**
     * The not-working link has its own listener, opens RemoteNotWorkingActivity with the remote's
     * name as "remoteName", and sends no code. Every key image below routes to onClick.
     */
    override fun setupClickListeners() {
        requireView().findViewById<TextView>(ResourceIds.tvRemoteNotWorking)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onViewClicked(v: View) {
                    startActivity(
                        Intent(
                            mContext,
                            RemoteNotWorkingActivity::class.java
                        ).putExtra("remoteName", currRemoteData.remoteName)
                    )
                }
            })

        requireView().findViewById<ImageView>(ResourceIds.powerOnOff).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.menu_full).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.mute).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.eject).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_Up).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_right).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.OK_Down).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.back).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.backword).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.forward).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.next).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.stop).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.play).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.pause).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volUp).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volDown).setOnClickListener(this)
    }

    override fun initData() {
        transmitter = InfraredTransmitter(mContext)
        val type = transmitter!!.transmitterType
        transmitter!!.transmitterType = type
        val pattern = com.obd.infrared.patterns.PatternAdapter(type)

        dbHelper = DatabaseManager(mContext)
        // The index is converted before the remoteId check, so a null remoteIndex throws even when
        // remoteId is null. As a number it selects the array element, and as a string it is the
        // key inside it: "1" reads array[1]["1"].
        val remoteIndx = currRemoteData.remoteIndex!!.toInt()
        val remoteId = currRemoteData.remoteId
        if (remoteId != null) {
            val json = dbHelper.getRemoteDataId(remoteId)
            // Whatever NDKHelper.gethelp returns must be a JSON array, or JSONArray throws
            // JSONException.
            val jsonString = NDKHelper.gethelp(json)
            val array = JSONArray(jsonString)
            remoteJson = array.getJSONObject(remoteIndx).getJSONObject(currRemoteData.remoteIndex)
        } else {
            // With no remoteId, remoteJson stays null, so onClick repeats the same check before
            // using it.
            Log.i(tag, "initData: null")
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Guarding on remoteId keeps remoteJson!! from throwing when initData skipped loading. In
        // that case no tick plays either, and only a log line is written.
        if (currRemoteData.remoteId != null) {
            AppUtils.playTickSound(requireActivity())
            sendProjectorCode(view, remoteJson!!)
        } else {
            Log.i(tag, "onClick: null")
        }
    }

    companion object Factory {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * The remote goes into the arguments Bundle under "param1". The system can then recreate
         * the fragment with it, and onCreate reads it back with the same key.
         */
        fun newInstance(currRemote: RecentRemote): DvdRemoteFragment {
            return DvdRemoteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast throws if "param1" is missing or holds another type. With null arguments
            // the block is skipped, and any later read of currRemoteData throws.
            currRemoteData = it.getSerializable("param1") as RecentRemote
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_dvd

}
