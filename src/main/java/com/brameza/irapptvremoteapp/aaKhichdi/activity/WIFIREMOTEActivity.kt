/*
 * Shows one saved remote's key screen and sends that remote's code when a key is tapped. onCreate
 * checks AppState first; if the splash key is still empty, it restarts the app instead of building
 * the screen. Otherwise it sets up the header, the analytics event, the home-key watcher and the
 * icon listeners, and last calls loadRemoteData. loadRemoteData fills remoteJson from
 * AppState.settingsJson or from the "help_data" extra. onClick, bound to key views, looks up each
 * view's tag in remoteJson and hands the JSON to sendFanCode. createShortcut packs the same
 * extras, plus the JSON as text, into a launcher shortcut that reopens this activity with
 * isShortCut "true", which onCreate reads to choose the header icons.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity

import android.app.AlertDialog
import android.content.Context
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
import androidx.appcompat.app.AppCompatActivity
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.brameza.irapptvremoteapp.ResourceIds
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.DebouncedClickListener
import com.brameza.irapptvremoteapp.aaKhichdi.remote.sendFanCode
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.RemoteListStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.model.SaveRemoteModel
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper
import infrared.transmitter.core.InfraredTransmitter
import org.json.JSONObject

class WIFIREMOTEActivity : AppCompatActivity() {
    /**
     * Key-to-code map for the current remote. It stays null until loadRemoteData runs at the end
     * of onCreate, and createShortcut returns at once while it is null.
     */
    private var remoteJson: JSONObject? = null
    private lateinit var vibrator: Vibrator
    private lateinit var remoteNotWorkingText: TextView
    private lateinit var headerView: TextView
    private lateinit var switchButton: TextView
    private lateinit var analytics: FirebaseAnalytics
    private lateinit var transmitter : InfraredTransmitter
    /**
     * Created and registered in onCreate and unregistered in onDestroy. It is still null if
     * onCreate returned early for a restart, which is why onDestroy checks it.
     */
    private var tvRemoteHelper: HomeKeyWatcher? = null
    /**
     * Read from the "index" extra, defaulting to 0. getIndex exposes it so the remote-not-working
     * screen can add it to the remote name.
     */
    private var remoteIndex: Int = 0
    private var remoteModel: SaveRemoteModel? = null
    /**
     * Stays empty unless the launching intent carries an "isShortCut" extra. onCreate compares it
     * with "true" ignoring case.
     */
    private var isShortCut: String = ""
    /**
     * Maps a view id to the view found for it. getViewById fills it lazily, so later lookups of
     * the same id skip the view-tree search.
     */
    val viewCache = mutableMapOf<Int, View>()


    companion object {

    }

    /**
     * AppState.settingsJson is used whenever it is non-null. Only otherwise is the "help_data"
     * extra parsed as JSON text. If the extra is missing or malformed, the constructor throws, the
     * assignment never happens and remoteJson keeps its earlier value.
     */
    private fun loadRemoteData() {
        try {
            remoteJson =
                if (AppState.settingsJson != null) {
                    AppState.settingsJson
                } else {
                    JSONObject(intent.getStringExtra("help_data"))
                }
            Log.d("TAG;", "name :" + remoteJson)
        } catch (e: Exception) {
            e.printStackTrace()
            val exception = e.message!!
            Log.d("Exception", exception)
        }

    }

    /**
     * Returns the cached view for id. findViewById runs only on the first request for each id.
     */
    private fun getViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }

    /**
     * Wraps the base context before anything else uses it, so strings and layouts resolve in the
     * language code that LanguageHelper reports.
     */
    override fun attachBaseContext(newBase: Context) {
        val code = LanguageHelper.getLanguageCode(newBase)
        super.attachBaseContext(AppUtils.changeLanguage(newBase, code))
    }

    /**
     * Replaces the default back behaviour with AppUtils.confirmRedirectToHome, without calling
     * super. The header back icon reaches this same path through onBackButtonClick.
     */
    override fun onBackPressed() {
        AppUtils.confirmRedirectToHome(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is requested before any layout is set.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // When the splash key is empty, the splash text is rebuilt from the two NDKHelper values,
        // joined by "///", before the second check below.
        if (AppState.isSplashKeyEmpty()) {
            SplashActivity.splashText = ""
            SplashActivity.splashText = NDKHelper.unimplementedStringFromJNI()
            SplashActivity.splashText += "///" + NDKHelper.code()
        }

        // This is checked again after the rebuild. If the key is still empty, the app restarts and
        // onCreate returns before setContentView. That leaves every lateinit field unset, so later
        // code must not touch them without a guard.
        if (AppState.isSplashKeyEmpty()) {

            AppState.restartApp(this)
            return
        } else {

            setContentView(R.layout.activity_wifiremoteactivity)

            // Initialize remote list store
            RemoteListStore(this)

            // Initialize vibrator
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // Initialize transmitter
            transmitter = InfraredTransmitter(application)

            // Setup header TextView
            headerView = findViewById(R.id.id_header)
            // Selecting a TextView lets it scroll its text when its layout uses marquee
            // ellipsizing, which suits long remote names.
            headerView.isSelected = true

            // Setup view elements
            remoteNotWorkingText = findViewById(R.id.tvRemoteNotWorking)
            switchButton = findViewById(R.id.switch_button)

            // Initialize analytics
            analytics = FirebaseAnalytics.getInstance(this)

            // Set transmitter type
            val transType = transmitter.transmitterType
            transmitter.transmitterType = transType

            // Load IR pattern
            com.obd.infrared.patterns.PatternAdapter(transType)

            // Set header text
            headerView.setText(intent.getStringExtra("remote_name"))

            // Set up click listener for "remoteNotWorkingText"
            remoteNotWorkingText.setOnClickListener(object : DebouncedClickListener() {
                // Opens the remote-not-working screen with remoteName built as name-index. For
                // example, remote_name "Living" at index 2 gives "Living-2".
                override fun onViewClicked(v: View) {
                    startActivity(
                        Intent(
                            this@WIFIREMOTEActivity,
                            RemoteNotWorkingActivity::class.java
                        )
                            .putExtra(
                                "remoteName",
                                "${intent.getStringExtra("remote_name")}-${getIndex()}"
                            )
                    )
                }
            })

            // Set up analytics data
            val paramss = Bundle().apply {
                putString("content_type", intent.getStringExtra("Company"))
                // The Company parameter joins three extras as Company___remote==>index. For
                // Company "A", remote "r1" and index 3, it reads "A___r1==>3". A missing string
                // extra shows up as the text "null".
                putString(
                    "Company",
                    "${intent.getStringExtra("Company")}___${intent.getStringExtra("remote")}==>${
                        intent.getIntExtra(
                            "index",
                            0
                        )
                    }"
                )
            }
            // Logged once for every onCreate that gets past the splash check.
            analytics.logEvent("FAN_Remote_Data", paramss)
            Log.d(
                "FAN_Remote_Data",
                "params_for_tvremote${paramss}"
            )

            // Initialize remote index
            remoteIndex = intent.getIntExtra("index", 0)
            intent.getStringExtra("remote")

            // Read shortcut flag
            if (intent.getStringExtra("isShortCut") != null) {
                isShortCut = intent.getStringExtra("isShortCut").toString()
            }

            Log.d(
                "tvremoteapp",
                "---1-----act---ic_plus${PrefsStore.getRemoteNameAppOpen()}"
            )

            // A shortcut launch always shows the more icon. Otherwise the name PrefsStore recorded
            // at app open decides: only "fanremotesplash" (any case) shows the plus icon. Every
            // other value, including "fanremotesplashACT", shows the more icon.
            if (isShortCut.equals("true", true)) {
                (getViewById(ResourceIds.id_plush) as ImageView).visibility = View.GONE
                (getViewById(ResourceIds.id_more) as ImageView).visibility = View.VISIBLE
            } else if (PrefsStore.getRemoteNameAppOpen().equals(
                    "fanremotesplash",
                    true
                )) {
                (getViewById(ResourceIds.id_plush) as ImageView).visibility = View.VISIBLE
                (getViewById(ResourceIds.id_more) as ImageView).visibility = View.GONE
            } else if (PrefsStore.getRemoteNameAppOpen().equals(
                    "fanremotesplashACT",
                    true
                )) {
                (getViewById(ResourceIds.id_plush) as ImageView).visibility = View.GONE
                (getViewById(ResourceIds.id_more) as ImageView).visibility = View.VISIBLE
            } else {
                (getViewById(ResourceIds.id_plush) as ImageView).visibility = View.GONE
                (getViewById(ResourceIds.id_more) as ImageView).visibility = View.VISIBLE
            }


            // Set up listeners for UI elements
            (getViewById(ResourceIds.id_plush) as ImageView).setOnClickListener { view ->
                openMainMenu(this, view)
            }


            // Watches home and recent-apps presses; only a home press has any effect.
            tvRemoteHelper = HomeKeyWatcher(this)
            tvRemoteHelper!!.setListener(object : HomeKeyListener {
                override fun onHomePressed() {
                    Log.d(
                        "tvremote",
                        "-------tvremoter---onpresde"
                    )
                    // Only a "filespace" value of "jordan", which both branches of createShortcut
                    // set, finishes the activity on home. "notshortcut" only logs, and other
                    // values do nothing.
                    val extras = intent.extras
                    val filespaceValue = extras!!.getString("filespace")
                    if (filespaceValue != null) {
                        if (filespaceValue.equals("jordan", ignoreCase = true)) {
                            finish()
                            Log.d("tvremoteapp", "------5-null")
                        } else if (filespaceValue.equals("notshortcut", ignoreCase = true)) {
                            Log.d("tvremoteapp", "------5-")
                        }
                    }
                }

                override fun onRecentAppsPressed() {}
            })
            // Paired with the unregister call in onDestroy.
            tvRemoteHelper!!.register()

            (getViewById(ResourceIds.id_more) as ImageView).setOnClickListener { view ->
                showUnsupportedDeviceDialog(this, view)

            }


            // A pending AppState.isAdShown flag is used up once here: it is reset to false, the
            // more icon hides and the shortcut switch appears. Otherwise the switch keeps whatever
            // visibility its layout gives it.
            if (AppState.isAdShown) {
                AppState.isAdShown = false
                (getViewById(ResourceIds.id_more) as ImageView).visibility = View.GONE
                switchButton.visibility = View.VISIBLE
            }
            // The switch opens a confirmation dialog; createShortcut runs only after Yes.
            switchButton.setOnClickListener { view ->
                showShortcutDialog(this, view)
            }

            // Set up listener for back button
            val backButton = findViewById<ImageView>(R.id.id_back)
            backButton.setOnClickListener { view ->
                onBackButtonClick(this, view)
            }

            // The remote data loads last. A settingsJson already held in AppState wins over
            // the "help_data" extra. If parsing fails, remoteJson stays null, onClick's lookup
            // throws inside its own catch, and keys send nothing.
            loadRemoteData()
        }
    }

    /**
     * Bound to key views whose tag names the JSON field that holds their code. The IR support
     * check and the tick sound run on every tap. Vibration for 100 ms and sendFanCode follow only
     * when that field exists and is non-empty. For example, a view tagged "k1" sends only if
     * remoteJson has a non-empty "k1". Any exception is printed and the tap is dropped.
     */
    fun onClick(v: View) {
        AppState.checkIrSupport(this)
        AppUtils.playTickSound(this@WIFIREMOTEActivity)
        try {
            if (remoteJson!!.has(v.tag.toString())) {
                if (!remoteJson!!.getString(v.tag.toString()).equals("", ignoreCase = true)) {
                    vibrator.vibrate(100)
                    Log.e("FANREMOTE", "onClick: currentRemote $remoteJson")
                    Log.e("FANREMOTE", "onClick: has(type) ${remoteJson!!.has("type")}")
                    remoteJson?.let { sendFanCode(v, it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Started from the plus icon; this activity stays beneath the menu in the back stack.
     */
    private fun openMainMenu(activity: WIFIREMOTEActivity, view: View) {
        activity.startActivity(
            Intent(
                activity.applicationContext,
                MainMenuActivity::class.java
            )
        )
    }

    /**
     * The dialog appears only when AppUtils.isContextValid returns false for this activity. Its
     * single OK button just dismisses it.
     */
    private fun showUnsupportedDeviceDialog(activity: WIFIREMOTEActivity, view: View) {
        if (!AppUtils.isContextValid(activity)) {
            val alertDialog = AlertDialog.Builder(activity).create()
            alertDialog.setTitle(activity.getString(R.string.device_not_supported))
            alertDialog.setMessage(
                activity.getString(R.string.sorry_your_device_not_supported_Infrared_sensor_for_connecting_remote)
            )
            alertDialog.setButton(
                activity.getString(R.string.ok_)
            ) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }
    }

    /**
     * Yes calls createShortcut on the activity; No only dismisses.
     */
    private fun showShortcutDialog(activity: WIFIREMOTEActivity, view: View) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.shortcut))
        builder.setMessage(activity.getString(R.string.are_you_sure_want_to_create_shortcut))
        builder.setPositiveButton(activity.getString(R.string.yes)) { _, _ ->
            activity.createShortcut()
        }
        builder.setNegativeButton(activity.getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }


    /**
     * Sends the header back icon through onBackPressed, so it shares the confirm-home behaviour.
     */
    private fun onBackButtonClick(activity: WIFIREMOTEActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Both SDK branches build an intent back to this activity carrying the model fields,
     * "filespace"="jordan", "isShortCut"="true" and remoteJson as text in "help_data". A shortcut
     * launch can then rebuild the screen from extras when AppState holds no settings.
     */
    private fun createShortcut() {
        if (this.remoteJson == null) return
        // MainActivity.selectedRemote replaces remoteModel only when it is non-null. Otherwise the
        // earlier remoteModel is kept, and if that is null the model extras and label are left
        // out.
        val selectedRemote = MainActivity.selectedRemote

        if (selectedRemote != null) {
            this.remoteModel = selectedRemote
        }

        // Looks up a drawable named "tv" at run time; getIdentifier returns 0 when no such
        // resource exists.
        val iconRes: Int =
            this.resources.getIdentifier("tv", "drawable", this.applicationContext.packageName)

        // Check the SDK version and create the appropriate shortcut
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Deprecated shortcut method for versions below Android O
            val shortcutIntent = Intent(this, WIFIREMOTEActivity::class.java)

            this.remoteModel?.let { it ->
                shortcutIntent.putExtra("index", it.index)
                shortcutIntent.putExtra("remote", it.remote_id)
                shortcutIntent.putExtra("remote_name", it.remote_name)
                shortcutIntent.putExtra("main", it.company_name)
                shortcutIntent.putExtra("Company", it.main_name)
                shortcutIntent.putExtra("file", it.filename)
            }
            shortcutIntent.putExtra("filespace", "jordan")

            shortcutIntent.putExtra("isShortCut", "true")
            // Concatenating with an empty string stores the JSON in its text form, which
            // loadRemoteData parses back when settingsJson is null.
            shortcutIntent.putExtra("help_data", "" + this.remoteJson!!)

            // Uses the legacy launcher broadcast; "duplicate" false asks the launcher not to add a
            // second copy. The toast shows right after sending, whether or not a launcher acts on
            // it.
            val addIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT").apply {
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                putExtra(Intent.EXTRA_SHORTCUT_NAME, this@WIFIREMOTEActivity.remoteModel?.remote_name)
                putExtra("duplicate", false)
                putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                        this@WIFIREMOTEActivity,
                        iconRes
                    )
                )
            }

            sendBroadcast(addIntent)
            Toast.makeText(
                this,
                this.getString(R.string.shortcut_create_successfully),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // New shortcut API for Android O and above
            val builderIntent = Intent(this, WIFIREMOTEActivity::class.java).apply {
                // ShortcutInfo.Builder.setIntent rejects an intent without an action, so one is
                // set here.
                this.action = Intent.ACTION_CREATE_SHORTCUT
                this@WIFIREMOTEActivity.remoteModel?.let {
                    putExtra("index", it.index)
                    putExtra("remote", it.remote_id)
                    putExtra("remote_name", it.remote_name)
                    putExtra("main", it.company_name)
                    putExtra("Company", it.main_name)
                    putExtra("file", it.filename)
                }
                putExtra("filespace", "jordan")
                putExtra("help_data", "" + this@WIFIREMOTEActivity.remoteJson!!)
                putExtra("isShortCut", "true")
            }

            val shortcutManager = getSystemService(ShortcutManager::class.java)
            if (shortcutManager?.isRequestPinShortcutSupported == true) {
                // The shortcut id joins the company name, remote id and index, so each remote
                // gets its own id. The info is only built when remote_name is non-null.
                val pinShortcutInfo =
                    this@WIFIREMOTEActivity.remoteModel?.remote_name?.let { nonNullRemoteName ->
                        ShortcutInfo.Builder(this, "${this@WIFIREMOTEActivity.getRemoteModel()?.company_name}_${this@WIFIREMOTEActivity.getRemoteModel()?.remote_id}_${this@WIFIREMOTEActivity.getRemoteModel()?.index}")
                            .setIntent(builderIntent)
                            .setIcon(Icon.createWithResource(this, iconRes))
                            .setShortLabel(nonNullRemoteName)
                            .build()
                    } ?: return
                // Pinning asks the launcher, which may ask the user to confirm. The success toast
                // shows as soon as the request is made, not when the pin is accepted.
                shortcutManager?.requestPinShortcut(pinShortcutInfo, null)
                println("added_to_homescreen")
                Toast.makeText(
                    this,
                    this.getString(R.string.shortcut_create_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // On launchers that cannot pin, no shortcut is made and the user sees no toast.
                println("failed_to_add")
            }
        }
    }

    fun getIndex(): Int {
        return remoteIndex
    }

    fun getRemoteModel(): SaveRemoteModel? {
        return remoteModel
    }


    /**
     * The watcher is unregistered before super.onDestroy so it stops reporting home presses. It is
     * null when onCreate took the restart branch.
     */
    override fun onDestroy() {
        if (tvRemoteHelper != null) {
            tvRemoteHelper!!.unregister()
        }
        super.onDestroy()
        // The transmitter is only created when the layout was set up
        if (::transmitter.isInitialized) {
            transmitter.release()
        }
    }


}
