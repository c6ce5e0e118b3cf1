/*
 * Sends infrared codes for remote-control screens: a button's view tag names a key in the remote's
 * JSONObject, and the string stored under that key is parsed and transmitted. The TV, set-top box,
 * projector, fan and AC senders check that key, vibrate, then choose a path from the remote's
 * "type" or "raw" entry. Plain comma lists go straight to a TransmitInfo, "0x" numbers are encoded
 * by the IrSignal protocols, other hex strings become bit groups in sendBinaryCode, and the rest
 * go through transmitIrString. Each transmit builds a fresh InfraredTransmitter, and parse or JSON
 * errors inside the senders' try blocks are logged rather than thrown.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.util.Log
import android.view.View
import com.obd.infrared.patterns.PatternAdapter
import com.obd.infrared.patterns.PatternConverter
import com.obd.infrared.patterns.PatternType
import com.obd.infrared.transmit.TransmitInfo
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.universal.forall.smarttv.h.a.IrSignal
import infrared.transmitter.core.InfraredTransmitter
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger

/**
 * Routes by the remote's "type" value: "tvraw" goes to transmitRawCode; "tvhex" goes to
 * transmitProtocolCode for "0x" values and to sendBinaryCode otherwise; anything else, including
 * no "type" at all, goes to transmitIrString.
 */
fun View.sendTvCode(currentRemote: JSONObject){
    val context=this.context as Context
    // A view with no tag yields the string "null", which normally matches no key, so nothing is
    // sent.
    val type= tag.toString()
    val remoteHas=
        if(currentRemote.has("type"))
            currentRemote.getString("type")
        else null
    Log.d("sendTVCode",type)
    val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // The Activity cast and this check run before the try, so a view outside an Activity throws to
    // the caller instead of being logged.
    AppState.checkIrSupport(context as Activity)
    try {
        if (currentRemote.has(type)) {
            // An empty stored code counts as "not programmed": no vibration and no transmit.
            if (!currentRemote.getString(type).equals("", ignoreCase = true)) {
                vibrator!!.vibrate(100)
                Log.e("TVREMOTE", "onClick: currentRemote $currentRemote")
                Log.e(
                    "TVREMOTE",
                    "onClick: has(type) " + currentRemote.has("type")
                )
                if (currentRemote.has("type") && remoteHas.equals("tvraw", ignoreCase = true)) {
                    val protocl = currentRemote.getString(type)
                    context.transmitRawCode(protocl)
                } else if (currentRemote.has("type") && remoteHas.equals("tvhex", ignoreCase = true)) {
                    Log.e("TVREMOTE", "onClick: currentRemote $currentRemote")
                    Log.e(
                        "TVREMOTE",
                        "onClick: has(type) " + currentRemote.has("type")
                    )
                    val protocol = currentRemote.getString(type)
                    if(!protocol.startsWith("0x")) {
                        context.sendBinaryCode(currentRemote,type)
                    }else{
                        // Long.decode accepts the "0x" prefix, and toInt keeps the low 32 bits, so
                        // "0x80000001" (2147483649) arrives as -2147483647.
                        context.transmitProtocolCode(java.lang.Long.decode(protocol).toInt(),currentRemote)
                    }
                } else {
                    val protocol = currentRemote.getString(type)
                    context.transmitIrString(protocol)
                }
            }
        }
    } catch (e: Exception) {
        Log.e("sendTVCode", e.toString())
    }
}
/**
 * The presence of a "type" entry, not its value, picks the path here; transmitProtocolCode reads
 * that value itself to choose RC5, RC6 or NEC.
 */
fun View.sendSetupCode(currentRemote: JSONObject){
    val context=this.context as Context
    val type= tag.toString()
    Log.e("sendSetupCode",type)


    AppState.checkIrSupport(context as Activity)
    val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    try {
        if (currentRemote.has(type)) {
            if (!currentRemote.getString(type).equals("", ignoreCase = true)) {
                vibrator!!.vibrate(100)
                Log.e("SetUpBoxREMOTE", "onClick: currentRemote $currentRemote")
                Log.e(
                        "SetUpBoxREMOTE",
                        "onClick: has(type) " + currentRemote.has("type")
                )
                if (currentRemote.has("type")) {
                    // getInt requires the stored code to be an integer; a non-numeric string
                    // throws a JSONException, which is caught below.
                    context.transmitProtocolCode(currentRemote.getInt(type),currentRemote)
                }else{
                    var irCode = currentRemote.getString(type)
                    context.transmitRawCode(irCode)
                }
            }
        }
    } catch (e: Exception) {
        Log.e("sendSetupCode", e.toString())
    }
}


