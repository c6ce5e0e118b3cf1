/*
 * Runs a TV remote screen that sends infrared codes. onCreate prepares the transmitter, the header
 * and the toolbar icons, and loadHelpData fills currentRemote, a JSON object that maps each
 * button's view tag to a code and also holds a "type" and sometimes a "freq". onClick looks up the
 * tapped view's tag and, depending on the type, hands the code to sendRawIrCode,
 * sendIrCodeByIndex, sendBinaryCode or sendProntoCode, which build a TransmitInfo for irManager.
 * createShortcut makes a launcher shortcut whose intent carries the extras onCreate reads, with
 * currentRemote serialized as help_data.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog.Builder

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.app.ads.helper.InterstitialAdHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.obd.infrared.patterns.PatternType
import com.brameza.irapptvremoteapp.ResourceIds
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendBinaryCode
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.BaseActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.h.a.IrSignal
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper
import infrared.transmitter.core.InfraredTransmitter

import org.json.JSONObject

class TVREMOTEActivity : BaseActivity() {



    /**
     * Fetched in onCreate; onClick uses it for a 100 ms buzz before each mapped key is sent.
     */
    private var vibrator: Vibrator? = null
    /**
     * Built in onCreate for the same transmitter type as irManager; the Pronto and index senders
     * use it to turn a cycle pattern into a TransmitInfo. While it is null, those senders pass a
     * null signal on.
     */
    private var irTransmitter: com.obd.infrared.patterns.PatternAdapter? = null
    /**
     * Holds the pattern most recently encoded by sendIrCodeByIndex; its header and data feed the
     * PatternConverter.
     */
    private var irPattern: IrSignal? = null
    private var flag = ""
    /**
     * Backing store for findViewCached, keyed by view id.
     */
    val viewCache = mutableMapOf<Int, View>()
    private var irManager: InfraredTransmitter? = null
    /**
     * Taken from the "index" intent extra in onCreate; the not-working screen gets it appended to
     * the remote name.
     */
    var index: Int = 0
        private set
    /**
     * Filled from MainActivity.selectedRemote when a shortcut is made; supplies the shortcut's
     * extras, label and id.
     */
    private var selectedRemote: SaveRemoteModel? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Button-tag to code map for the current remote. It stays null when loadHelpData fails, and
     * every key press then ends in the caught exception without sending anything.
     */
    private var currentRemote: JSONObject? = null

    /**
     * Despite the name, this holds the HomeKeyWatcher that reacts to the home button.
     */
    private var adManager: HomeKeyWatcher? = null

    override fun setupViews() {
    }

    override fun setupData() {
    }

    override fun provideActivity():Activity {
        return this
    }

    override fun onContentViewReady() {
        super.onContentViewReady()

        // The callback passed to the interstitial helper is empty, so nothing on this screen waits
        // for the ad to close.
        if (AppState.isAdEnabled(applicationContext)) {
            InterstitialAdHelper.showInterstitialAd(this, false) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // When the splash key is empty, splashText is rebuilt from two NDKHelper values joined by
        // "///".
        if (AppState.isSplashKeyEmpty()) {
            SplashActivity.splashText = ""
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI()
            SplashActivity.splashText = SplashActivity.splashText + "///" + NDKHelper.code()
        }

        // If the key is still empty after that, the app is restarted and onCreate returns before
        // setContentView, so none of the setup below runs.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this)
            return
        }

        setContentView(R.layout.activity_tvremote)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        RemoteListStore(this)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Prepare Infrared
        irManager = InfraredTransmitter(application)
        // The transmitter type is detected once and used both to create irManager's transmitter
        // and to build irTransmitter, so the patterns they exchange match the same hardware.
        val type = irManager!!.detectTransmitterType()
        irManager!!.createTransmitter(type)
        irTransmitter = com.obd.infrared.patterns.PatternAdapter(type)

        (findViewCached(ResourceIds.id_header) as TextView).text = intent.getStringExtra("remote_name")
        (findViewCached(ResourceIds.id_header) as TextView).isSelected = true

        (findViewCached(ResourceIds.tvRemoteNotWorking) as TextView).setOnClickListener(object :
            DebouncedClickListener() {
            // The listener runs after onCreate has set index, so the extra looks like
            // "LivingRoom-4" for remote_name "LivingRoom" and index 4.
            override fun onViewClicked(v: View) {
                startActivity(
                    Intent(this@TVREMOTEActivity, RemoteNotWorkingActivity::class.java).putExtra("remoteName",intent.getStringExtra("remote_name")+"-"+index))

            }
        })

        intent.getStringExtra("isShortCut")
        Log.d("isShortCut",  "onCreate: " + flag)
        val params = Bundle()

        // CONTENT_TYPE carries the bare company extra, and the custom "Company" param joins it
        // with the index. For example, company "X" and index 2 give "X___==>2".
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            intent.getStringExtra("Company")
        )
        params.putString(
            "Company",
            intent.getStringExtra("Company") + "___==>" + intent.getIntExtra("index", 0)
        )
        mFirebaseAnalytics!!.logEvent("TV_Remote_Data", params)
        Log.d("TV_Remote_Data", "params_for_tvremote" + params)
        index = intent.getIntExtra("index", 0)
        intent.getStringExtra("remote")

        val backImage = findViewById<ImageView>(R.id.id_back)
        val ivPlus = findViewById<ImageView>(R.id.id_plush)
        val ivMore = findViewById<ImageView>(R.id.id_more)

        val act= PrefsStore.getRemoteNameAppOpen()
        Log.d("tvremoteapp","---1-----act---ic_plus"+ act )
        if (flag.equals("true", ignoreCase = true)) {
            ivPlus.visibility= View.GONE
            ivMore.visibility= View.VISIBLE
        }else{
            // The plus icon appears only when the saved app-open name is "tvremotesplash". Every
            // other value, including "tvremotesplashACT", shows the more icon instead.
            if (PrefsStore.getRemoteNameAppOpen().equals("tvremotesplash",ignoreCase = true)){
                ivPlus.visibility= View.VISIBLE
                ivMore.visibility= View.GONE
            }else if(PrefsStore.getRemoteNameAppOpen().equals("tvremotesplashACT",ignoreCase = true)){
                ivPlus.visibility= View.GONE
                ivMore.visibility= View.VISIBLE
            }else{
                ivPlus.visibility= View.GONE
                ivMore.visibility= View.VISIBLE
            }
        }

        adManager = HomeKeyWatcher(this)
        adManager!!.setListener(object : HomeKeyListener {
            override fun onHomePressed() {
                Log.d("tvremote","-------tvremoter---onpresde")


               // A "filespace" value equal to the one createShortcut writes marks a launch from a
               // shortcut, and pressing home then finishes the activity. A "notshortcut" value
               // only logs.
               if (intent.extras!!.getString("filespace").equals("jordan", ignoreCase = true)) {

                        finish()

                    Log.d("tvremoteapp","------5-null")
                } else if (intent.extras!!.getString("filespace").equals("notshortcut", ignoreCase = true)) {
                    Log.d("tvremoteapp","------5-")
                }
            }

            override fun onRecentAppsPressed() {}
        })
        // register is called once here and matched by unregister in onDestroy.
        adManager!!.register()

        ivPlus.setOnClickListener { v -> openMainMenu(this, v) }

        ivMore.setOnClickListener { v -> showUnsupportedDialog(this, v) }

        // isAdShown works as a one-shot flag. It is cleared here, and for this launch the more
        // icon is swapped for the switch button that offers shortcut creation.
        if (AppState.isAdShown) {
            AppState.isAdShown = false
            ivMore.visibility = View.GONE
            (findViewCached(ResourceIds.switch_button) as TextView).visibility = View.VISIBLE
        }
        (findViewCached(ResourceIds.switch_button) as TextView).setOnClickListener { v ->
            showShortcutDialog(
                this,
                v
            )
        }

        // The back image goes through onBackPressed, so it gets the same home-redirect
        // confirmation as the system back key.
        backImage.setOnClickListener { v -> onBackClick(this, v) }
        loadHelpData()
    }

    private fun loadHelpData() {
        try {
            // A non-null AppState.settingsJson takes priority. Otherwise the help_data extra is
            // parsed, which is the JSON text that createShortcut stores.
            currentRemote = AppState.settingsJson ?: JSONObject(intent.getStringExtra("help_data"))
            Log.d("TAG;", "name :$currentRemote")

        } catch (e: Exception) {
        }
    }

    /**
     * Opens the main menu as a new screen; this activity stays on the back stack.
     */
    private fun openMainMenu(activity: TVREMOTEActivity, view: View) {
        activity.startActivity(Intent(activity.applicationContext, MainMenuActivity::class.java))
    }

    private fun showUnsupportedDialog(activity: TVREMOTEActivity, view: View) {
        // The dialog is built only when AppUtils.isContextValid returns false for this activity.
        if (!AppUtils.isContextValid(activity)) {
            val alertDialog = AlertDialog.Builder(activity).create()
            alertDialog.setTitle(activity.getString(R.string.device_not_supported))
            alertDialog.setMessage(activity.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote))
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                activity.getString(R.string.ok_)
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            alertDialog.show()
        }
    }

    /**
     * Only the positive button does anything, by calling createShortcut. The negative button just
     * dismisses.
     */
    private fun showShortcutDialog(activity: TVREMOTEActivity, view: View) {
        val alertDialog = Builder(activity)
        alertDialog.setTitle(activity.getString(R.string.shortcut))
        alertDialog.setMessage(activity.getString(R.string.are_you_sure_want_to_create_shortcut))
        alertDialog.setPositiveButton(activity.getString(R.string.yes)) { dialog, which ->  activity.createShortcut()}
        alertDialog.setNegativeButton(activity.getString(R.string.no)) { dialog, which -> dialog.dismiss() }
        alertDialog.show()
    }

    private fun onBackClick(activity: TVREMOTEActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onBackPressed() {
        // Back never finishes the activity directly; AppUtils.confirmRedirectToHome decides what
        // happens.
        AppUtils.confirmRedirectToHome(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        Log.d("shortclick", "onClick: click")
        // The IR support check and the tick sound run on every click, before it is known whether
        // the tag maps to a code.
        AppState.checkIrSupport(this)
        AppUtils.playTickSound(this)
        try {
            // The view's tag string is the JSON key. Tags that are missing from the object, or
            // that map to "", produce no vibration and no transmission.
            if (currentRemote!!.has(v.tag.toString())) {
                Log.e("TVREMOTE", "onClick: currentRemote $currentRemote")
                Log.e("TVREMOTE", "onClick: has(type) " + currentRemote!!.has("type"))
                if (!(currentRemote!!.getString(v.tag.toString())
                        .equals("", ignoreCase = true))
                ) {
                    vibrator?.vibrate(100)
                    if (currentRemote!!.has("type") && currentRemote!!.getString("type")
                            .equals("tvraw", ignoreCase = true)
                    ) {
                        // With type "tvraw", the value is a comma list of durations sent at a
                        // fixed 40 kHz.
                        val code = currentRemote!!.getString(v.tag.toString())
                        sendRawIrCode(code)
                        return
                    }
                    if (currentRemote!!.has("type") && currentRemote!!.getString("type")
                            .equals("tvhex", ignoreCase = true)
                    ) {
                        val hex = currentRemote!!.getString(v.tag.toString())
                        // A "0x" prefix means a single number that Long.decode reads and toInt
                        // truncates to 32 bits. For example, "0x1F" gives 31 and "0xFFFFFFFF"
                        // gives -1. Other "tvhex" values go to sendBinaryCode along with the whole
                        // remote object.
                        if (hex.startsWith("0x")) {
                            sendIrCodeByIndex(java.lang.Long.decode(hex).toInt())
                        } else {
                            sendBinaryCode(currentRemote!!, v.tag.toString())
                        }
                        return
                    }
                    // Any other type, or no type, treats the value as a Pronto-style comma list.
                    val code = currentRemote!!.getString(v.tag.toString())
                    sendProntoCode(code)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun sendProntoCode(ir: String) {
        try {
            var infraredSignal: com.obd.infrared.transmit.TransmitInfo? = null
            // Values starting with "0000 " are first converted by AppState.convertHexCodes;
            // anything else must already be a comma list.
            val newir = if (ir.startsWith("0000 ")) AppState.convertHexCodes(ir) else ir
            // dropLastWhile removes the empty pieces a trailing comma leaves. For example,
            // "38000,342,171," becomes ["38000","342","171"].
            val split = newir.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The first value is the frequency, the rest are the pattern values
            val codeList = ArrayList<String>()
            var i = 0
            while (i < split.size) {
                if (i != 0) codeList.add(split[i])
                i++
            }
            // The first number is the carrier frequency and the rest are cycle counts. For
            // example, "38000,342,171" gives fr 38000 and pulses [342,171]. Empty input or a
            // non-numeric piece throws, and the catch below drops the send.
            val fr = split[0].toInt()
            val codes = codeList.toTypedArray()
            val pulses = IntArray(codes.size)
            var n = 0
            while (n < codes.size) {
                pulses[n] = codes[n].toInt()
                n++
            }
            val pp =
                com.obd.infrared.patterns.PatternConverter(
                    PatternType.Cycles,
                    fr,
                    *pulses
                )
            if (irTransmitter != null) {
                infraredSignal = irTransmitter!!.createTransmitInfo(pp)
            }
            // AppState.showCodeDialog gets the signal's text before transmit is called.
            AppState.showCodeDialog(this, infraredSignal.toString())
            Log.d("transmit0", infraredSignal.toString())
            irManager!!.transmit(infraredSignal)
        } catch (e: Exception) {
        }
    }

    /**
     * The index parameter here is the decoded code value and hides the activity's index property.
     */
    private fun sendIrCodeByIndex(index: Int) {
        try {
            var infraredSignal: com.obd.infrared.transmit.TransmitInfo? = null
            // rc5 and rc6 take their carrier from the remote's "freq" field. Any other type
            // encodes with IrSignal.Generic using 32 in that position.
            if (currentRemote!!.getString("type").equals("rc5", ignoreCase = true)) {
                irPattern = IrSignal.Rc5.encode(currentRemote!!.getInt("freq"), index)
                val pp = com.obd.infrared.patterns.PatternConverter(
                    PatternType.Cycles, irPattern!!.header, *irPattern!!.data
                )
                if (irTransmitter != null) {
                    infraredSignal = irTransmitter!!.createTransmitInfo(pp)
                }
                AppState.showCodeDialog(this, infraredSignal.toString())
                irManager!!.transmit(infraredSignal)
            } else if (currentRemote!!.getString("type").equals("rc6", ignoreCase = true)) {
                irPattern = IrSignal.Rc6.encode(currentRemote!!.getInt("freq"), index)
                val pp = com.obd.infrared.patterns.PatternConverter(
                    PatternType.Cycles, irPattern!!.header, *irPattern!!.data
                )
                if (irTransmitter != null) {
                    infraredSignal = irTransmitter!!.createTransmitInfo(pp)
                }
                AppState.showCodeDialog(this, infraredSignal.toString())
                irManager!!.transmit(infraredSignal)
            } else {
                irPattern = IrSignal.Generic.encode(32, index)
                val pp = com.obd.infrared.patterns.PatternConverter(
                    PatternType.Cycles, irPattern!!.header, *irPattern!!.data
                )
                if (irTransmitter != null) {
                    infraredSignal = irTransmitter!!.createTransmitInfo(pp)
                }
                AppState.showCodeDialog(this, infraredSignal.toString())
                irManager!!.transmit(infraredSignal)
            }
        } catch (e: Exception) {
        }
    }

    private fun sendRawIrCode(rawdata: String) {
        try {
            // Spaces are stripped before splitting, so "9000, 4500, 560" becomes [9000, 4500,
            // 560]. The array goes straight into a TransmitInfo, so no PatternConverter or adapter
            // is involved.
            val tempbinatyrawdata = rawdata.replace(" ", "")
            val arrCode = tempbinatyrawdata.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val code = IntArray(arrCode.size)
            for (h in arrCode.indices) code[h] = arrCode[h].toInt()
            val pp = com.obd.infrared.transmit.TransmitInfo(
                40000, code
            )
            AppState.showCodeDialog(this, pp.toString())
            irManager!!.transmit(pp)
            Log.d("transmit0", pp.toString())
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        // The home-key watcher is unregistered before super.onDestroy.
        adManager?.unregister()
        super.onDestroy()
        // Stopped on pause and on destroy, and started again on every resume.
        irManager?.stop()

    }

    override fun onPause() {
        super.onPause()
        irManager?.stop()
    }

    override fun onResume() {
        super.onResume()
        Log.d("tvremotesortcut","------onresume-----")
        irManager?.start()
    }

    fun getSelectedRemote(): SaveRemoteModel? {
        return selectedRemote
    }

    private fun createShortcut() {
        // If MainActivity has no selection, the remote saved by an earlier call is reused.
        if (MainActivity.selectedRemote != null) {
            selectedRemote = MainActivity.selectedRemote
        }
        // The icon is looked up by the resource name "tv" at runtime. If no such drawable exists,
        // getIdentifier returns 0.
        val shortcutIcon = resources.getIdentifier(
            "tv",
            "drawable",
            applicationContext.packageName
        )
        // Before Android O, the shortcut is requested by broadcasting the launcher install intent.
        // From O on, ShortcutManager pinning is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The intent to be launched by the shortcut
            val shortcutIntent = Intent(this, TVREMOTEActivity::class.java)
            shortcutIntent.putExtra("index", selectedRemote?.index)
            shortcutIntent.putExtra("remote", selectedRemote?.remote_id)
            shortcutIntent.putExtra("remote_name", selectedRemote?.remote_name)
            shortcutIntent.putExtra("main", selectedRemote?.company_name)
            shortcutIntent.putExtra("Company", selectedRemote?.main_name)
            shortcutIntent.putExtra("file", selectedRemote?.filename)
            // These extras are the ones onCreate, loadHelpData and the home-key listener read, so
            // the shortcut reopens this remote with its code map and counts as a shortcut launch.
            shortcutIntent.putExtra("filespace", "jordan")
            shortcutIntent.putExtra("help_data", "" + currentRemote!!)
            shortcutIntent.putExtra("isShortCut", "true")

            // Intent to send shortcut to home screen
            val addIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, selectedRemote?.remote_name)
            // The "duplicate" extra set to false is passed to the launcher along with the
            // shortcut.
            addIntent.putExtra("duplicate", false)
            addIntent.putExtra(
                Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                    this,
                    shortcutIcon
                )
            )
            sendBroadcast(addIntent)
            Toast.makeText(
                this,
                getString(R.string.shortcut_create_successfully),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val shortcutIntent: Intent //it is a normal intent that will be called by the shortcut
            val shortcutManager: ShortcutManager
            val shortcutInfo: ShortcutInfo?

            shortcutIntent = Intent(this, TVREMOTEActivity::class.java)
            // From O on, the shortcut intent also gets the ACTION_CREATE_SHORTCUT action; the
            // pre-O intent has no action set.
            shortcutIntent.action = Intent.ACTION_CREATE_SHORTCUT
            shortcutIntent.putExtra("index", selectedRemote?.index)
            shortcutIntent.putExtra("remote", selectedRemote?.remote_id)
            shortcutIntent.putExtra("remote_name", selectedRemote?.remote_name)
            shortcutIntent.putExtra("main", selectedRemote?.company_name)
            shortcutIntent.putExtra("Company", selectedRemote?.main_name)
            shortcutIntent.putExtra("file", selectedRemote?.filename)
            shortcutIntent.putExtra("filespace", "jordan")
            shortcutIntent.putExtra("help_data", "" + currentRemote!!)
            shortcutIntent.putExtra("isShortCut", "true")
            shortcutManager = getSystemService(ShortcutManager::class.java)
            // When the launcher cannot pin shortcuts, only "failed_to_add" is printed and the user
            // sees no message.
            if (shortcutManager.isRequestPinShortcutSupported) {
                val remoteName = selectedRemote?.remote_name
                shortcutInfo = if (remoteName != null) {
                    // The shortcut id joins the company name, remote id and index, so each remote
                    // gets its own id.
                    ShortcutInfo.Builder(this, "${getSelectedRemote()?.company_name}_${getSelectedRemote()?.remote_id}_${getSelectedRemote()?.index}")
                        .setIntent(shortcutIntent)
                        .setIcon(
                            Icon.createWithResource(
                                this,
                                shortcutIcon
                            )
                        )
                        .setShortLabel(remoteName)
                        .build()
                } else {
                    null
                }
                shortcutManager.requestPinShortcut(shortcutInfo!!, null)
                println("added_to_homescreen")
                Toast.makeText(
                    this, getString(R.string.shortcut_create_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                println("failed_to_add")
            }
        }
    }

    /**
     * The first call for an id uses findViewById and the result is kept for later calls. Calls
     * must therefore come after setContentView, or the cache holds a lookup made before the layout
     * existed.
     */
    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }


    companion object
}
