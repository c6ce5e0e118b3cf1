/*
 * Shows a three-column grid of either photos or videos, chosen by the "is_photo" argument, taken
 * from the whole library or from one bucket when "bucket_id" is given. onCreate reads the
 * arguments, onAttach requires the host to implement CastControlListener, and onCreateView builds
 * the grid through initView. initView either starts a MediaLoadTask or reuses the lists cached in
 * AppState, and every result goes to gotMedia, which switches between the loader, the empty layout
 * and the grid. Taps and selections from AlbumImagesAdapter go to the host's showTracks; an empty
 * bucket is deleted from bucketDao and the fragment navigates back.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.bucketDao
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback as CastControlListener
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.MediaUtils.invokeOffMainThread as doInBackground

class AllMediaTempFragment : Fragment() {

    private lateinit var layoutManager: GridLayoutManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var castText: TextView
    private lateinit var noPhotoLayout: LinearLayout
    private lateinit var loaderLayout: LinearLayout
    private lateinit var adapter: AlbumImagesAdapter
    /**
     * Set in onAttach and cleared in onDetach. Callers use ?. so taps after detach do nothing.
     */
    var listener: CastControlListener? = null
        private set


    /**
     * Emptied when the view is destroyed so cached views do not outlive it.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    var isPhoto = false
        private set

    /**
     * Replaced by each gotMedia call. A tapped item's position indexes into whatever list this
     * holds at tap time.
     */
    var mediaList = ArrayList<MediaItem>()
        private set
    /**
     * The same list object is cleared and refilled by the adapter's selection callback. The cast
     * button sends this list.
     */
    var selectedList = ArrayList<MediaItem>()
        private set
    /**
     * An empty id means the whole library is shown; otherwise only that bucket is shown.
     */
    var bucketId: String = ""
        private set

    companion object {
        private val TAG = AllMediaTempFragment::class.java.simpleName
    }


    /**
     * Example: a bucket id with zero items deletes that bucket off the main thread and navigates
     * back, while an empty id with zero items only shows noPhotoLayout.
     */
    private fun gotMedia(mediaItems: ArrayList<MediaItem>) {
        mediaList = mediaItems
        Log.e(TAG, "gotMedia:arrayUri.size :  ${mediaItems.size}")
        Log.e(TAG, "gotMedia:thumbnailItems.size :  ${mediaItems.size}")
        if (mediaItems.size > 0) {
            loaderLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            noPhotoLayout.visibility = View.GONE
            adapter.setImageList(mediaItems)
        } else {
            recyclerView.visibility = View.GONE
            loaderLayout.visibility = View.GONE
            noPhotoLayout.visibility = View.VISIBLE
            // The application context is read here so the background block does not touch the
            // fragment's view.
            val appContext = recyclerView.context.applicationContext
            doInBackground {
                appContext.bucketDao.deleteBucket(bucketId)
            }
            // isAdded is checked because requireActivity throws when the fragment is detached.
            if (bucketId.isNotEmpty() && isAdded) requireActivity().onBackPressed()
        }
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.rcv_album)
        noPhotoLayout = view.findViewById(R.id.iv_no_photo)
        loaderLayout = view.findViewById(R.id.iv_loader)
        castText = view.findViewById(R.id.tv_Cast)
        // Clearing starts every newly created view with no selection, even when the fragment
        // instance is reused.
        selectedList.clear()
        loaderLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        castText.visibility = View.GONE
        castText.isEnabled = false

        layoutManager = GridLayoutManager(requireActivity(), 3)
        recyclerView.layoutManager = layoutManager
        // A fresh RecyclerView is inflated each time, so this decoration is not added twice.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, 12, true))
        // mediaList is still the empty list set in onCreateView. The real items arrive later
        // through setImageList in gotMedia.
        adapter = AlbumImagesAdapter(
            requireContext(),
            bucketId,
            mediaList,
            isPhoto,
            object : AlbumImagesAdapter.OnListFilledListener {
                // Example: selecting two videos leaves castText hidden but still stores both
                // items, and castText is enabled whatever the size of the selection.
                override fun onListFilled(arraySelected: ArrayList<MediaItem>) {
                    if (arraySelected.size > 0) {
                        if (isPhoto) castText.visibility = View.VISIBLE
                    } else castText.visibility = View.GONE
                    selectedList.clear()
                    selectedList.addAll(arraySelected)
                    castText.isEnabled = true
                }
            },
            object : AlbumImagesAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    listener?.showTracks(mediaList, position)
                }
            }
        )
        recyclerView.adapter = adapter
        castText.setOnClickListener {
            // Sends only the selected items, starting at index 0.
            listener?.showTracks(selectedList, 0)
        }

        Log.e(TAG, "initView:adapter isPhoto => " + (isPhoto && AppState.isCategoryLoaded || bucketId.isNotEmpty()))
        Log.e(TAG, "initView:adapter isVideo => " + (!isPhoto && AppState.isDataLoaded || bucketId.isNotEmpty()))
        Log.e(TAG, "arrayMediaListImage => " + AppState.arrayMediaListImage.size)
        Log.e(TAG, "arrayMediaListVideo => " + AppState.arrayMediaListVideo.size)
        // Example: photos with an empty bucket id and isCategoryLoaded false take the last branch
        // and reuse AppState.arrayMediaListImage, while any non-empty bucket id always loads
        // afresh.
        if (isPhoto && AppState.isCategoryLoaded || isPhoto && bucketId.isNotEmpty()) {
            Log.e(TAG, "initView:f7857e==> $bucketId")
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // waiting on the default serial executor.
            MediaLoadTask(
                requireContext(),
                bucketId,
                false,
                false,
                bucketId.isEmpty(),
                1,
                1,
                false
            ) { thumbnailItems ->
                if (bucketId.isEmpty()) {
                    // Clearing first keeps the cache from doubling up when a library load runs
                    // again.
                    AppState.arrayMediaListImage.clear()
                    AppState.arrayMediaListImage.addAll(thumbnailItems)
                    // Reset only for library loads, like isDataLoaded below.
                    AppState.isCategoryLoaded = false
                }
                gotMedia(thumbnailItems)
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else if (!isPhoto && AppState.isDataLoaded || !isPhoto && bucketId.isNotEmpty()) {
            // Mirrors the photo branch, using isDataLoaded and arrayMediaListVideo.
            MediaLoadTask(
                requireContext(),
                bucketId,
                false,
                false,
                bucketId.isEmpty(),
                2,
                1,
                false
            ) { thumbnailItems ->
                if (bucketId.isEmpty()) {
                    AppState.arrayMediaListVideo.clear()
                    AppState.arrayMediaListVideo.addAll(thumbnailItems)
                    AppState.isDataLoaded = false
                }
                gotMedia(thumbnailItems)
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            // gotMedia stores the AppState list object itself, so mediaList and the cache become
            // the same list.
            if (isPhoto) gotMedia(AppState.arrayMediaListImage)
            else gotMedia(AppState.arrayMediaListVideo)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(TAG, "onActivityCreated: ")
    }

    /**
     * A host that does not implement CastControlListener makes attach fail with
     * NullPointerException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? CastControlListener
            ?: throw NullPointerException("null cannot be cast to non-null type com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.p007a.p207i.CastControlListener")
    }

    /**
     * Missing arguments fall back to false and an empty id. This runs before onCreateView, so
     * initView sees the final values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPhoto = arguments?.getBoolean("is_photo") ?: false
        bucketId = arguments?.getString("bucket_id") ?: ""
        Log.e(TAG, "onCreate:isPhoto ==> $isPhoto")
        Log.e(TAG, "onCreate:f7857e ==> $bucketId")
    }


    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_photo_temp, group, false)
        FirebaseAnalytics.getInstance(requireActivity())
        // The fresh list is handed to the adapter by initView.
        mediaList = ArrayList()
        initView(view)
        Log.e(TAG, "onCreateView:isPhoto ==> $isPhoto")
        // Portrait orientation is requested again every time the view is created.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: " + CastManager.connectedDevice)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