/**
 * Parses a comma list of decimal integers and sends it unchanged with 40000 as TransmitInfo's
 * first argument.
 */
fun Context.transmitRawCode(irCode:String){
    val manager = createInfraRedManager()

    try {
        var irCode = irCode
        // Spaces are removed so "100, 200" parses like "100,200".
        irCode = irCode.replace(" ", "")

        // dropLastWhile discards the empty piece left by a trailing comma, so "100,200," gives
        // [100, 200]; any other non-integer piece throws NumberFormatException and nothing is
        // sent.
        val intArray = irCode.split(",").dropLastWhile({ it.isEmpty() }).toTypedArray().map { it.toInt() }.toIntArray();

        val transmission = TransmitInfo(40000, intArray)

        AppState.showCodeDialog(this, transmission.toString())

        // transmit
        manager.transmit(transmission)


        Log.d("transmit0",transmission.toString())

    } catch (e: Exception) {

        Log.d("Exception",e.message.toString())

    }


}
/**
 * Picks the encoder from the remote's "type": "rc5" and "rc6" also read an integer "freq" entry,
 * and every other value uses IrSignal.NEC with 32. A missing "type" or "freq" throws inside the
 * try, so only a log line results.
 */
fun Context.transmitProtocolCode(code: Int,currentRemote: JSONObject){
    val manager = createInfraRedManager()
    try {

        if(currentRemote.getString("type").equals("rc5",ignoreCase = true)){
            val signal = IrSignal.RC5.encode(currentRemote.getInt("freq"), code)
            // All three branches build the same Cycles pattern from the signal's header and data;
            // the !! turns a null encoding into an exception that the catch logs.
            val pattern = PatternConverter(
                    PatternType.Cycles,
                    signal!!.header,
                    *signal.data)
            val transmission=manager.getPatternAdapter().createTransmitInfo(pattern)
            AppState.showCodeDialog(this, transmission.toString())

            // transmit
            manager.transmit(transmission)
        }
        else if(currentRemote.getString("type").equals("rc6",ignoreCase = true)) {
            val signal = IrSignal.RC6.encode(currentRemote.getInt("freq"), code)
            val pattern = PatternConverter(
                    PatternType.Cycles,
                    signal!!.header,
                    *signal.data)
            val transmission = manager.getPatternAdapter().createTransmitInfo(pattern)
            AppState.showCodeDialog(this, transmission.toString())

            // transmit
            manager.transmit(transmission)

        } else{
            val signal = IrSignal.NEC.encode(32, code)
            val pattern = PatternConverter(
                    PatternType.Cycles,
                    signal!!.header,
                    *signal.data)
            val transmission = manager.getPatternAdapter().createTransmitInfo(pattern)
            AppState.showCodeDialog(this, transmission.toString())

            // transmit
            manager.transmit(transmission)

        }

    } catch (e: Exception) {
        Log.e("transmitProtocolCode", e.toString())
    }

}


/**
 * Strings beginning "0000 " are rewritten by convertHexCodes first; the result is then read as
 * decimal integers.
 */
