/*
 * Shows one remote category as swipeable tabs. The first tab is the remote passed in by the
 * launching intent, and each other position in the stored JSON array for the same remote ID gets
 * its own tab. initData reads the RecentRemote and fetches its stored string through
 * DatabaseManager. It passes that string through NDKHelper.gethelp, parses the result as a
 * JSONArray, and uses the array's length to decide how many tabs to build. The category string,
 * matched against fixed spellings in several languages, picks the fragment class for every tab.
 * The pager and tab bar are found by id, so the layout set in onCreate must be in place before
 * initData runs.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.jdrodi.BaseActivity
import com.example.jdrodi.utils.AlertCallback
import com.google.android.material.tabs.TabLayout
import com.brameza.irapptvremoteapp.aaKhichdi.remote.adapter.TabPagerAdapter
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.AcRemoteFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.AvrRemoteFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.CameraRemoteFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.DvdRemoteFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.FANFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.ProjectorRemoteFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.SetUpBoxFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.TvRemoteFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.updatefragments.WifiRemoteFragment
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper

import org.json.JSONArray
import org.json.JSONException

/**
 * Inside initData's try block, a missing row, a null string, bad JSON or a non-numeric index is
 * only logged. The activity stays open without an adapter instead of closing.
 */
class RemotesActivity : BaseActivity() {

    /**
     * Hands BaseActivity this activity instance through the override it asks for.
     */
    override fun getActivity(): Activity = this

    /**
     * Built in initData on mContext; in the code shown it is used only for the lookup there.
     */
    lateinit var dbHelper: DatabaseManager
    /**
     * The remote from the "remote" intent extra. When a category matches, its fragment is the
     * first one added to the adapter.
     */
    lateinit var currRemote: RecentRemote

    override fun setupListeners() {
        // The back arrow calls the same onBackPressed override, so it shows the same go-back
        // dialog as the system back button.
        findViewById<ImageView>(R.id.ma_iv_back).setOnClickListener{onBackClicked(it)}
    }

    /**
     * The clicked view is ignored; every click just delegates to onBackPressed.
     */
    private fun onBackClicked (view: View) {
      onBackPressed()
    }

