/*
 * Shows an AVR infrared remote screen for one saved remote and sends a code for each tapped key.
 * onCreate reads the RecentRemote from the "param1" argument into currRemoteData. initData then
 * loads that remote's stored data through DatabaseManager, runs it through NDKHelper.gethelp,
 * parses the result as a JSON array and keeps one object in remoteJson. setupClickListeners points
 * each key image at onClick, which plays a tick and passes the tapped view and remoteJson to
 * sendProjectorCode. initData and the key handler both need onCreate to have set currRemoteData
 * first.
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

class AvrRemoteFragment : BaseFragment() {
    /**
     * Only onCreate sets this, from the "param1" argument. Because it is lateinit, reading it
     * before then, or when no arguments were supplied, throws.
     */
    lateinit var currRemoteData: RecentRemote
    private var transmitter: InfraredTransmitter? = null
    /**
     * Holds the selected remote's code object and stays null until initData fills it. onClick
     * forces it with !!, so a tap before initData has finished throws.
     */
    private var remoteJson: JSONObject? = null
    lateinit var dbHelper: DatabaseManager

    companion object Factory {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * The remote goes into the arguments Bundle rather than a field. The system can then
         * recreate the fragment with the same Bundle, and onCreate reads the remote back under the
         * same "param1" key.
         */
        fun newInstance(currRemote: RecentRemote): AvrRemoteFragment {
            return AvrRemoteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param1", currRemote)
                }
            }
        }
    }

    /**
     * The not-working link has its own listener, so it sends no infrared code and plays no tick.
     * It opens RemoteNotWorkingActivity with the remote's name as the "remoteName" extra.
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

        // Every key image below shares this fragment's onClick, so the tapped view is the only
        // thing handed on that tells the keys apart.
        requireView().findViewById<ImageView>(ResourceIds.powerOnOff).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_mute).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.channel_UP).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.channel_DOWN).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_Up).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.Ok_right).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.OK_Down).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volume_UP).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.volume_DOWN).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.iv_previous).setOnClickListener(this)
        requireView().findViewById<ImageView>(ResourceIds.reverse).setOnClickListener(this)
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
        var type = transmitter!!.transmitterType
        transmitter!!.transmitterType = type
        val pattern = com.obd.infrared.patterns.PatternAdapter(type)
        dbHelper = DatabaseManager(mContext)
        // remoteIndex is used twice: as a number it picks the array element, and as the original
        // string it is the key inside that element. A remoteIndex of "2" reads array[2]["2"]. A
        // null remoteIndex throws on !!, and text that is not a whole number throws
        // NumberFormatException.
        val remoteIndx = currRemoteData.remoteIndex!!.toInt()
        val remoteId = currRemoteData.remoteId
        val json = dbHelper.getRemoteDataId(remoteId)
        // The database result is not parsed directly. Whatever NDKHelper.gethelp returns must be a
        // JSON array, or JSONArray throws JSONException.
        val jsonString = NDKHelper.gethelp(json)
        val array = JSONArray(jsonString)
        remoteJson = array.getJSONObject(remoteIndx).getJSONObject(currRemoteData.remoteIndex)
    }

    override fun onClick(view: View) {
        // The base handler runs first. The tick then plays before the send, so the sound is heard
        // even if sending fails.
        super.onClick(view)
        AppUtils.playTickSound(requireActivity())
        sendProjectorCode(view, remoteJson!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast throws if "param1" is missing or holds another type. When arguments is null
            // the block is skipped and currRemoteData stays unset.
            currRemoteData = it.getSerializable("param1") as RecentRemote
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_avr


}
