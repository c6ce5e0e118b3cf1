/*
 * Shows a projector remote page for one saved RecentRemote and sends a key's code when a button is
 * pressed. The factory stores the remote in the arguments under "param1", onCreate reads it back,
 * and initData uses its index and id to load one JSON object of codes into remoteJson.
 * setupClickListeners routes the key images to onClick, which plays a tick and passes the pressed
 * view and remoteJson to sendProjectorCode. The not-working link instead opens
 * RemoteNotWorkingActivity with the remote's name.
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

class ProjectorRemoteFragment : BaseFragment() {
    /**
     * Set only in onCreate from the "param1" argument, and read by initData and the not-working
     * link, so the fragment must be built through newInstance or get.
     */
    lateinit var currRemoteData: RecentRemote
    lateinit var dbHelper: DatabaseManager
    private lateinit var transmitter: InfraredTransmitter
    /**
     * Stays null until initData finds the code object; onClick dereferences it with !!, so a press
     * before that has happened throws.
     */
    private var remoteJson: JSONObject? = null

    override fun getLayoutResId(): Int = R.layout.fragment_projector
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast expects a RecentRemote, as newInstance stores it; with no arguments the
            // lateinit stays unset and its first read throws.
            currRemoteData = it.getSerializable("param1") as RecentRemote
        }
    }

    override fun initData() {
        transmitter = InfraredTransmitter(getActivityContext())
        // The transmitter is built for whatever IR hardware type is detected on this device, so
        // detection has to come before createTransmitter.
        val type = transmitter.detectTransmitterType()
        transmitter.createTransmitter(type)
        com.obd.infrared.patterns.PatternAdapter(type)
        dbHelper = DatabaseManager(getActivityContext())

        val position = currRemoteData.remoteIndex
        // remoteIndex is a numeric string used twice, parsed here as the array position and kept
        // as text for the key below; a null index throws at !!, a non-numeric one throws
        // NumberFormatException.
        val currPosition = Integer.parseInt(position!!)
        val getId = dbHelper.getRemoteDataId(currRemoteData.remoteId)

        // The value gethelp returns for the database id of this remote becomes a JSONArray indexed
        // by the remote's position.
        val jsonArray = JSONArray(NDKHelper.gethelp(getId))

        val getJsonObject = jsonArray.getJSONObject(currPosition)
        // Example: remoteIndex "2" reads array element 2 and then its member named "2"; org.json
        // throws JSONException if that index or key is absent.
        remoteJson = getJsonObject.getJSONObject(position)

    }

    override fun setupClickListeners() {
        // The not-working link uses DebouncedClickListener instead of this fragment, so it plays
        // no tick and sends no code, and hands the remote's name on as the "remoteName" extra.
        requireView().findViewById<TextView>(ResourceIds.tvRemoteNotWorking)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onViewClicked(v: View) {
                    startActivity(
                        Intent(getActivityContext(), RemoteNotWorkingActivity::class.java).putExtra(
                            "remoteName",
                            currRemoteData.remoteName
                        )
                    )
                }
            })
        // These twelve key images all share onClick, and only the pressed view passed to
        // sendProjectorCode tells them apart there.
        requireView().findViewById<ImageView>(ResourceIds.powerOnOff).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.menu_full).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.ic_mute).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_Up).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_right).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.OK_Down).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.PageUp).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.PageDown).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volUp).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volDown).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Runs after super.onClick, so the tick sounds before the code is sent.
        AppUtils.playTickSound(requireActivity())
        sendProjectorCode(view, remoteJson!!)
    }

    companion object Factory {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * Storing the remote in the arguments under "param1", the key onCreate reads, keeps it
         * available when Android recreates the fragment.
         */
        fun newInstance(
            currRemote: RecentRemote
        ) =
            ProjectorRemoteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
    }
}