    override fun initData() {
        // The extra is cast straight to RecentRemote, so a missing or differently typed extra
        // throws here. This line is outside the try block below, so this method does not catch
        // that failure.
        currRemote = intent.getSerializableExtra("remote") as RecentRemote
        dbHelper = DatabaseManager(mContext)

        val remoteId = currRemote.remoteId
        // These three !! checks also run before the try, so a null index, name or category fails
        // before any database work. Only remoteId may be null, and the branch below handles that
        // case.
        val remoteIndex = currRemote.remoteIndex!!
        val remoteName = currRemote.remoteName!!
        val remoteCategory = currRemote.remoteCategory!!
        try {
            // A null ID skips every lookup, only logs, and builds no tabs.
            if (remoteId != null) {
                Log.i("Remote_data_22", "Remote ID: $remoteId")

                // Checks that a stored row exists before fetching it. A missing row or a null
                // string only logs and leaves the pager empty.
                if (dbHelper.remoteDataExists(remoteId)) {
                    Log.i("Remote_data_22_json", "Json  Exist: $remoteId")

                    val remoteJson: String? = dbHelper.getRemoteDataId(remoteId)
                    if (remoteJson != null) {
                        // The stored string is not parsed as it is. Only the text returned by
                        // NDKHelper.gethelp has to be a valid JSON array.
                        val remote_json = NDKHelper.gethelp(remoteJson)

                        // Only the array's length is used below. Each entry stands for one sibling
                        // remote, known only by its position.
                        val arr = JSONArray(remote_json)
                        Log.d("CURRENT_REMOTE_SIZE", "remote_json: ${arr.length()}")

                        // remoteIndex is a string, and toInt throws NumberFormatException for
                        // non-numeric text; the generic catch at the end logs it. For example, "2"
                        // becomes 2, so the loops skip position 2 because the current remote
                        // already has the first tab.
                        val currentRemoteName = remoteIndex.toInt()
                        // Fragments and titles go into this adapter through the addFragment calls
                        // below. No addFragment call is made when the category matches no branch.
                        val adapter = TabPagerAdapter(supportFragmentManager)

                        // Matching ignores only letter case. The category must equal one of these
                        // strings in full, so extra spaces or another spelling fall through every
                        // branch. The count check further down then hides the tab bar as long as
                        // the adapter reports at most one page.
                        if (remoteCategory.equals("टीवी", ignoreCase = true) ||              // Hindi
                            remoteCategory.equals("TV", ignoreCase = true) ||                // English
                            remoteCategory.equals("التلفاز", ignoreCase = true) ||            // Arabic
                            remoteCategory.equals("televisi", ignoreCase = true) ||           // Indonesian
                            remoteCategory.equals("ٹی وی", ignoreCase = true)                // Urdu
                            ) {
                            // The current remote keeps its own name as its tab title, while each
                            // sibling's tab is titled "Remote i".
                            adapter.addFragment(TvRemoteFragment.get(currRemote), remoteName)
                            // For example, with 5 array entries and remoteIndex "2", the tabs are
                            // the current remote, then 0, 1, 3 and 4, so 5 tabs in all. If the
                            // index is outside the array, say "7", no position is skipped and the
                            // screen shows 6 tabs.
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    // Each sibling starts from currRemote.copy() and has only its
                                    // index and name replaced. So the fragment for position i gets
                                    // the same ID and category as the current remote.
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    // The sibling's name is built from the current name: "Living
                                    // Room" at i = 3 becomes "Living Room Remote 3", while its tab
                                    // title is just "Remote 3".
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(TvRemoteFragment.get(remote), "Remote $i")
                                }
                            }

                        } else if (remoteCategory.equals("एसी", ignoreCase = true) ||        // Hindi
                            remoteCategory.equals("AC", ignoreCase = true) ||               // English
                            remoteCategory.equals("تيار متردد", ignoreCase = true) ||        // Arabic
                            remoteCategory.equals("AC", ignoreCase = true) ||               // Indonesian
                            remoteCategory.equals("اے سی", ignoreCase = true)                // Urdu
                        ) {                                         // AC Remote
                            // Follows the same steps as the TV branch, current remote first and
                            // then every other array position, with AcRemoteFragment.
                            adapter.addFragment(AcRemoteFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(AcRemoteFragment.get(remote), "Remote $i")
                                }
                            }

                        } else if (remoteCategory.equals("प्रोजेक्टर", ignoreCase = true) ||  // Hindi
                            remoteCategory.equals("Projector", ignoreCase = true) ||         // English
                            remoteCategory.equals("نصاب", ignoreCase = true) ||               // Arabic
                            remoteCategory.equals("Proyektor", ignoreCase = true) ||          // Indonesian
                            remoteCategory.equals("پروجیکٹر", ignoreCase = true)             // Urdu
                        ) {
                            // Same pattern with ProjectorRemoteFragment; only the fragment class
                            // differs between branches.
                            adapter.addFragment(ProjectorRemoteFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(ProjectorRemoteFragment.get(remote), "Remote $i")
                                }
                            }
                        } else if (remoteCategory.equals("सेट टॉप बॉक्स", ignoreCase = true) || // Hindi
                            remoteCategory.equals("Set-top Box", ignoreCase = true) ||      // English
                            remoteCategory.equals("فك التشفير", ignoreCase = true) ||        // Arabic
                            remoteCategory.equals("Kotak Set-top", ignoreCase = true) ||    // Indonesian
                            remoteCategory.equals("سیٹ ٹاپ باکس", ignoreCase = true)       // Urdu
                        ) {                                         // Set-top Box Remote
                            // Same pattern with SetUpBoxFragment for the set-top box spellings
                            // above.
                            adapter.addFragment(SetUpBoxFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(SetUpBoxFragment.get(remote), "Remote $i")
                                }
                            }
                        } else if (remoteCategory.equals("कैमरा", ignoreCase = true) ||     // Hindi
                            remoteCategory.equals("Camera", ignoreCase = true) ||          // English
                            remoteCategory.equals("الة تصوير", ignoreCase = true) ||       // Arabic
                            remoteCategory.equals("Kamera", ignoreCase = true) ||          // Indonesian
                            remoteCategory.equals("کیمرہ", ignoreCase = true)             // Urdu
                        ) {
                            adapter.addFragment(CameraRemoteFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(CameraRemoteFragment.get(remote), "Remote $i")
                                }
                            }
                        } else if (remoteCategory.equals("ए / वी रिसीवर", ignoreCase = true) || // Hindi
                            remoteCategory.equals("A/V Receiver", ignoreCase = true) ||         // English
                            remoteCategory.equals("مستقبل A / V", ignoreCase = true) ||        // Arabic
                            remoteCategory.equals("Penerima A/V", ignoreCase = true) ||        // Indonesian
                            remoteCategory.equals("A/V وصول کنندہ", ignoreCase = true)          // Urdu
                        ) {
                            adapter.addFragment(AvrRemoteFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(AvrRemoteFragment.get(remote), "Remote $i")
                                }
                            }
                        } else if (remoteCategory.equals("डीवीडी प्लेयर", ignoreCase = true) || // Hindi
                            remoteCategory.equals("DVD Player", ignoreCase = true) ||            // English
                            remoteCategory.equals("مشغل اسطوانات", ignoreCase = true) ||        // Arabic
                            remoteCategory.equals("Pemutar DVD", ignoreCase = true) ||           // Indonesian
                            remoteCategory.equals("ڈی وی ڈی پلیئر", ignoreCase = true)        // Urdu
                        ) {
                            adapter.addFragment(DvdRemoteFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(DvdRemoteFragment.get(remote), "Remote $i")
                                }
                            }
                        } else if (remoteCategory.equals("पंखा", ignoreCase = true) ||       // Hindi
                            remoteCategory.equals("Fan", ignoreCase = true) ||              // English
                            remoteCategory.equals("المعجب", ignoreCase = true) ||           // Arabic
                            remoteCategory.equals("Kipas Angin", ignoreCase = true) ||       // Indonesian
                            remoteCategory.equals("پنکھا", ignoreCase = true)               // Urdu
                        ) {
                            adapter.addFragment(FANFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(FANFragment.get(remote), "Remote $i")
                                }
                            }
                        } else if (remoteCategory.equals("वाईफाई डिवाइस", ignoreCase = true) ||// Hindi
                            remoteCategory.equals("Wifi Device", ignoreCase = true) ||           // English
                            remoteCategory.equals("جهاز واي فاي", ignoreCase = true) ||          // Arabic
                            remoteCategory.equals("Perangkat Wifi", ignoreCase = true) ||        // Indonesian
                            remoteCategory.equals("وائی فائی ڈیوائس", ignoreCase = true)         // Urdu
                        ) {
                            // Last branch; there is no else, so an unknown category adds no
                            // fragments at all.
                            adapter.addFragment(WifiRemoteFragment.get(currRemote), remoteName)
                            for (i in 0 until arr.length()) {
                                if (i != currentRemoteName) {
                                    val remote = currRemote.copy()
                                    remote.remoteIndex = i.toString()
                                    remote.remoteName = "$remoteName Remote $i"
                                    adapter.addFragment(WifiRemoteFragment.get(remote), "Remote $i")
                                }
                            }
                        }

                        // The adapter is attached after the branches, even when none of them
                        // matched.
                        findViewById<ViewPager>(R.id.ma_viewpager).adapter = adapter
                        // One more than the array length, which covers the most pages the loops
                        // can add (length + 1 when the index is out of range). So ViewPager keeps
                        // every remote page alive while swiping. For example, 5 entries give a
                        // limit of 6.
                        findViewById<ViewPager>(R.id.ma_viewpager).offscreenPageLimit =
                            arr.length() + 1
                        // Must run after the adapter is assigned, so the tab bar is built from the
                        // pager's pages.
                        findViewById<TabLayout>(R.id.ma_tabs).setupWithViewPager(findViewById<ViewPager>(R.id.ma_viewpager))
                        Log.d("CURRENT_REMOTE_SIZE_1", "${arr.length()}")
                        Log.d("CURRENT_REMOTE_SIZE_2", "${adapter.count}")
                        // A single page needs no tab bar, so it is hidden; two or more pages show
                        // it.
                        if (adapter.count > 1) {
                            findViewById<TabLayout>(R.id.ma_tabs).visibility = View.VISIBLE
                        } else {
                            findViewById<TabLayout>(R.id.ma_tabs).visibility = View.GONE
                        }

                        // Up to three tabs share the width in fixed mode; from four on, the bar
                        // scrolls. For example, 5 entries give 5 tabs, which switches to
                        // scrollable.
                        if (adapter.count > 3) findViewById<TabLayout>(R.id.ma_tabs).tabMode =
                            TabLayout.MODE_SCROLLABLE
                        else findViewById<TabLayout>(R.id.ma_tabs).tabMode = TabLayout.MODE_FIXED

                    } else {
                        // The row was reported to exist but returned no string; nothing is shown.
                        Log.i("Remote_data_22", "Remote JSON: null")
                    }
                } else {
                    Log.i("Remote_data_22_json", "Json not Exist: $remoteId")
                }
            } else {
                Log.i("Remote_data_22", "Remote ID: null")
            }
        } catch (e: JSONException) {
            // JSONException is caught before Exception because it is a subclass. Both paths only
            // log, and the screen keeps whatever had been set up before the failure.
            Log.i("Remote_data_22", "JSONException: $e")
        } catch (e: Exception) {
            Log.i("Remote_data_22", "Exception: $e")
        }
    }

    /**
     * Runs before onCreate, so the wrapped context decides which locale the activity's resources
     * load in.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LanguageHelper.getLanguageCode(newBase)
        // The language code is force-unwrapped, so a null code from LanguageHelper throws here,
        // before the activity has a context.
        val updatedContext = AppUtils.changeLanguage(newBase, lang_code = lang!!)
        super.attachBaseContext(updatedContext)
    }

    /**
     * Replaces the default back behaviour. The activity closes only when the dialog reports
     * onPositive, and no other callback is overridden here.
     */
    override fun onBackPressed() {
        AppUtils.showGoBackDialog(this, object : AlertCallback {
            override fun onPositive() {
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplies the ma_iv_back, ma_viewpager and ma_tabs views that setupListeners and initData
        // look up by id.
        setContentView(R.layout.activity_t_v_remotes)
    }
}
