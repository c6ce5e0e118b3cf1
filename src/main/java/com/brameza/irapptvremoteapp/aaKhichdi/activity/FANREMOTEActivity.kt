/*
 * Shows an infrared fan remote and sends the code stored for each pressed button. onCreate checks
 * the splash key and builds the transmitter, header, menu buttons, home-key watcher, analytics and
 * ads, then calls loadRemoteData. loadRemoteData fills currentRemote and copies every non-standard
 * key into buttonList. Layout buttons and the ListSheetDialog buttons all look up their view tag
 * in currentRemote and pass the view and JSON to sendFanCode. The sheet's ItemAdapter holds the
 * same buttonList instance. createShortcut writes the same extras onCreate reads, so a launcher
 * shortcut reopens this remote.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.app.ads.helper.InterstitialAdHelper
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.appcenter.ui.AppUtils.isNetworkAvailable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.obd.infrared.transmit.TransmitterType
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendFanCode
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper
import infrared.transmitter.core.InfraredTransmitter
import org.json.JSONObject

class FANREMOTEActivity : AppCompatActivity() {


    /**
     * Registered in onCreate and unregistered in onDestroy; its listener decides whether a home
     * press finishes the activity.
     */
    private var remoteSession: HomeKeyWatcher? = null
    /**
     * Holds (key without quotes, raw value text) pairs for keys outside the fixed set. It is
     * created before ListSheetDialog, so the adapter and loadRemoteData share one instance.
     */
    var buttonList: ArrayList<Pair<String, String>>? = null
        private set
    /**
     * Set to the "isShortCut" extra when present; both shortcut branches in createShortcut write
     * "true", otherwise it stays empty.
     */
    private var shortcutFlag: String = ""
    private var analytics: FirebaseAnalytics? = null
    private var infraredTransmitter: InfraredTransmitter? = null

    private var headerView: TextView? = null
    private var notWorkingText: TextView? = null

    /**
     * Maps each button tag to its code; filled by loadRemoteData and read by every click handler
     * and by createShortcut.
     */
    var currentRemote: JSONObject? = null
        private set
    /**
     * Assigned in onCreate before the extra-button listener that shows it is attached.
     */
    lateinit var listSheetDialog: ListSheetDialog

    private var extraButton: ImageView? = null

    var vibrator: Vibrator? = null
        private set
    /**
     * Set only in createShortcut from MainActivity.selectedRemote; while null, every shortcut
     * extra taken from it is null.
     */
    var remoteModel: SaveRemoteModel? = null
        private set
    /**
     * Read from the "index" extra, default 0, and appended to the name sent to
     * RemoteNotWorkingActivity.
     */
    var remoteIndex = 0
        private set
    private var switchButton: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the splash key is empty, SplashActivity.splashText is rebuilt from the two
        // NDKHelper values joined by "///".
        if (AppState.isSplashKeyEmpty()) {
            SplashActivity.splashText = ""
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI()
            SplashActivity.splashText += "///" + NDKHelper.code()
        }

        buttonList = ArrayList()
        // Checked again after the rebuild; if still empty the app restarts and onCreate returns
        // before setContentView, leaving every view field null. onDestroy uses safe calls for the
        // two fields it touches.
        if (AppState.isSplashKeyEmpty()) {
            AppState.restartApp(this)
            return
        } else
            setContentView(R.layout.activity_fanremoteactivity)

        // Constructed for its side effects only; the instance is not kept.
        RemoteListStore(this)


        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        infraredTransmitter = InfraredTransmitter(application)

        headerView = findViewById<TextView>(R.id.id_header)
        headerView!!.setSelected(true)
        notWorkingText = findViewById(R.id.tvRemoteNotWorking)
        switchButton = findViewById(R.id.switch_button)
        analytics = FirebaseAnalytics.getInstance(this)

        // The transmitter is created for the detected type; the PatternAdapter is built for that
        // type and discarded.
        val transmitterType: TransmitterType = infraredTransmitter!!.detectTransmitterType()
        infraredTransmitter!!.createTransmitter(transmitterType)
        com.obd.infrared.patterns.PatternAdapter(transmitterType)

        headerView!!.text = (intent.getStringExtra("remote_name"))

        // The lambda reads remoteIndex at click time, so it sees the value set later in onCreate.
        // For example, remote_name "Hall" with index 2 sends "Hall-2".
        notWorkingText!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onViewClicked(v: View) {
                startActivity(
                    Intent(
                        this@FANREMOTEActivity,
                        RemoteNotWorkingActivity::class.java
                    ).putExtra("remoteName", `intent`.getStringExtra("remote_name") + "-" + remoteIndex)
                )
            }
        })

        listSheetDialog = ListSheetDialog(this)


        // CONTENT_TYPE gets the Company extra, and the "Company" param joins Company, remote and
        // index. For example, "A", "r12" and 3 give "A___r12==>3".
        val params_for_tvremote = Bundle()
        params_for_tvremote.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            intent.getStringExtra("Company")
        )
        params_for_tvremote.putString(
            "Company",
            intent.getStringExtra("Company") + "___" + intent.getStringExtra("remote") + "==>" + intent.getIntExtra(
                "index",
                0
            )
        )
        analytics!!.logEvent("FAN_Remote_Data", params_for_tvremote)
        Log.d("FAN_Remote_Data", "params_for_tvremote" + params_for_tvremote)
        remoteIndex = intent.getIntExtra("index", 0)
        var remoteName = intent.getStringExtra("remote")
        if (intent.getStringExtra("isShortCut") != null)
            shortcutFlag = intent.getStringExtra("isShortCut")!!


        Log.d(
            "tvremoteapp",
            "---1-----act---ic_plus" + PrefsStore.getRemoteNameAppOpen()
        )
        // The plus button shows only when this is not a shortcut launch and the saved app-open
        // name equals "fanremotesplash" ignoring case; every other case shows the more button
        // instead.
        if (shortcutFlag.equals("true", ignoreCase = true)) {
            findViewById<ImageView>(R.id.id_plush).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.id_more).setVisibility(View.VISIBLE)
        } else if (PrefsStore.getRemoteNameAppOpen()
                .equals("fanremotesplash", ignoreCase = true)
        ) {
            findViewById<ImageView>(R.id.id_plush).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.id_more).setVisibility(View.GONE)
        } else if (PrefsStore.getRemoteNameAppOpen()
                .equals("fanremotesplashACT", ignoreCase = true)
        ) {
            findViewById<ImageView>(R.id.id_plush).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.id_more).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(R.id.id_plush).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.id_more).setVisibility(View.VISIBLE)
        }
        findViewById<ImageView>(R.id.id_plush).setOnClickListener { openMainMenu(it) }
        // On a home press the activity finishes only when "filespace" is "shortcutspace", which
        // createShortcut writes. "notshortcut" only logs.
        remoteSession = HomeKeyWatcher(this)
        remoteSession!!.setListener(object : HomeKeyListener {
            override fun onHomePressed() {

                Log.d("tvremote", "-------tvremoter---onpresde")
                val extras = intent.extras
                val bundle = extras!!.getString("filespace")
                if (bundle != null) {
                    if (bundle.equals("shortcutspace", ignoreCase = true)) {
                        finish()

                        Log.d("tvremoteapp", "------5-null")
                    } else if (bundle.equals("notshortcut", ignoreCase = true)) {
                        Log.d("tvremoteapp", "------5-")
                    }
                }
            }

            override fun onRecentAppsPressed() {
            }
        })


        remoteSession!!.register()

        findViewById<ImageView>(R.id.id_more).setOnClickListener { showUnsupportedDeviceDialog(it) }

        // The flag is cleared when read. When it was set, the more button is hidden and the switch
        // button offering shortcut creation is shown.
        if (AppState.isAdShown) {
            AppState.isAdShown = false
            findViewById<ImageView>(R.id.id_more).visibility=View.GONE
            switchButton!!.visibility=View.VISIBLE
        }

        switchButton!!.setOnClickListener { showShortcutDialog(it) }


        val backButton = findViewById<ImageView>(R.id.id_back)
        extraButton = findViewById<ImageView>(R.id.id_extra)

        backButton.setOnClickListener { onBackButtonClick(it) }
        extraButton!!.setOnClickListener { onExtraButtonClick(it) }

        // Runs after ListSheetDialog exists, filling the list its adapter already holds.
        loadRemoteData()

        if (AppState.isAdEnabled(this)) {
            NativeAdvancedModelHelper(this).loadNativeAdvancedAd(
                NativeAdsSize.Big,
                findViewById<View>(R.id.fl_adplaceholder) as FrameLayout,
                null,
                true, false, {}, {})
            InterstitialAdHelper.loadInterstitialAd(this, false) {
            }
        }
    }

    /**
     * Turns the JSON text into key/value pairs by string splitting. For
     * {"id":"5","power":"AB","swing":"CD"}, stripping braces and splitting on commas gives three
     * entries. Splitting each on ":" gives type "\"swing\"", which is outside the fixed set and is
     * added as Pair("swing", "\"CD\""); the value keeps its quotes. Any exception is caught and
     * logged, and pairs added before it stay in buttonList.
     */
    private fun loadRemoteData() {

        try {

            // AppState.settingsJson takes priority; the "help_data" extra is parsed only when it
            // is null, which is why shortcuts carry it.
            currentRemote = AppState.settingsJson ?: JSONObject(intent.getStringExtra("help_data"))
            Log.e("TAG", "currentRemote :" + currentRemote)
            Log.e("TAG", "currentRemote :$currentRemote")
            // Splitting the JSON text leaves keys wrapped in quote characters, which is why the
            // comparisons below include them.
            val splitData = currentRemote.toString().replace("{", "").replace("}", "").split(",")
            for (loop in splitData.indices) {
                Log.e(
                    "TAG",
                    "loadCurrentRemote: $loop : splitData -=> " + splitData[loop]
                )
                Log.e(
                    "TAG",
                    "loadCurrentRemote: $loop : splitData -=> " + splitData[loop].split(":")[0] + " |||  next -> " + splitData[loop].split(
                        ":"
                    )[1]
                )
                val dNextData = splitData[loop].split(":")
                val type = dNextData[0]
                // every key outside this list becomes an extra button in the bottom sheet
                if (type != "\"id\""
                    && type != "\"power\""
                    && type != "\"timer\""
                    && type != "\"oscillation\""
                    && type != "\"sleep\""
                    && type != "\"speed\""
                    && type != "\"normal\""
                    && type != "\"end\""
                ) {
                    buttonList!!.add(Pair(type.replace("\"", ""), dNextData[1]))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Exception", e.message!!)
        }
    }

    /**
     * Builds a one-button alert whose OK dismisses it; it is shown only when
     * AppUtils.isContextValid returns false.
     */
    private fun showUnsupportedDeviceDialog(view: View) {

        if (!AppUtils.isContextValid(this)) {
            val builder = AlertDialog.Builder(this).create()
            builder.setTitle(getString(R.string.device_not_supported))
            builder.setMessage(
                getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote)
            )

            builder.setButton(
                android.app.AlertDialog.BUTTON_POSITIVE,
                getString(R.string.ok_),
                { dialog, which -> dialog.dismiss() })
            builder.show()
        }
    }

    /**
     * Asks for confirmation; only the positive button calls createShortcut.
     */
    private fun showShortcutDialog(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.shortcut))
        builder.setMessage(getString(R.string.are_you_sure_want_to_create_shortcut))
        builder.setPositiveButton(
            getString(R.string.yes),
            { dialogInterface, i -> createShortcut() })
        builder.setNegativeButton(
            getString(R.string.no),
            { dialogInterface, i -> dialogInterface.dismiss() })
        builder.show()
    }

    /**
     * The base context is replaced with one using the stored language code before super, so
     * resources in this activity resolve in that locale; newBase must be non-null.
     */
    override fun attachBaseContext(newBase: Context?) {
        val langCode: String = LanguageHelper.getLanguageCode(newBase)
        super.attachBaseContext(AppUtils.changeLanguage(newBase!!, langCode))
    }

    private fun openMainMenu(view: android.view.View) {
        startActivity(Intent(applicationContext, MainMenuActivity::class.java))
    }

    /**
     * Copies MainActivity.selectedRemote into remoteModel when non-null, otherwise keeps the
     * earlier value. It then builds a launch intent for this activity with the extras onCreate
     * reads, plus "filespace" set to "shortcutspace" so a home press finishes that launch.
     */
    private fun createShortcut() {
        val remoteSelectionModel = MainActivity.selectedRemote
        if (null != remoteSelectionModel) {
            remoteModel = remoteSelectionModel
        }
        // getIdentifier returns 0 when no drawable named "tv" exists in this package.
        val tv = resources.getIdentifier("tv", "drawable", applicationContext.packageName)
        // Below API 26 the legacy launcher install broadcast is used; the toast appears whether or
        // not a launcher acts on it.
        if (Build.VERSION.SDK_INT < 26) {
            val shortcutIntent = Intent(this, FANREMOTEActivity::class.java)
            shortcutIntent.putExtra("index", remoteModel?.index)
            shortcutIntent.putExtra("remote", remoteModel?.remote_id)
            shortcutIntent.putExtra("remote_name", remoteModel?.remote_name)
            shortcutIntent.putExtra("main", remoteModel?.company_name)
            shortcutIntent.putExtra("Company", remoteModel?.main_name)
            shortcutIntent.putExtra("file", remoteModel?.filename)
            shortcutIntent.putExtra("filespace", "shortcutspace")
            shortcutIntent.putExtra("isShortCut", "true")
            // Carries the JSON text so a shortcut launch can rebuild currentRemote when
            // AppState.settingsJson is null; currentRemote must be non-null here.
            shortcutIntent.putExtra("help_data", "${currentRemote!!}")
            val addIntent = Intent()
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, remoteModel?.remote_name)
            addIntent.putExtra("duplicate", false)
            addIntent.putExtra(
                Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, tv)
            )
            addIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
            sendBroadcast(addIntent)
            Toast.makeText(
                this,
                getString(R.string.shortcut_create_successfully),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val shortcutIntent = Intent(this, FANREMOTEActivity::class.java)
            // From API 26 the shortcut is pinned through ShortcutManager.
            shortcutIntent.action = Intent.ACTION_CREATE_SHORTCUT
            shortcutIntent.putExtra("index", remoteModel?.index)
            shortcutIntent.putExtra("remote", remoteModel?.remote_id)
            shortcutIntent.putExtra("remote_name", remoteModel?.remote_name)
            shortcutIntent.putExtra("main", remoteModel?.company_name)
            shortcutIntent.putExtra("Company", remoteModel?.main_name)
            shortcutIntent.putExtra("file", remoteModel?.filename)
            shortcutIntent.putExtra("filespace", "shortcutspace")
            shortcutIntent.putExtra("help_data", "${currentRemote!!}")
            shortcutIntent.putExtra("isShortCut", "true")
            val mShortcutManager = getSystemService(ShortcutManager::class.java)
            // When the launcher cannot pin shortcuts, nothing is requested and only a message is
            // printed.
            if (mShortcutManager.isRequestPinShortcutSupported()) {
                val pinShortcutInfo = remoteModel?.remote_name?.let {
                    // The shortcut id joins company_name, remote id and index, so each remote gets
                    // its own id.
                    ShortcutInfo.Builder(this, "${remoteModel?.company_name}_${remoteModel?.remote_id}_${remoteModel?.index}")
                        .setIntent(shortcutIntent)
                        .setIcon(Icon.createWithResource(this, tv))
                        .setShortLabel(it).build()
                }
                // pinShortcutInfo is null when remote_name is null, and then no shortcut is pinned.
                if (pinShortcutInfo == null) {
                    println("failed_to_add")
                    return
                }
                // This only asks the launcher to pin; the toast shows right after the request,
                // before the user answers the launcher prompt.
                mShortcutManager.requestPinShortcut(pinShortcutInfo, null)
                println("added_to_homescreen")
                Toast.makeText(
                    this,
                    getString(R.string.shortcut_create_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                println("failed_to_add")
            }
        }
    }

    private fun onBackButtonClick(view: android.view.View) {
        onBackPressed()
    }


    /**
     * Back handling goes to AppUtils.confirmRedirectToHome; super is not called, so the default
     * back behavior does not run here.
     */
    override fun onBackPressed() {
        AppUtils.confirmRedirectToHome(this)
    }

    /**
     * Opens the sheet only when loadRemoteData found at least one extra key.
     */
    private fun onExtraButtonClick(view: android.view.View) {
        if (buttonList!!.size > 0)
            listSheetDialog.show()
    }


    /**
     * Public handler for the main remote buttons. The IR check and tick sound run first, even for
     * a tag with no code. The tag must be a key of currentRemote with a non-empty value, otherwise
     * it returns before vibrating or sending. Exceptions from the lookup or sending are caught and
     * printed.
     */
    fun onClick(view: android.view.View) {
        AppState.checkIrSupport(this)
        AppUtils.playTickSound(this)
        try {
            if (!currentRemote!!.has(view.tag.toString())
                || currentRemote!!.getString(view.tag.toString()).equals("", ignoreCase = true)
            ) {
                return
            }
            vibrator!!.vibrate(100)
            Log.e("FANREMOTE", "onClick: currentRemote $currentRemote")
            Log.e("FANREMOTE", "onClick: has(type) ${currentRemote!!.has("type")}")
            sendFanCode(view, currentRemote!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The home-key watcher is unregistered before super.onDestroy and the transmitter is stopped
     * after it.
     */
    override fun onDestroy() {
        remoteSession?.unregister()
        super.onDestroy()
        infraredTransmitter?.stop()
    }
    /**
     * The native ad containers are shown only when ads are enabled and a network is available,
     * checked on every resume.
     */
    override fun onResume() {
        super.onResume()
        val lnNativeAd = findViewById<LinearLayout>(R.id.ln_native)
        val flAdPlaceholder = findViewById<FrameLayout>(R.id.fl_adplaceholder)
        if (AppState.isAdEnabled(applicationContext) && isNetworkAvailable(
                applicationContext
            )
        ) {
            lnNativeAd.visibility = View.VISIBLE
            flAdPlaceholder.visibility = View.VISIBLE
        } else {
            lnNativeAd.visibility = View.GONE
            flAdPlaceholder.visibility = View.GONE
        }
    }

    companion object {

    }

    /**
     * Bottom sheet listing the extra buttons in a grid. It is an inner class so its handlers read
     * the activity's buttonList, currentRemote and vibrator directly.
     */
    inner class ListSheetDialog(private val activity: Activity) : BottomSheetDialog(activity),
        View.OnClickListener {

        private var recyclerView: RecyclerView? = null


        init {

            val rootView = layoutInflater.inflate(R.layout.dialog_fan_item, null)
            setContentView(rootView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)

            recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_Fan)
            recyclerView!!.layoutManager = GridLayoutManager(activity, 3)
            // Must equal the GridLayoutManager span so the decoration spaces three columns per
            // row.
            val spanCount = 3
            val spacing = activity.resources.getDimensionPixelSize(R.dimen._10sdp)
            val includeEdge = true
            recyclerView!!.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    spacing,
                    includeEdge
                )
            )
            // The adapter gets the activity's buttonList reference, not a copy, so pairs added by
            // loadRemoteData after construction are listed.
            recyclerView!!.setAdapter(ItemAdapter(activity, buttonList))
        }

        override fun show() {
            super.show()
            refreshSheet()
        }

        override fun cancel() {
            super.cancel()
        }

        override fun onBackPressed() {
            super.onBackPressed()
            cancel()
        }

        private fun refreshSheet() {
        }

        /**
         * Handles every sheet button click, because each holder registers this dialog as its
         * listener. The tag holds the key text bound in onBindViewHolder, such as "swing", and it
         * is checked against currentRemote the same way as the activity's onClick before
         * sendFanCode runs.
         */
        override fun onClick(view: android.view.View?) {
            AppState.checkIrSupport(this@FANREMOTEActivity)
            AppUtils.playTickSound(activity)
            try {
                if (!this@FANREMOTEActivity.currentRemote!!
                        .has(view!!.tag.toString())
                    || this@FANREMOTEActivity.currentRemote!!
                        .getString(view.tag.toString()).equals("", ignoreCase = true)
                ) {
                    return
                }
                this@FANREMOTEActivity.vibrator!!.vibrate(100)
                Log.e(
                    "FANREMOTE",
                    "onClick: currentRemote " + this@FANREMOTEActivity.currentRemote
                )
                Log.e(
                    "FANREMOTE",
                    "onClick: has(type) " + this@FANREMOTEActivity.currentRemote!!
                        .has("type")
                )
                sendFanCode(view, this@FANREMOTEActivity.currentRemote!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Binds one button per buttonList pair; items must be non-null because every method
         * dereferences it.
         */
        inner class ItemAdapter(
            val activity: Activity,
            private val items: ArrayList<Pair<String, String>>?
        ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.button!!.setText(items!![position].first)
                // The tag is the bare key so click handlers can look it up in currentRemote; the
                // pair's value is not used for binding.
                holder.button!!.setTag(items!![position].first)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.list_item_fan, parent, false)

                return ItemViewHolder(itemView)
            }

            override fun getItemCount(): Int {
                return items!!.size
            }

            inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
                View.OnClickListener {
                val button: Button? = itemView.findViewById(R.id.buttonListItem)

                init {
                    // button clicks are handled by the sheet dialog, not by this holder
                    button!!.setOnClickListener(this@ListSheetDialog)
                }

                override fun onClick(view: android.view.View?) {
                    AppState.checkIrSupport(activity)
                    AppUtils.playTickSound(activity)
                    try {
                        if (!this@FANREMOTEActivity.currentRemote!!
                                .has(view!!.tag.toString())
                            || this@FANREMOTEActivity.currentRemote!!
                                .getString(view.tag.toString()).equals("", ignoreCase = true)
                        ) {
                            return
                        }
                        this@FANREMOTEActivity.vibrator!!.vibrate(100)
                        Log.e(
                            "FANREMOTE",
                            "onClick: currentRemote " + this@FANREMOTEActivity.currentRemote
                        )
                        sendFanCode(view, this@FANREMOTEActivity.currentRemote!!)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
