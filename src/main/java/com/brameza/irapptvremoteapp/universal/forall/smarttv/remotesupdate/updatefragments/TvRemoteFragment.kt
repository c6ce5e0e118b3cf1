/*
 * Shows a TV remote page for one saved RecentRemote and sends a key's code when one of its buttons
 * is pressed. The factory puts the remote into the arguments under "param1", onCreate restores it,
 * and initData uses its index and database id to pick one JSON object of codes into remoteJson,
 * reading it only when the index lies below the array length. setupClickListeners sends power,
 * menu, mute, AV, volume, channel, navigation, colour and digit keys to onClick, which plays a
 * tick and hands the view and remoteJson to sendTvCode. The not-working link opens
 * RemoteNotWorkingActivity instead.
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
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendTvCode
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper

import infrared.transmitter.core.InfraredTransmitter

import org.json.JSONArray
import org.json.JSONObject

class TvRemoteFragment : BaseFragment() {
    /**
     * Filled only by onCreate from the "param1" argument; initData and the not-working link both
     * read it, so creation must go through newInstance or get.
     */
    lateinit var currRemoteData: RecentRemote
    lateinit var dbHelper: DatabaseManager
    private lateinit var transmitter: InfraredTransmitter
    /**
     * Null until initData finds a code object, and left null when the index is beyond the array;
     * onClick uses !! on it, so any key press then throws.
     */
    private var remoteJson: JSONObject? = null

    override fun getLayoutResId(): Int = R.layout.fragment_tv

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Expects the RecentRemote that newInstance stored; when arguments are missing the
            // lateinit stays unset and the next read of it throws.
            currRemoteData = it.getSerializable("param1") as RecentRemote
        }
    }

    override fun initData() {
        transmitter = InfraredTransmitter(getActivityContext())
        // The detected IR hardware type decides which transmitter createTransmitter builds, so
        // detection comes first.
        val type = transmitter.detectTransmitterType()
        transmitter.createTransmitter(type)
        com.obd.infrared.patterns.PatternAdapter(type)
        dbHelper = DatabaseManager(getActivityContext())

        val position = currRemoteData.remoteIndex
        // The same remoteIndex string serves as the array position once parsed and as the member
        // key as text; null fails at !!, non-digits throw NumberFormatException.
        val currPosition = Integer.parseInt(position!!)
        val getId = dbHelper.getRemoteDataId(currRemoteData.remoteId)

        // The string gethelp returns for this remote's database id is turned into a JSONArray
        // indexed by the remote's position.
        val jsonArray = JSONArray(NDKHelper.gethelp(getId))

        // Only a position below the array length is read, so a too-large index leaves remoteJson
        // null instead of throwing here; a missing key still makes getJSONObject throw
        // JSONException. Example: with three entries, index "3" is skipped and index "1" reads
        // element 1, member "1".
        if (currPosition < jsonArray.length() && jsonArray.getJSONObject(currPosition).getJSONObject(position) != null) {
            remoteJson = jsonArray.getJSONObject(currPosition).getJSONObject(position)
        }

    }

    override fun setupClickListeners() {
        // Debounced separately from the keys, this link plays no tick, sends no code, and passes
        // the remote's name as the "remoteName" extra.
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
        // Every key registered from here on shares onClick, where only the pressed view
        // distinguishes one key from another for sendTvCode.
        requireView().findViewById<ImageView>(ResourceIds.powerOnOff).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.menu_full).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.id_mute).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.buttonAV).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volume_UP).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volume_DOWN).setOnClickListener(this)
        //channel_UP
        requireView().findViewById<ImageView>(ResourceIds.channel_UP).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.channel_DOWN).setOnClickListener(this)


        requireView().findViewById<ImageView>(ResourceIds.Ok_Up).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_right).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.OK_Down).setOnClickListener(this)
        // The four colour keys are wired the same way as the navigation keys above.
        requireView().findViewById<ImageView>(ResourceIds.iv_red).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_green).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_blue).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_yellow).setOnClickListener(this)



        //num buttons
        requireView().findViewById<ImageView>(ResourceIds.button1).setOnClickListener(this)
        // Digits 1 to 9 and 0 all go to onClick; a digit missing from the layout would make
        // findViewById return null and this call throw.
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

    override fun onClick(view: View) {
        super.onClick(view)
        // Runs after super.onClick and before the code is sent, so each key gives its tick first.
        AppUtils.playTickSound(requireActivity())
        // remoteJson!! throws whenever initData left it null, for example when the index was
        // beyond the array.
        sendTvCode(view, remoteJson!!)
    }

    companion object Factory {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * Puts the remote under "param1", the key onCreate reads, so it is still there when
         * Android recreates the fragment.
         */
        fun newInstance(
            currRemote: RecentRemote
        ) =
            TvRemoteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
    }
}
