/*
 * Shows a grid of photo or video thumbnails from a list of MediaItem entries in a RecyclerView,
 * loading each with Glide and marking rows whose load fails. In photo mode, tapping a row toggles
 * it in a selection list that the adapter keeps for its whole life, and the listener is handed
 * that whole list after every toggle. In video mode, a tap either goes to the item-click listener
 * or opens PremiumActivity, depending on AppState.isAdEnabled, folderName and the row position.
 * Glide's load callbacks set the row tag "failed", and the click handler reads that tag later, so
 * the load result decides what a tap does.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.showToast

class AlbumImagesAdapter(private val context: Context, val folderName: String, alAlbum: ArrayList<MediaItem>, val isPhoto: Boolean, private val listFilledListener: OnListFilledListener, private val itemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<AlbumImagesAdapter.AlbumViewHolder>() {

    private val TAG = "AlbumImagesAdapter"
    /**
     * Replaced as a whole by setImageList; every position used in binding and clicks indexes this
     * list.
     */
    private var imageList: ArrayList<MediaItem>
    /**
     * Holds the chosen photos; the photo-mode click handler adds and removes entries here, and
     * rows are tested against it with contains, which uses MediaItem equality.
     */
    private val selectedImages = ArrayList<MediaItem>()

    /**
     * Both this getter and selectedList return the same live list, not a copy, so a caller that
     * changes it changes the adapter's selection.
     */
    val selectedItems: ArrayList<MediaItem>
        get() = selectedImages

    val selectedList: ArrayList<MediaItem>
        get() = selectedImages

    init {
        imageList = alAlbum
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
    }

    override fun getItemCount(): Int {
        Log.e(TAG, "getItemCount: "+imageList.size )
        return imageList.size
    }
    /**
     * Looks up the current item at position, so the position must be within imageList or this
     * throws.
     */
    fun isSelected(position: Int): Boolean {
        return selectedList.contains(imageList[position])
    }

    private fun notifyItemClick(view: View, position: Int) {
        itemClickListener.onItemClick(view, position)
    }

    /**
     * Builds an Intent for the given class, fills a fresh Bundle through the extras lambda (empty
     * by default) and starts it from the receiving Context.
     */
    fun <T> Context.openActivity(it: Class<T>, extras: Bundle.() -> Unit = {}) {
        val intent = Intent(this, it)
        val bundle = Bundle()
        extras(bundle)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Keeps the new list by reference and redraws every row; the selection list is not cleared, so
     * it may still hold items absent from the new list.
     */
    fun setImageList(arrayUri: ArrayList<MediaItem>) {
        imageList = arrayUri
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // Keeps this holder from being reused for other positions, so the icon visibility and tags
        // set below stay with the row they were set for.
        holder.setIsRecyclable(false)
        holder.titleView.visibility = View.GONE
        holder.countView.visibility = View.GONE
        holder.textArea.visibility = View.GONE
        holder.playIcon.visibility = View.GONE
        // The spinner stays until one of the Glide callbacks below hides it.
        holder.progressBar.visibility = View.VISIBLE
        Log.e(TAG, "onBindViewHolder:isPhoto ==>  $isPhoto", )

        // Selected photos show the checkbox on bind; the checkbox is not clickable, so the whole
        // row's click handler does the toggling.
        if (isPhoto) {
            holder.checkBox.isClickable = false
            if (isSelected(position)) holder.checkBox.visibility = View.VISIBLE
        }

        // The holder and position are captured by the listener, so the callbacks update the row
        // that asked for this image.
        Glide
            .with(context)
            .asBitmap()
            .load(imageList[position].path)
            .centerCrop()
            .error(R.drawable.ic_not_found_)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
            .listener(
                object : RequestListener<Bitmap> {
                    // Returning false lets Glide go on to its own error handling; the thumbnail is
                    // hidden so the corrupt icon is what the user sees.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        holder.progressBar.visibility = View.GONE
                        holder.thumbnail.visibility = View.GONE
                        holder.playIcon.visibility = View.GONE
                        holder.corruptIcon.visibility = View.VISIBLE
                        // Set on the root view, read by the click handler below to turn taps on
                        // broken items into a toast.
                        holder.itemView.tag = "failed"
                        return false
                    }

                    // Returning false lets Glide also set the bitmap into the target; the explicit
                    // setImageBitmap does the same work.
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.progressBar.visibility = View.GONE
                        holder.corruptIcon.visibility = View.GONE
                        holder.thumbnail.visibility = View.VISIBLE
                        // Video rows only: with ads enabled and an empty folderName, positions 0
                        // and 1 get a play icon and every other row a lock; with a non-empty
                        // folderName, every row is locked; with ads off, every row is playable.
                        if (!isPhoto) {
                            if (AppState.isAdEnabled(context)) {
                                if (folderName.isEmpty()) {
                                    if (position == 0 || position == 1) {
                                        holder.playIcon.visibility = View.VISIBLE
                                        holder.lockIcon.visibility = View.GONE
                                    } else {
                                        holder.playIcon.visibility = View.GONE
                                        holder.lockIcon.visibility = View.VISIBLE
                                    }
                                } else {
                                    holder.playIcon.visibility = View.GONE
                                    holder.lockIcon.visibility = View.VISIBLE
                                }
                            } else {
                                holder.playIcon.visibility = View.VISIBLE
                                holder.lockIcon.visibility = View.GONE
                            }
                        }
                        holder.thumbnail.setImageBitmap(resource)
                        return false
                    }
                }
            )
            .into(holder.thumbnail)

        // The lambda captures the position from this bind; the root view must be a LinearLayout
        // because both branches cast it to one.
        holder.itemView.setOnClickListener { view ->
            if (isPhoto) {
                Log.e(TAG, "onClick: C4026i.connectableDevice ==> " + CastManager.connectedDevice)
                Log.e(TAG, "onClick: holder.itemView.tag ==> " + isSelected(position))
                // A missing tag becomes an empty string, which means the image has not reported a
                // result yet, or it loaded without setting a tag.
                val tag = (view as LinearLayout).tag?.toString() ?: ""
                // Only "failed" changes the outcome; any other non-empty tag acts the same as the
                // empty-tag path.
                if (tag != "") {
                    if (tag == "failed") {
                        showToast(context, "Corrupt file not supported", 0)
                    } else {
                        // Toggle rule: a selected item is removed and its checkbox hidden; an
                        // unselected one is appended and its checkbox shown, so each tap flips the
                        // state once.
                        if (isSelected(position)) {
                            holder.checkBox.visibility = View.GONE
                            holder.frame.tag = "unselected"
                            // remove drops the first entry equal to this item; on an empty list
                            // there is nothing to remove.
                            if (selectedItems.size > 0) {
                                selectedItems.remove(imageList.get(position))
                            }
                        } else {
                            holder.checkBox.visibility = View.VISIBLE
                            holder.frame.tag = "selected"
                            selectedItems.add(imageList.get(position))
                        }
                        // The listener gets the live selection list after every toggle, including
                        // when it has just become empty.
                        listFilledListener.onListFilled(selectedItems)
                    }
                } else {
                    if (isSelected(position)) {
                        holder.checkBox.visibility = View.GONE
                        holder.frame.tag = "unselected"
                        if (selectedItems.size > 0) {
                            holder.checkBox.visibility = View.GONE
                            selectedItems.remove(imageList.get(position))
                        }
                    } else {
                        holder.checkBox.visibility = View.VISIBLE
                        holder.frame.tag = "selected"
                        selectedItems.add(imageList.get(position))
                    }
                    listFilledListener.onListFilled(selectedItems)
                }
            } else {
                // Video mode: the same tag rule applies before the item-click or premium decision.
                val tag = (view as LinearLayout).tag?.toString() ?: ""
                if (tag != "") {
                    if (tag == "failed") {
                        showToast(context, "Corrupt file not supported", 0)
                    } else {
                        // With ads enabled and an empty folderName, positions 0 and 1 reach the
                        // click listener; other positions open PremiumActivity.
                        if (AppState.isAdEnabled(context)) {
                            if (folderName.isEmpty()) {
                                notifyItemClick(view, position)
                                if (position == 0 || position == 1) {
                                    notifyItemClick(view, position)
                                } else {
                                    // The cast requires the adapter's context to be a
                                    // FragmentActivity; the fade pair applies to the activity
                                    // start just made.
                                    context.openActivity(PremiumActivity::class.java)
                                    (context as FragmentActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                                }
                            } else {
                                context.openActivity(PremiumActivity::class.java)
                                (context as FragmentActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                            }
                        } else {
                            notifyItemClick(view, position)
                        }
                    }
                } else {
                    // Same decision as above for rows with no tag: positions 0 and 1 under an
                    // empty folderName reach the listener, all other locked rows open
                    // PremiumActivity, and with ads off every row reaches the listener.
                    if (AppState.isAdEnabled(context)) {
                        if (folderName.isEmpty()) {
                            if (position == 0 || position == 1) {
                                notifyItemClick(view, position)
                            } else {
                                context.openActivity(PremiumActivity::class.java)
                                (context as FragmentActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                            }
                        } else {
                            context.openActivity(PremiumActivity::class.java)
                            (context as FragmentActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }
                    } else {
                        notifyItemClick(view, position)
                    }
                }
            }
        }
    }

    /**
     * Every row uses the same layout in both photo and video modes; visibility set in binding
     * decides which views show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.folder_item_photo, parent, false)
        return AlbumViewHolder(view)
    }

    /**
     * Looks up all child views once per holder; the layout must contain every id listed, or
     * findViewById returns null and the non-null field type fails.
     */
    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_album_name)
        val countView: TextView = itemView.findViewById(R.id.tv_album_count)
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_album_image)
        val playIcon: ImageView = itemView.findViewById(R.id.iv_play)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_lock)
        val textArea: RelativeLayout = itemView.findViewById(R.id.const_tv_area)
        val corruptIcon: ImageView = itemView.findViewById(R.id.iv_corrupt_image)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        val frame: FrameLayout = itemView.findViewById(R.id.rlFrame)

    }

    /**
     * Called after each photo toggle with the adapter's own selection list.
     */
    interface OnListFilledListener {
        fun onListFilled(arrayList: ArrayList<MediaItem>)
    }

    /**
     * Receives the clicked root view and its bind-time position, only for video rows that are not
     * locked.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
