/*
 * Shows the device's photo or video folders in a three-column grid and opens a folder when it is
 * tapped. The "is_photo" argument, read in onCreate, picks which kind is listed. initViews builds
 * the grid and adapter, then calls loadMedia, which queries the folders on a new background
 * thread. showMediaItems brings the result back to the UI thread, where it swaps the list and
 * chooses between the grid and the empty layout. A refresh broadcast runs loadMedia again; the
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.getPhotos
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.getVideos
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.MediaFolder
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.MediaUtils

class AllMediaFolderFragment : Fragment() {

    /**
     * True lists photo folders and false lists video folders; it is set once in onCreate.
     */
    private var mediaType: Boolean = false
    private var recyclerView: RecyclerView? = null
    /**
     * Both the adapter and the click listener read this list. showMediaItems replaces it on the UI
     * thread rather than changing it in place.
     */
    private var mediaItems: ArrayList<MediaFolder> = ArrayList()
    private var adapter: AlbumImagesAdapter2? = null
    private var noPhotoLayout: LinearLayout? = null
    private var loaderLayout: LinearLayout? = null
    private var castTextView: TextView? = null
    private var layoutManager: GridLayoutManager? = null
    private val folderList = ArrayList<MediaFolder>()
    private val uiHandler = Handler(Looper.getMainLooper())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver is registered here and unregistered in onDestroy, so it lives for the whole
        // fragment, not just its view. RECEIVER_NOT_EXPORTED keeps it from receiving broadcasts
        // sent by other apps.
        requireContext().registerReceiver(
            mediaRefreshReceiver, IntentFilter(MediaUtils.getRefreshAction()), Context.RECEIVER_NOT_EXPORTED
        )

        // Without arguments the fragment falls back to videos.
        mediaType = arguments?.getBoolean("is_photo") ?: false
        val bucketId = arguments?.getString("bucket_id") ?: ""

        Log.e(TAG, "onCreate:isPhoto ==> $mediaType")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_photo_temp, container, false)
        FirebaseAnalytics.getInstance(requireActivity())

        initViews(view)

        Log.e(TAG, "onCreateView:isPhoto ==> $mediaType")

        // The screen is locked to portrait while this fragment's view is created.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        return view
    }


    private fun initViews(view: View) {
        recyclerView = view.findViewById<View>(R.id.rcv_album) as RecyclerView
        noPhotoLayout = view.findViewById<View>(R.id.iv_no_photo) as LinearLayout
        loaderLayout = view.findViewById<View>(R.id.iv_loader) as LinearLayout
        castTextView = view.findViewById<View>(R.id.tv_Cast) as TextView

        // The loader starts hidden, and the grid stays visible, though empty, until results
        // arrive.
        loaderLayout!!.visibility = View.GONE
        castTextView!!.visibility = View.GONE

        recyclerView!!.visibility = View.VISIBLE

        layoutManager = GridLayoutManager(activity, 3)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(3, 12, true))

        // The listener reads getMediaItems() when the tap happens, so the position indexes the
        // same list that showMediaItems last gave to setFolderList. A folder whose mediaType is 1
        // opens with is_photo true; any other value opens it as video.
        adapter = AlbumImagesAdapter2(requireContext(),
            mediaItems,
            object : AlbumImagesAdapter2.OnItemClickListener {

                override fun onItemClick(view: View, position: Int) {

                    val bundle = bundleOf(
                        "title" to getMediaItems()[position].name,
                        "bucket_id" to getMediaItems()[position].bucketId,
                        "is_photo" to (getMediaItems()[position].mediaType == 1)
                    )
                    Navigation.findNavController(view!!).navigate(R.id.all_media_fragment, bundle)
                }
            })
        recyclerView!!.adapter = adapter

        Log.e(TAG, "initView:adapter  ${recyclerView!!.adapter}")
        // Because initViews calls loadMedia, every new view, such as after returning from the back
        // stack, queries the folders again.
        loadMedia()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(TAG, "onActivityCreated: ")
    }


    /**
     * It ignores intents with any other action and does nothing once the fragment is detached.
     */
    private val mediaRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("554654", "onReceive: --> Media Refresh intent" + intent!!.action)
            if (intent.action == MediaUtils.getRefreshAction()) {
                Log.d("554654", "onReceive: --> Media Refresh receiver")
                if (isAdded) {
                    requireActivity().runOnUiThread { refreshGallery() }
                }
            }
        }

        private fun refreshGallery() {
            loadMedia()
        }
    }

    /**
     * Each call starts its own thread. If two loads overlap, the one whose result reaches the UI
     * thread last decides what is shown.
     */
    private fun loadMedia() {
        if (mediaType) {
            Log.e(TAG, "initView:arrayDirectoryListImage size==>  ${AppState.galleryItems.size}")
            Log.e(TAG, "initView: requireContext ==>" + requireContext())

            Thread { loadPhotos() }.start()
        } else {
            Thread { loadVideos() }.start()
        }
    }

    /**
     * Only photo results are filtered. A folder with mediaCount 0 is dropped here, while video
     * folders pass through unchanged.
     */
    private fun loadPhotos() {
        requireContext().getPhotos { list ->
            Log.e(TAG, "initView: it.size => ${list.size}")
            if (isAdded) {
                // Keep only folders that actually contain media
                showMediaItems(
                    list.filterTo(ArrayList()) { it.mediaCount != 0 }
                )
            }
        }
    }

    private fun loadVideos() {
        requireContext().getVideos { list ->
            if (isAdded) {
                showMediaItems(list)
            }
        }
    }

    /**
     * This may be called from a background thread, so every view change is posted to the UI
     * thread. With a non-empty list the grid is shown and the adapter is updated. With an empty
     * list the grid is hidden and the no-photo layout is shown. In both cases the loader is
     * hidden.
     */
    private fun showMediaItems(thumbnailItems: ArrayList<MediaFolder>) {
        Log.e(TAG, "gotMedia:thumbnailItems ==> ${thumbnailItems.size}")
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                mediaItems = thumbnailItems
                if (thumbnailItems.isNotEmpty()) {
                    loaderLayout!!.visibility = View.GONE
                    recyclerView!!.visibility = View.VISIBLE
                    noPhotoLayout!!.visibility = View.GONE
                    // This flag is set only when at least one folder was found.
                    AppState.isTutorialSeen = true
                    adapter!!.setFolderList(thumbnailItems)
                } else {
                    recyclerView!!.visibility = View.GONE
                    Log.e(
                        TAG, "gotMedia: Share.isFirstFoldertime ==>  ${AppState.isTutorialSeen}"
                    )
                    loaderLayout!!.visibility = View.GONE
                    noPhotoLayout!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The click listener calls this to get the list that matches the grid's positions.
     */
    fun getMediaItems(): ArrayList<MediaFolder> {
        return mediaItems
    }

    companion object {
        private val TAG = AllMediaFolderFragment::class.java.simpleName
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // This matches the registration in onCreate. Leaving it out would keep the receiver
        // registered after the fragment is destroyed.
        requireContext().unregisterReceiver(mediaRefreshReceiver)
        super.onDestroy()
    }
}
