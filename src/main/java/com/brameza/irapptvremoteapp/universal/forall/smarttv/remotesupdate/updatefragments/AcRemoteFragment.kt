/*
 * Runs an air-conditioner remote screen. Six image buttons send their touches to onTouch, which on
 * ACTION_DOWN toggles power or, only while power is on, steps the mode, fan speed, swing or
 * temperature. initData loads one remote's JSON object from the database. For objects that hold
 * both "raw" and "type", it also reads the temperature range and builds the fan, swing and mode
 * option lists from the keys whose values are not empty. Each step method keeps a counter in a
 * field and picks one of four paths by the remote's keys. Raw with type sends the stored code for
 * the option name through transmitRawCode, while raw alone, json and the rest pass a command name
 * to sendAcCode. Counters, temperature and the two code-name parts are shared fields that persist
 * across presses, and powerOn resets only some of them.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.obd.infrared.transmit.TransmitterType
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.activity.RemoteNotWorkingActivity
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendAcCode
import com.brameza.irapptvremoteapp.aaKhichdi.remote.transmitRawCode
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper
import android.widget.ImageView
import android.widget.TextView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Listens to touches rather than clicks, so each button acts as soon as it is pressed down.
 */
class AcRemoteFragment : com.example.jdrodi.BaseFragment(), View.OnTouchListener {
    /**
     * Stays null until initData() parses the remote. Each cycle method checks it, but powerOn and
     * powerOff dereference it with !! and no catch.
     */
    private var currentRemote: JSONObject? = null
    private var transmitter: com.obd.infrared.InfraRed? = null
    /**
     * Power state as shown on screen only. It starts false, so the first press on id_power calls
     * powerOn, and onTouch ignores the other buttons while it is false.
     */
    private var isPowerOn = false
    /**
     * Step counters for mode, fan and swing. Each cycle method increments its counter before
     * choosing, so the value after the increment picks the option. On the raw-with-type path it is
     * an index into the option list; on the other paths it is a step number that wraps to 0 at the
     * last step.
     */
    private var counterMode = 0
    private var counterFan = 0
    private var counterSwing = 0
    /**
     * The defaults 18 and 30 hold unless initData reads "min Temp" and "max Temp" from a raw
     * remote with type. counterTemp starts at 26, and powerOn sets it back to 26 without checking
     * that range.
     */
    private var minTemp = 18
    private var maxTemp = 30
    private var counterTemp = 26
    /**
     * Filled only by initData for raw remotes with type, in a fixed order. Each entry is both the
     * text shown and the key whose string is sent. Entries are only ever appended.
     */
    private val fanOpt = ArrayList<String>()
    private val swingOpt = ArrayList<String>()
    private val modeOpt = ArrayList<String>()
    /**
     * Command names passed to sendAcCode on the paths that have no stored option list.
     */
    private val modeCool = "Cool"
    private val modeDry = "Dry"
    private val modeHeat = "Heat"
    private val modeFan = "Fan"
    private val modeAuto = "Auto"
    private val fanLow = "Fan Low"
    private val fanMedium = "Fan Medium"
    private val fanHigh = "Fan High"
    private val fanAuto = "Fan Auto"
    private val tempDown = "Temp Down"
    private val tempUp = "Temp Up"
    private val swingOff = "Swing Off"
    private val swingOn = "Swing On"
    private val swing1 = "Swing 1"
    private val swing2 = "Swing 2"
    /**
     * For json remotes the command name is tempUnitPrefix + counterTemp + protocolSuffix, so "C" +
     * 24 + "F3" gives "C24F3". cycleMode sets the prefix and cycleFanSpeed the suffix, and both
     * keep their values across power off and on.
     */
    private var tempUnitPrefix = "C"
    private var protocolSuffix = "F1"
    /**
     * Read from the fragment arguments in onCreate. remoteIndex and remoteId select the JSON in
     * initData, and remoteName is passed to RemoteNotWorkingActivity.
     */
    lateinit var currRemoteData: RecentRemote
    lateinit var dbHelper: DatabaseManager
    // The views of fragment_ac, looked up by id in the fragment's view.
    private val id_power: ImageView get() = requireView().findViewById(R.id.id_power)
    private val id_tempture_up: ImageView get() = requireView().findViewById(R.id.id_tempture_up)
    private val id_tempture_down: ImageView get() = requireView().findViewById(R.id.id_tempture_down)
    private val id_mode: ImageView get() = requireView().findViewById(R.id.id_mode)
    private val id_speed: ImageView get() = requireView().findViewById(R.id.id_speed)
    private val id_swing: ImageView get() = requireView().findViewById(R.id.id_swing)
    private val temp_updown_img: ImageView get() = requireView().findViewById(R.id.temp_updown_img)
    private val id_mode_view: TextView get() = requireView().findViewById(R.id.id_mode_view)
    private val id_speed_view: TextView get() = requireView().findViewById(R.id.id_speed_view)
    private val id_swing_view: TextView get() = requireView().findViewById(R.id.id_swing_view)
    private val id_tempture: TextView get() = requireView().findViewById(R.id.id_tempture)
    private val layout_off: View get() = requireView().findViewById(R.id.layout_off)
    private val tvRemoteNotWorking: TextView get() = requireView().findViewById(R.id.tvRemoteNotWorking)
    override fun getLayoutResId(): Int = R.layout.fragment_ac
    /**
     * Steps the mode and sends the matching command. Any exception is caught and printed; because
     * the text is set after the send, a failed step changes only the counter.
     */
    private fun cycleMode() {
        try {
            if (currentRemote != null) {
                counterMode++
                if (currentRemote!!.has("raw")
                    && currentRemote!!.has("type")
                ) {
                    // Wraps past the last option. With modeOpt = [Cool, Heat, Auto] and
                    // counterMode 0 after powerOn, presses give 1 Heat, then 2 Auto, then 3 > 2
                    // resets to 0 Cool. An empty list fails on index 0; the exception is caught
                    // and nothing is sent.
                    if (counterMode > modeOpt.size - 1) counterMode = 0
                    // Sends the string stored in the remote under the option's own name.
                    transmitRawCode(
                        getActivityContext(),
                        currentRemote!!.getString(
                            modeOpt[counterMode]
                        )
                    )
                    id_mode_view.text = modeOpt[counterMode]
                    return
                }
                // Raw remotes without type have three steps: 2 gives Heat, 3 gives Auto and resets
                // to 0, and any other value keeps Cool. powerOn leaves counterMode at 1, so the
                // first press sends Heat.
                if (currentRemote!!.has("raw")) {
                    var currMode = modeCool
                    if (counterMode == 2) currMode = modeHeat
                    if (counterMode == 3) {
                        currMode = modeAuto
                        counterMode = 0
                    }
                    sendAcCode(getActivityContext(), currentRemote!!, currMode)
                    id_mode_view.text = currMode
                } else if (currentRemote!!.has("json")) {
                    var currMode = modeCool
                    if (counterMode == 1) tempUnitPrefix = "C"
                    if (counterMode == 2) {
                        tempUnitPrefix = "H"
                        currMode = modeHeat
                        counterMode = 0
                    }
                    sendAcCode(
                        getActivityContext(),
                        currentRemote!!,
                        tempUnitPrefix + counterTemp + protocolSuffix
                    )
                    id_mode_view.text = currMode
                } else {
                    var currMode = modeCool
                    if (counterMode == 2) currMode = modeDry
                    if (counterMode == 3) currMode = modeFan
                    if (counterMode == 4) currMode = modeHeat
                    if (counterMode == 5) {
                        currMode = modeAuto
                        counterMode = 0
                    }
                    sendAcCode(getActivityContext(), currentRemote!!, currMode)
                    id_mode_view.text = currMode
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Steps the fan speed the same way cycleMode steps the mode, using fanOpt, the four fan names
     * and, for json remotes, the code-name suffix.
     */
    private fun cycleFanSpeed() {
        try {
            if (currentRemote != null) {
                counterFan++
                if (currentRemote!!.has("raw")
                    && currentRemote!!.has("type")
                ) {
                    // With fanOpt = [Fan Auto, Fan Low, Fan Medium, Fan High], powerOn sets
                    // counterFan to 2. Presses then give 3 Fan High, and 4 > 3 wraps to 0 Fan
                    // Auto.
                    if (counterFan > fanOpt.size - 1) counterFan = 0
                    transmitRawCode(
                        getActivityContext(),
                        currentRemote!!.getString(
                            fanOpt[counterFan]
                        )
                    )
                    id_speed_view.text = fanOpt[counterFan]
                    return
                } else if (currentRemote!!.has("raw")
                    && !currentRemote!!.has("type")
                ) {
                    // Four steps: 2 Medium, 3 High, and 4 Auto with a reset; any other value gives
                    // Low. powerOn shows Fan Medium but sets counterFan only for raw remotes with
                    // type, so here the counter keeps its last value; from 0 the first press sends
                    // Fan Low.
                    var currFanSpeed = fanLow
                    if (counterFan == 2) currFanSpeed = fanMedium
                    if (counterFan == 3) currFanSpeed = fanHigh
                    if (counterFan == 4) {
                        currFanSpeed = fanAuto
                        counterFan = 0
                    }
                    sendAcCode(getActivityContext(), currentRemote!!, currFanSpeed)
                    id_speed_view.text = currFanSpeed
                    return
                } else if (currentRemote!!.has("json")) {
                    var currFanSpeed = fanLow
                    if (counterFan == 1) protocolSuffix = "F1"
                    if (counterFan == 2) {
                        protocolSuffix = "F2"
                        currFanSpeed = fanMedium
                    }
                    if (counterFan == 3) {
                        protocolSuffix = "F3"
                        currFanSpeed = fanHigh
                    }
                    if (counterFan == 4) {
                        protocolSuffix = "F4"
                        currFanSpeed = fanAuto
                        counterFan = 0
                    }
                    sendAcCode(
                        getActivityContext(),
                        currentRemote!!,
                        tempUnitPrefix + counterTemp + protocolSuffix
                    )
                    id_speed_view.text = currFanSpeed
                } else {
                    var currFanSpeed = fanLow
                    if (counterFan == 2) currFanSpeed = fanMedium
                    if (counterFan == 3) currFanSpeed = fanHigh
                    if (counterFan == 4) {
                        currFanSpeed = fanAuto
                        counterFan = 0
                    }
                    sendAcCode(getActivityContext(), currentRemote!!, currFanSpeed)
                    id_speed_view.text = currFanSpeed
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends Power Off, hides the mode, speed and swing texts and layout_off, and shows Off in
     * their place. Counters, temperature and the code-name parts keep their values.
     */
    @SuppressLint("SetTextI18n")
    private fun powerOff() {
        sendAcCode(getActivityContext(), currentRemote!!, "Power Off")
        id_mode_view.visibility = View.GONE
        id_swing_view.visibility = View.GONE
        id_speed_view.visibility = View.GONE
        layout_off.visibility = View.GONE
        id_tempture.text = "Off"
    }

    /**
     * Sends Power On through sendAcCode even for raw remotes with type. It then shows Cool, Fan
     * Medium and 26°, sets counterMode to 1 and counterTemp to 26, and keeps the swing text
     * hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun powerOn() {
        sendAcCode(getActivityContext(), currentRemote!!, "Power On")
        id_mode_view.text = "Cool"
        counterMode = 1
        id_speed_view.text = "Fan Medium"
        counterTemp = 26
        id_tempture.text = "26°"
        id_mode_view.visibility = View.VISIBLE
        id_swing_view.visibility = View.GONE
        id_speed_view.visibility = View.VISIBLE
        layout_off.visibility = View.VISIBLE

        // Align counters with the parsed option lists of raw remotes
        if (currentRemote != null && currentRemote!!.has("raw") && currentRemote!!.has("type")) {
            // Fan: point at Fan Medium when it is one of the parsed options
            run {
                val mediumIndex = fanOpt.indexOfFirst { it.equals("Fan Medium", true) }
                // When no option is Fan Medium, counterFan keeps whatever value it had.
                if (mediumIndex >= 0) counterFan = mediumIndex
            }
            // Swing: 0 when the list is empty or holds "swing auto", else 1
            counterSwing = if (swingOpt.isEmpty() || swingOpt.any { it.equals("swing auto", true) }) 0 else 1
            // Mode: restart from the first option
            counterMode = 0
        }
    }

    /**
     * Steps swing without changing any text, since id_swing_view stays hidden after powerOn.
     * Unlike the other cycle methods, it increments its counter before the null check.
     */
    private fun cycleSwing() {
        try {
            counterSwing++
            if (currentRemote != null) {
                if (currentRemote!!.has("raw") && currentRemote!!.has("type")) {
                    // Indexes swingOpt and wraps like the mode list. After powerOn, a list holding
                    // swing auto starts at 0, so the first press sends index 1. The list [swing
                    // up, swing middle, swing down] starts at 1, so the first press sends swing
                    // down.
                    if (counterSwing > swingOpt.size - 1) counterSwing = 0
                    transmitRawCode(
                        getActivityContext(),
                        currentRemote!!.getString(
                            swingOpt[counterSwing]
                        )
                    )
                    return
                } else if (currentRemote!!.has("raw")
                    && !currentRemote!!.has("type")
                ) {
                    // Two steps: 1 sends Swing On, and 2 sends Swing Off and resets. Any other
                    // counter value sends nothing.
                    if (counterSwing == 1) {
                        sendAcCode(getActivityContext(), currentRemote!!, swingOn)
                    } else if (counterSwing == 2) {
                        sendAcCode(getActivityContext(), currentRemote!!, swingOff)
                        counterSwing = 0
                    }
                    return
                }
                // Other remotes alternate Swing 1 and Swing 2 in the same two steps.
                if (counterSwing == 1) {
                    sendAcCode(getActivityContext(), currentRemote!!, swing1)
                } else if (counterSwing == 2) {
                    sendAcCode(getActivityContext(), currentRemote!!, swing2)
                    counterSwing = 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lowers the setpoint by one, clamped at minTemp, and shows it before sending. The text
     * therefore changes even when no remote is loaded or the send fails.
     */
    @SuppressLint("SetTextI18n")
    private fun decreaseTemp() {
        try {
            counterTemp--
            if (counterTemp <= minTemp) counterTemp = minTemp
            id_tempture.text = "$counterTemp°"
            if (currentRemote != null) {
                if (currentRemote!!.has("raw")
                    && currentRemote!!.has("type")
                ) {
                    // Raw remotes with type carry one code per degree under keys such as "Temp
                    // 18". At the floor of 18 a press resends "Temp 18". A missing key throws
                    // JSONException, which is caught.
                    transmitRawCode(getActivityContext(), currentRemote!!.getString("Temp $counterTemp"))
                    return
                }
                if (currentRemote!!.has("raw")
                    && !currentRemote!!.has("type")
                ) {
                    // Raw remotes without type get a single relative Temp Down command, so the
                    // shown number is never sent, and the command goes out even at the floor.
                    sendAcCode(getActivityContext(), currentRemote!!, tempDown)
                    return
                }
                // Json remotes get the full state code; with prefix H, 20 degrees and suffix F2,
                // that is "H20F2".
                if (currentRemote!!.has("json")) {
                    sendAcCode(
                        getActivityContext(),
                        currentRemote!!,
                        tempUnitPrefix + counterTemp + protocolSuffix
                    )
                } else {
                    // Other remotes get "Cool Temp N" whatever mode was chosen, for example "Cool
                    // Temp 22".
                    sendAcCode(getActivityContext(), currentRemote!!, "Cool Temp $counterTemp")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors decreaseTemp: adds one, clamps at maxTemp and sends by the same four paths. Only
     * JSONException is caught here, so any other exception from a send leaves this method.
     */
    @SuppressLint("SetTextI18n")
    private fun increaseTemp() {
        try {
            counterTemp++
            if (counterTemp >= maxTemp + 1) counterTemp = maxTemp
            // The clamp above is counterTemp > maxTemp. With maxTemp 30, 30 goes to 31 and back to
            // 30. With maxTemp read as 25, powerOn's 26 becomes 27 and then 25 on the first press.
            id_tempture.text = "$counterTemp°"
            if (currentRemote != null) {
                if (currentRemote!!.has("raw")
                    && currentRemote!!.has("type")
                ) {
                    transmitRawCode(getActivityContext(), currentRemote!!.getString("Temp $counterTemp"))
                    return
                }
                if (currentRemote!!.has("raw")
                    && !currentRemote!!.has("type")
                ) {
                    sendAcCode(getActivityContext(), currentRemote!!, tempUp)
                    return
                }
                if (currentRemote!!.has("json")) {
                    sendAcCode(
                        getActivityContext(),
                        currentRemote!!,
                        tempUnitPrefix + counterTemp + protocolSuffix
                    )
                } else {
                    sendAcCode(getActivityContext(), currentRemote!!, "Cool Temp $counterTemp")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All six buttons send their touches to this fragment's onTouch. The remote-not-working text
     * opens RemoteNotWorkingActivity with the remote's name, through a DebouncedClickListener.
     */
    override fun setupClickListeners() {
        id_power.setOnTouchListener(this)
        id_tempture_up.setOnTouchListener(this)
        id_tempture_down.setOnTouchListener(this)
        id_mode.setOnTouchListener(this)
        id_speed.setOnTouchListener(this)
        id_swing.setOnTouchListener(this)
        tvRemoteNotWorking.setOnClickListener(object : DebouncedClickListener() {
            override fun onViewClicked(v: View) {
                startActivity(
                    Intent(getActivityContext(), RemoteNotWorkingActivity::class.java)
                        .putExtra("remoteName", currRemoteData.remoteName)
                )
            }
        })
    }

    /**
     * Creates the IR transmitter for the detected type, then loads the remote. remoteIndex is a
     * numeric string used twice: as the position in the parsed array and as the key inside that
     * element, so "2" reads dataJson[2]["2"]. A null or non-numeric index, or a missing key,
     * throws here with no catch.
     */
    override fun initData() {
        transmitter = com.obd.infrared.InfraRed(getActivityContext())
        val transmitterType: TransmitterType = transmitter!!.detect()
        transmitter!!.createTransmitter(transmitterType)
        com.obd.infrared.patterns.PatternAdapter(transmitterType)
        dbHelper = DatabaseManager(getActivityContext())
        val index = currRemoteData.remoteIndex!!

        val inIndex = index.toInt()
        // The stored data for remoteId goes through NDKHelper.gethelp, and the result must parse
        // as a JSON array.
        val dataJson = JSONArray(NDKHelper.gethelp(dbHelper.getRemoteDataId(currRemoteData.remoteId)))
        val objj = dataJson.getJSONObject(inIndex)
        val obj = objj.getJSONObject(index)
        currentRemote = obj
        if (obj != null) {
            // Only raw remotes with type get a range and option lists. Every key read here must
            // exist, because getString and getInt throw on a missing key, and an empty string
            // marks an option as absent. The add order fixes the cycle order, and the mode list
            // holds only Cool, Heat and Auto.
            if (obj.has("raw") && obj.has("type")) {
                minTemp = obj.getInt("min Temp")
                maxTemp = obj.getInt("max Temp")

                if (!obj.getString("Fan Auto").equals("", ignoreCase = true)) {
                    fanOpt.add("Fan Auto")
                }
                if (!obj.getString("Fan Low").equals("", ignoreCase = true)) {
                    fanOpt.add("Fan Low")
                }
                if (!obj.getString("Fan Medium").equals("", ignoreCase = true)) {
                    fanOpt.add("Fan Medium")
                }
                if (!obj.getString("Fan High").equals("", ignoreCase = true)) {
                    fanOpt.add("Fan High")
                }
                if (!obj.getString("swing auto").equals("", ignoreCase = true)) {
                    swingOpt.add("swing auto")
                }
                if (!obj.getString("swing up").equals("", ignoreCase = true)) {
                    swingOpt.add("swing up")
                }
                if (!obj.getString("swing middle").equals("", ignoreCase = true)) {
                    swingOpt.add("swing middle")
                }
                if (!obj.getString("swing down").equals("", ignoreCase = true)) {
                    swingOpt.add("swing down")
                }
                if (!obj.getString("Cool").equals("", ignoreCase = true)) {
                    modeOpt.add("Cool")
                }
                if (!obj.getString("Heat").equals("", ignoreCase = true)) {
                    modeOpt.add("Heat")
                }
                if (!obj.getString("Auto").equals("", ignoreCase = true)) {
                    modeOpt.add("Auto")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // currRemoteData is lateinit and only set from arguments. A fragment not made through
            // newInstance throws when setupClickListeners() or initData() reads it.
            currRemoteData = arguments!!.getSerializable("param1") as RecentRemote
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Handles every touch phase of the six buttons. The tick sound and the commands fire on
     * ACTION_DOWN, ACTION_UP only resets the button image, and AppState.checkIrSupport runs for
     * every event, moves included. Returning true consumes the event, so the views' own click
     * handling does not run.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Play tick sound when a touch starts
        if (event.action == MotionEvent.ACTION_DOWN) {
            AppUtils.playTickSound(requireActivity())
        }
        // Check IR support
        AppState.checkIrSupport(getActivityContext())
        when (v.id) {
            R.id.id_power -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Power toggles in either state. While isPowerOn is false, the other buttons
                    // only play the tick and reset their image.
                    if (isPowerOn) {
                        isPowerOn = false
                        powerOff()
                    } else {
                        isPowerOn = true
                        powerOn()
                    }
                }

                MotionEvent.ACTION_UP -> id_power.setImageResource(R.drawable.power_image_selector)
            }

            R.id.id_tempture_up -> when (event.action) {
                MotionEvent.ACTION_DOWN -> if (isPowerOn) {
                    increaseTemp()
                }

                MotionEvent.ACTION_UP -> temp_updown_img.setImageResource(R.drawable.ac_temp_bg)
            }

            R.id.id_tempture_down -> when (event.action) {
                MotionEvent.ACTION_DOWN -> if (isPowerOn) {
                    decreaseTemp()
                }

                MotionEvent.ACTION_UP -> temp_updown_img.setImageResource(R.drawable.ac_temp_bg)
            }

            R.id.id_mode -> when (event.action) {
                MotionEvent.ACTION_DOWN -> if (isPowerOn) {
                    cycleMode()
                }

                MotionEvent.ACTION_UP -> id_mode.setImageResource(R.drawable.ac_mode_image_selector)
            }

            R.id.id_speed -> when (event.action) {
                MotionEvent.ACTION_DOWN -> if (isPowerOn) {
                    cycleFanSpeed()
                }

                MotionEvent.ACTION_UP -> id_speed.setImageResource(R.drawable.ac_speed_image_selector)
            }

            R.id.id_swing -> when (event.action) {
                MotionEvent.ACTION_DOWN -> if (isPowerOn) {
                    cycleSwing()
                }

                MotionEvent.ACTION_UP -> id_swing.setImageResource(R.drawable.ac_swing_image_selector)
            }
        }
        return true
    }

    companion object {
        // RemotesActivity builds the pages through get.
        fun get(currRemote: RecentRemote) = newInstance(currRemote)

        /**
         * Stores the remote under "param1", the key that onCreate reads back. RecentRemote must be
         * Serializable for putSerializable.
         */
        fun newInstance(currRemote: RecentRemote): AcRemoteFragment {
            val fragment = AcRemoteFragment()
            val args = Bundle()
            args.putSerializable("param1", currRemote)
            fragment.arguments = args
            return fragment
        }
    }
}
