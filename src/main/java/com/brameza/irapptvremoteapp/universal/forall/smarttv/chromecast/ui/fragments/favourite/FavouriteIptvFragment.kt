/*
 * Shows the stored favourite channels in a vertical list and plays a tapped one through the host.
 * onAttach takes the host as RemoteCallback, and onCreate opens DatabaseManager. onCreateView then
 * reads and reverses the channels and either shows the no-data text or builds a FavouriteAdapter
 * over that same list. The adapter edits that list when a favourite is removed and reports back so
 * the fragment can switch to its empty state. A row tap wraps the channel in a one-item MediaItem
 * list for showTracks.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.favourite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.Data
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv.ItemClickListener
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager


@Suppress("DEPRECATION")
class FavouriteIptvFragment : Fragment() {

    var listener:RemoteCallback? = null
        private set
    var recyclerView: RecyclerView?=null
        private set
    var noDataText : TextView? = null
        private set
    var loader : LinearLayout? = null
        private set
    lateinit var dbHelper: DatabaseManager
    private var adapter: FavouriteAdapter? = null
    var favouriteList: ArrayList<Data> = arrayListOf()
        private set
    val cachedViews = mutableMapOf<Int, View>()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null for a host without RemoteCallback, and the second cast then
        // throws, so the host must implement it.
        listener = (context as? RemoteCallback) as RemoteCallback
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")

        }
        // Created here so it is ready before onCreateView reads the channels.
        dbHelper = DatabaseManager(requireContext())

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_favourite_iptv, container, false)
        recyclerView = view.findViewById(R.id.fr_fv_recyclerview)
        noDataText = view.findViewById(R.id.fr_tv_txtNoData)
        loader = view.findViewById(R.id.iv_loader)
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())

        recyclerView!!.addItemDecoration( GridSpacingItemDecoration(1, 20, true))

        favouriteList = dbHelper.getChannels()
        // Reverses, in place, the order that getChannels returned, before display.
        favouriteList.reverse()

        // With no favourites, no adapter or click listener is created, so the list stays empty
        // until the view is recreated.
        if (favouriteList.size == 0) {
            noDataText!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
            loader!!.visibility = View.GONE
        }else{
            noDataText!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
            loader!!.visibility = View.GONE
            val itemClickListener: ItemClickListener = object: ItemClickListener{
                override fun onItemClick(position: Int) {

                    val trackItems = ArrayList<MediaItem>()
                    // Indexing favouriteList works because the adapter removes from this same
                    // list, so positions stay aligned after deletions.
                    val data = favouriteList[position]
                    trackItems.add(
                        MediaItem(
                            data.channel_title,data.channel_url, data.image_url?:"",
                            MediaType.VIDEO
                        )
                    )
                    // Playback gets a single-item list, so index 0 is always the tapped channel.
                    listener!!.showTracks(trackItems, 0)
                }

            }

            val changeListener: FavouriteAdapter.OnItemsChangedListener = object :
                FavouriteAdapter.OnItemsChangedListener {
                override fun onItemsChanged(newItems: java.util.ArrayList<Data>) {
                    // Runs after each removal, and when the count drops to 0 the no-data text
                    // replaces the list.
                    if (newItems.size > 0){

                        noDataText!!.visibility = View.GONE
                        recyclerView!!.visibility = View.VISIBLE
                        loader!!.visibility = View.GONE

                    }else{
                        noDataText!!.visibility = View.VISIBLE
                        recyclerView!!.visibility = View.GONE
                        loader!!.visibility = View.GONE
                    }
                }

            }
            // favouriteList itself is passed in, and the adapter then edits that same instance.
            adapter =  FavouriteAdapter( requireContext(),favouriteList,dbHelper,itemClickListener,changeListener)
            recyclerView!!.adapter = adapter
        }

        return view
    }


    fun clearCachedViews() {
        cachedViews.clear()
    }

    // Call this function when you want to clear the cache, for example, when the fragment's view is destroyed
    override fun onDestroyView() {
        // The cache is cleared once the view is gone, so no cached view outlives the layout.
        super.onDestroyView()
        clearCachedViews()
    }
}