fun Context.transmitIrString(irCode:String){
    val manager = createInfraRedManager()

    try {

        var irCode = irCode
        if(irCode.startsWith("0000 ")) {
            irCode = convertHexCodes(irCode)
        }
        // An empty code leaves no pieces after the trailing-empty drop, so tempArray[0] throws and
        // the catch logs it.
        val tempArray = irCode.split(",").dropLastWhile { it.isEmpty() }

        // first value is the frequency, the rest is the pattern
        val repeats = tempArray[0].toInt()
        // Every value after the first goes into the pattern, so "38000,100,200," yields 38000 plus
        // [100, 200].
        val intArray = IntArray(tempArray.size - 1)
        for (i in 1 until tempArray.size) {
            intArray[i - 1] = Integer.parseInt(tempArray[i])
        }

        val pattern = PatternConverter(
                PatternType.Cycles,
                repeats,
                *intArray)

        val transmission = manager.getPatternAdapter().createTransmitInfo(pattern)

        AppState.showCodeDialog(this, transmission.toString())

        // transmit
        manager.transmit(transmission)

    } catch (e: Exception) {
        Log.e("transmitIrString", e.toString())
    }


}
/**
 * Always uses transmitIrString; unlike the other view senders it vibrates whenever the key exists,
 * before the empty-value check.
 */
fun View.sendProjectorCode(currentRemote: JSONObject){
    val context=this.context as Context
    val type= tag.toString()
    Log.e("sendProjectorCode",type)

    AppState.checkIrSupport(context as Activity)
    val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    try {
        if (currentRemote.has(type)) {
            vibrator?.vibrate(100)
            Log.e("SetUpBoxREMOTE", "onClick: currentRemote $currentRemote")
            Log.e(
                    "SetUpBoxREMOTE",
                    "onClick: has(type) " + currentRemote.has("type")
            )
            if (!currentRemote.getString(type).equals("", ignoreCase = true)) {
                val protocol = currentRemote.getString(type)
                context.transmitIrString(protocol)
            }
        }
    } catch (e: Exception) {
        Log.e("sendProjectorCode", e.toString())
    }

}
/**
 * A new transmitter is created per call, with the type detected from this context each time.
 */
fun Context.createInfraRedManager(): InfraredTransmitter {
    val manager = InfraredTransmitter(this)
    manager.createTransmitter(manager.detectTransmitterType())
    return manager
}
/**
 * Detects the transmitter type again, so the adapter matches the transmitter built by
 * createInfraRedManager.
 */
fun InfraredTransmitter.getPatternAdapter(): PatternAdapter {
    return PatternAdapter(detectTransmitterType())
}

// Converts a space separated hex code into "frequency,value,value,..." starting from the fifth word
fun convertHexCodes(s: String): String {
    // Example: "0000 006D 0002 0000 0157 00AC" passes "006D" to AppState.calculateFrequency, skips
    // words 2 and 3, then adds 343 and 172, ending with a trailing comma.
    val words = s.split(" ".toRegex()).toTypedArray()
    val builder = StringBuilder()
    builder.append(AppState.calculateFrequency(words[1]).toString() + ",")
    for (i in 4 until words.size) {
        builder.append(words[i].toInt(16).toString() + ",")
    }
    return builder.toString()
}

/**
 * Leading zeros are lost, so "0A" gives "1010" and "00" gives "0"; a null input makes the
 * BigInteger constructor throw.
 */
fun hexToBinary(input: String?): String? {
    val i = BigInteger(input, 16)
    return i.toString(2)
}
/**
 * Turns the hex code under tag into space-separated four-bit groups behind a "0000" word, then
 * sends that string through transmitIrString.
 */
@Throws(JSONException::class)
fun Context.sendBinaryCode(currentRemote: JSONObject,tag:String)
{
    var inputString = hexToBinary(currentRemote.getString(tag).toString())

    // pad to whole groups of four bits
    while (inputString!!.length % 4 != 0) {
        // Example: "A5" gives "10100101", already eight bits; "5" gives "101", padded to "0101".
        inputString = "0$inputString"
    }
    Log.e("FanREMOTE", "onClick:   StringBuilder: $inputString")
    val typeFormate = "0000$inputString"
    val regex = Regex("....")
    // The regex inserts a space after every four characters, so "000010100101" becomes "0000 1010
    // 0101", whose "0000 " prefix sends it through convertHexCodes inside transmitIrString.
    val bin = regex.replace(typeFormate, "$0 ").trim()
    Log.e("FanREMOTE", "onClick:  hexToBin(type): $bin")

    transmitIrString(bin)

}
/**
 * A "0x" value goes to transmitProtocolCode whether or not a "type" entry exists; without one,
 * that method's getString throws and only logs.
 */
