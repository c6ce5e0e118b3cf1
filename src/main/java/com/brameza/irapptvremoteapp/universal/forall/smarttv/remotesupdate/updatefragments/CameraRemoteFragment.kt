/*
 * Shows a camera infrared remote for one saved remote, with a power key as its only code-sending
 * button. onCreate restores the RecentRemote from the "param1" argument. initData looks up that
 * remote's stored data through DatabaseManager, runs it through NDKHelper.gethelp and keeps one
 * JSON object from the parsed array. onClick plays a tick and passes the tapped view and that
 * object to sendProjectorCode.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments

import android.content.Intent
import android.os.Bundle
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

class CameraRemoteFragment : BaseFragment() {
    lateinit var currRemoteData: RecentRemote
    lateinit var dbHelper: DatabaseManager
    private var transmitter: InfraredTransmitter? = null
    /**
     * Stays null until initData sets it. onClick uses !! on it, so a press before then throws.
     */
    private var remoteJson: JSONObject? = null

    /**
     * Only two views are wired: the not-working link and the power image. The link opens
     * RemoteNotWorkingActivity with the remote's name instead of sending a code, while power goes
     * through onClick.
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

        requireView().findViewById<ImageView>(ResourceIds.power).setOnClickListener(this)
    }

    override fun initData() {
        transmitter = InfraredTransmitter(mContext)
        val type = transmitter!!.transmitterType
        transmitter!!.transmitterType = type
        val pattern = com.obd.infrared.patterns.PatternAdapter(type)
        dbHelper = DatabaseManager(mContext)

        // remoteIndex is used as an int to pick the array element and as a string key inside that
        // element, so "0" reads array[0]["0"]. A null index throws on !!, and non-numeric text
        // throws NumberFormatException.
        val remoteIndx = currRemoteData.remoteIndex!!.toInt()
        val remoteId = currRemoteData.remoteId
        val json = dbHelper.getRemoteDataId(remoteId)

        // The database result passes through NDKHelper.gethelp before parsing. If the output is
        // not a JSON array, JSONArray throws.
        val jsonString = NDKHelper.gethelp(json)
        val array = JSONArray(jsonString)
        remoteJson = array.getJSONObject(remoteIndx).getJSONObject(currRemoteData.remoteIndex)


    }

    override fun onClick(view: View) {
        super.onClick(view)
        AppUtils.playTickSound(requireActivity())
        // The tick plays before the code is sent, so it is heard even if the send then fails.
        sendProjectorCode(view, remoteJson!!)
    }

    companion object Factory {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * The remote is stored under "param1", the key onCreate reads back, so the two strings
         * must match.
         */
        fun newInstance(currRemote: RecentRemote): CameraRemoteFragment {
            return CameraRemoteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast throws if "param1" is absent or of another type. With null arguments the
            // block is skipped and currRemoteData stays unset.
            currRemoteData = it.getSerializable("param1") as RecentRemote
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLayoutResId(): Int = R.layout.fragment_camera
}
