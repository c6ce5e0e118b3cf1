/*
 * Binds favourite channels into rows with title, URL and a Glide-loaded logo, and removes a
 * channel when its favourite icon is tapped. The item list belongs to the caller and is changed in
 * place. A removal deletes the channel from DatabaseManager, drops it from the list, refreshes the
 * adapter and hands the same list to OnItemsChangedListener. Row taps go to ItemClickListener with
 * the bound position, and ImageLoadListener switches between the logo and the fallback thumbnail.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.favourite

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.Data
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv.ItemClickListener
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager

class FavouriteAdapter(
    val context: Context,
    private val items: ArrayList<Data>?,
    private val dbHelper: DatabaseManager,
    private val clickListener: ItemClickListener,onfavClickPos:OnItemsChangedListener
) : RecyclerView.Adapter<FavouriteAdapter.ViewHolder>() {

    private val favouriteListener: OnItemsChangedListener = onfavClickPos

    /**
     * The host implements this to react when the list size changes, for example to show an empty
     * state when it reaches zero.
     */
    interface OnItemsChangedListener {
        fun onItemsChanged(newItems: java.util.ArrayList<Data>)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.txtTitle)
        val url: TextView? = view.findViewById(R.id.txtUrl)
        val thumbnail: ImageView? = view.findViewById(R.id.imageview)
        val logo: ImageView? = view.findViewById(R.id.imageview_logo)
        val errorLayout: LinearLayout? = view.findViewById(R.id.loutErrorImage)
        val favIcon: ImageView? = view.findViewById(R.id.ic_fav)
        val lockIcon: ImageView? = view.findViewById(R.id.ic_lock)
    }

    /**
     * Glide listener created for each bind; it uses the adapter only for the context that loads
     * the grey fallback colour.
     */
    class ImageLoadListener(
        private val holder: ViewHolder,
        private val adapter: FavouriteAdapter
    ) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
        ): Boolean {
            // On failure the fallback thumbnail shows, the logo hides and the error area gets a
            // grey background.
            with(holder) {
                thumbnail!!.visibility = View.VISIBLE
                logo!!.visibility = View.GONE
                errorLayout!!.background =
                    ContextCompat.getDrawable(adapter.context, R.color.grey_300)
            }
            // Returning false lets Glide still apply its normal failure handling to the target.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // On success the bitmap goes into the logo and the grey background is cleared, undoing
            // any failure state left on this reused holder by an earlier bind.
            with(holder) {
                thumbnail!!.visibility = View.GONE
                logo!!.visibility = View.VISIBLE
                logo!!.setImageBitmap(resource)
                errorLayout!!.setBackground(null)
            }
            return false
        }
    }

    /**
     * This only removes: tapping the icon of a channel that is not in the database does nothing.
     * With items [A, B, C] and a tap on B at position 1, B is deleted from the database, the list
     * becomes [A, C], and the listener receives it with size 2.
     */
    private fun onFavouriteClicked(i: Int, view: View) {

        if (items!!.size > 0) {
            if (dbHelper.channelExists(items[i])) {
                // Channel is already favorite, so remove it from favorites
                dbHelper.deleteChannel(items[i])
                items.remove(items[i])
                notifyItemRemoved(i)
                // The full refresh rebinds every row, so the click lambdas, which capture the
                // bind-time position i, get positions that match the shorter list.
                notifyDataSetChanged()
                favouriteListener.onItemsChanged(items)

            }
        }

    }

    private fun onItemClicked(i: Int, view: View) {

        clickListener.onItemClick(i)

    }

    override fun getItemCount(): Int {

        return items!!.size
    }


    override fun onBindViewHolder(holder: ViewHolder, i: Int) {

        holder.title!!.text = items!![i].channel_title
        holder.url!!.text = items[i].channel_url
        holder.lockIcon!!.visibility = View.GONE

        // The selected icon is set when any stored channel has the same title, so matching is by
        // title, not by URL.
        val favouriteCount: Int = dbHelper.getChannels().size

        for (k in 0 until favouriteCount) {
            if (items[i].channel_title == dbHelper.getChannels()[k].channel_title) {
                holder.favIcon!!.setImageResource(R.drawable.ic_select_favourite)
            }
        }

        Log.e("TAG", "onBindViewHolder:getImage_url ==>  " + items[i].image_url)
        Glide.with(context).asBitmap().load(items[i].image_url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(ImageLoadListener(holder, this)).into(holder.logo!!)

        holder.favIcon!!.setOnClickListener { view: View -> onFavouriteClicked(i, view) }
        holder.itemView.setOnClickListener { view: View -> onItemClicked(i, view) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.iptv_sub_item, parent, false)
        )
    }
}
