/*
 * Shows each MediaFolder as one grid cell holding its name, its media count and a rounded
 * thumbnail that Glide loads as a bitmap. While the thumbnail loads a progress bar is visible; the
 * Glide listener then shows either the image or a corrupt-image placeholder. A tap goes through
 * AlbumItemClickListener, which passes the bound position to the OnItemClickListener given to the
 * constructor unless the cell's root view is tagged to block it. The folder list is held by
 * reference and is replaced only through setFolderList, which rebinds every row.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.nostra13.universalimageloader.core.ImageLoader
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.MediaFolder

class AlbumImagesAdapter2(
    activity: Context, albumList: ArrayList<MediaFolder>,
    private val listener: OnItemClickListener
) :
    RecyclerView.Adapter<AlbumImagesAdapter2.ViewHolder>() {

    private var context: Context = activity
    /**
     * Holds the caller's list object itself, not a copy, so changes the caller makes show up only
     * after a notify call.
     */
    private var folderList: ArrayList<MediaFolder> = ArrayList()
    private val tag: String = "AlbumImagesAdapter"

    init {
        folderList = albumList;ImageLoader.getInstance()
    }

    /**
     * Replaces the list reference, and notifyDataSetChanged rebinds every visible row, which
     * starts a new Glide load for each one.
     */
    fun setFolderList(arrayList: ArrayList<MediaFolder>) {
        this.folderList = arrayList;notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        Log.e(tag, "getItemCount: " + folderList.size)
        return folderList.size
    }

    /**
     * Every view's visibility is reset on each bind, so the progress bar shows again until one of
     * the Glide listener callbacks below hides it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Keeping the holder out of recycling means the holder captured by the Glide listener is
        // not rebound to another folder while its load is still running.
        holder.setIsRecyclable(false)
        holder.nameText.setVisibility(View.VISIBLE)
        holder.countText.setVisibility(View.VISIBLE)
        holder.progressBar.setVisibility(View.VISIBLE)
        holder.areaLayout.setVisibility(View.VISIBLE)
        // The position indexes folderList directly, so the list must not shrink without a notify
        // call, or this throws IndexOutOfBoundsException.
        holder.nameText.text = folderList[position].name
        holder.countText.text = folderList[position].mediaCount.toString()

        Log.e(tag, "onBindViewHolder: ")

        // Rounds the corners with a radius of 14 pixels and allows the memory cache. On error
        // Glide puts ic_not_found_ into albumImage.
        Glide.with(context)
            .asBitmap()
            .load(folderList[position].thumbPath)
            .skipMemoryCache(false)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
            .error(R.drawable.ic_not_found_)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // getSize returns Unit, so only that value ends up in the log line
                    val sz = target.getSize { width, height ->
                        "" + width + " : " + height
                    }
                    Log.e(tag, "onResourceReady: $sz ")
                    holder.progressBar.setVisibility(View.GONE)
                    holder.corruptImage.setVisibility(View.GONE)
                    holder.albumImage.setVisibility(View.VISIBLE)
                    holder.albumImage.setImageBitmap(bitmap)
                    // Returning false lets Glide still deliver the bitmap to albumImage itself, so
                    // the image is set twice.
                    return false
                }

                // The error drawable still goes into albumImage, but that view is hidden here, so
                // only corruptImage is visible.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e(tag, "onLoadFailed: ")
                    holder.progressBar.setVisibility(View.GONE)
                    holder.albumImage.setVisibility(View.GONE)
                    holder.corruptImage.setVisibility(View.VISIBLE)
                    return false
                }
            })
            .into(holder.albumImage)

        // The position is fixed when the row is bound. A tap reports that value until the row is
        // bound again.
        holder.itemView.setOnClickListener(AlbumItemClickListener(position, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.folder_item_photo, parent, false)
        return ViewHolder(inflate)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * The views are looked up once per holder. A missing id makes the non-null property assignment
     * throw when the holder is created.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameText: TextView = itemView.findViewById(R.id.tv_album_name)
        var countText: TextView = itemView.findViewById(R.id.tv_album_count)
        var albumImage: ImageView = itemView.findViewById(R.id.iv_album_image)
        var areaLayout: RelativeLayout = itemView.findViewById(R.id.const_tv_area)
        var corruptImage: ImageView = itemView.findViewById(R.id.iv_corrupt_image)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    // Items whose view is tagged "failed" do not react to clicks
    class AlbumItemClickListener(
        private val position: Int,
        private val adapter: AlbumImagesAdapter2
    ) :
        View.OnClickListener {
        /**
         * The cast requires the item layout's root to be a LinearLayout, or a tap throws
         * ClassCastException. A view with no tag and a view with any tag other than "failed" both
         * reach the listener.
         */
        override fun onClick(view: View) {
            var tag: String
            val v = view as LinearLayout
            tag = if (v.tag != null) v.tag.toString() else ""
            if (tag != "") {
                if (tag != "failed")
                    adapter.listener.onItemClick(view, position)
            } else adapter.listener.onItemClick(view, position)
        }
    }
}