fun View.sendFanCode(currentRemote: JSONObject){
    val context=this.context as Context
    val type= tag.toString()
    var remoteType= if(currentRemote.has("type"))
        currentRemote.getString("type") else null
    Log.d("sendFanCode",type)
    val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    AppState.checkIrSupport(context as Activity)
    try {

        if (currentRemote.has(type) && !currentRemote.getString(type).equals("", ignoreCase = true)) {

            vibrator?.vibrate(100)
            val protocol = currentRemote.getString(type)
            if (!protocol.startsWith("0x")) {
                Log.e("FANREMOTE", "onClick: currentRemote $currentRemote")
                Log.e(
                        "FANREMOTE",
                        "onClick: has(type) " + currentRemote.has("type")
                )

                context.sendBinaryCode(currentRemote,type)
            }else{

                context.transmitProtocolCode(java.lang.Long.decode(protocol).toInt(),currentRemote)
            }

        }
    } catch (e: Exception) {
        Log.e("sendFanCode", e.toString())
    }
}
/**
 * Takes the key as a parameter instead of a view tag and skips AppState.checkIrSupport.
 */
fun Context.sendAcCode(currentRemote: JSONObject, tag: String){
    Log.d("sendACCode",tag)
    val protocol=if(currentRemote.has(tag))currentRemote.getString(tag) else null

    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    try {

        if (currentRemote.has(tag)) {
            if (!protocol!!.equals("", ignoreCase = true)) {
                vibrator!!.vibrate(100)
                val manager = createInfraRedManager()
                // The presence of a "raw" entry, not its value, selects the plain-list path.
                if (currentRemote.has("raw")) {
                    var irString = protocol.replace(" ", "").replace("\"", "")
                    // Spaces and double quotes are stripped, but a trailing empty piece is not
                    // dropped here, so a trailing comma makes toInt throw and nothing is sent.
                    val intarray = irString.split(",").toTypedArray().map { it.toInt() }.toIntArray()
                    val transmission = TransmitInfo(38000, intarray)
                    AppState.showCodeDialog(this, transmission.toString())

                    // transmit
                    manager.transmit(transmission)
                } else {
                    var irCode: String = protocol
                    if (protocol.startsWith("0000 ")) {
                        // "0000 "-prefixed codes are converted by AppState.convertHexCodes rather than
                        // the convertHexCodes of this file.
                        irCode = AppState.convertHexCodes(protocol)!!
                    }

                    var tempArray = irCode.split(",");
                    var repeats = tempArray[0].toInt()
                    // The first value is parsed separately; every later value becomes the pattern,
                    // and this path shows no code dialog.
                    var intArray = tempArray.subList(1, tempArray.size).map { it.toInt() }.toIntArray()
                    val pattern = PatternConverter(
                            PatternType.Cycles,
                            repeats,
                            *intArray)

                    val transmission = manager.getPatternAdapter().createTransmitInfo(pattern)

                    manager.transmit(transmission)
                }
            }
        }
    } catch (ex: Exception) {
        Log.e("sendACCode", ex.toString())
    }

}

// The remote fragments and screens call the senders above in plain form, with the view or context
// as first argument; these forward to them (JVM names differ from the extensions' static forms).
@JvmName("sendTvCodeFrom")
fun sendTvCode(view: View, currentRemote: JSONObject) = view.sendTvCode(currentRemote)

@JvmName("sendSetupCodeFrom")
fun sendSetupCode(view: View, currentRemote: JSONObject) = view.sendSetupCode(currentRemote)

@JvmName("sendProjectorCodeFrom")
fun sendProjectorCode(view: View, currentRemote: JSONObject) = view.sendProjectorCode(currentRemote)

@JvmName("sendFanCodeFrom")
fun sendFanCode(view: View, currentRemote: JSONObject) = view.sendFanCode(currentRemote)

/**
 * Unlike the view forwarders, this one needs the key passed in because there is no view tag to
 * read.
 */
@JvmName("sendAcCodeFrom")
fun sendAcCode(context: Context, currentRemote: JSONObject, tag: String) = context.sendAcCode(currentRemote, tag)

@JvmName("transmitRawCodeFrom")
fun transmitRawCode(context: Context, irCode: String) = context.transmitRawCode(irCode)
