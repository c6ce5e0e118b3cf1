/*
 * Shows sections, each with an optional title and up to three app cards. Each card has an icon and
 * a name, and a tap on it opens that app's store page. Binding sets the title area, fills or
 * clears the three cards from the section's subcategories, and tints the decorations when a theme
 * color is set. For the first section it also reports the height of the first icon to the
 * OnHeightListener. All cards in every section share one click timestamp, so any tap within 1500
 * ms of the last accepted one is ignored.
 */
package com.example.appcenter.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.appcenter.Drawable2
import com.example.appcenter.Id
import com.example.appcenter.LayoutRes
import com.example.appcenter.ThemeColors
import com.example.appcenter.ui.AppUtils
import com.example.appcenter.ui.ColorBackground
import com.example.appcenter.retrofit.model.Home
import com.example.appcenter.retrofit.model.SubCategory

class TopThreeAdapter(
    private val mContext: Context,
    private val homeApps: ArrayList<Home>,
    private val callback : OnHeightListener,
) : RecyclerView.Adapter<TopThreeAdapter.TopThreeViewHolder>() {

    private val clickIntervalMillis: Int = 1500
    /**
     * Updated only by accepted taps and never reset by binding, so throttling carries across
     * rebinds and sections.
     */
    private var lastClickTime: Long = 0

    override fun getItemCount(): Int = homeApps.size

    override fun onBindViewHolder(holder: TopThreeViewHolder, position:Int) {
        // Title
        val title = homeApps[position].name
        // A blank or whitespace-only title hides the title and its background. The first card then
        // gets a 17-pixel top margin instead, since setMargins takes pixels. A titled section shows
        // both again, with the row layout's 4dp card margin, as the row may be a reused one.
        if ( title.trim().isNotEmpty() ) {
            holder.getTitle().text = title
            holder.getTitle().visibility = ViewGroup.VISIBLE
            holder.getTitleBg().visibility = ViewGroup.VISIBLE
            // Converts 4dp to pixels. On a screen of density 2.75, 4 * 2.75 = 11.0, which is
            // truncated to 11.
            val margin = (4 * mContext.resources.displayMetrics.density).toInt()
            (holder.getCard1().layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, margin, margin, margin)
            // The params object was changed in place, so requestLayout is what makes the new
            // margins take effect.
            holder.getCard1().requestLayout()
        }
        else{
            holder.getTitle().visibility = ViewGroup.GONE
            holder.getTitleBg().visibility = ViewGroup.GONE
            val layoutParams = holder.getCard1().layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0,17,0,0)
            // Assigning the params back makes the view request a new layout, which is how this
            // branch applies its margin.
            holder.getCard1().layoutParams = layoutParams
        }

        // SubCategories
        val subCategories: List<SubCategory> = homeApps[position].subCategories

        // Cards are filled only for the subcategories that exist: one, two or three. Any beyond
        // the third are never shown. A card with no subcategory is emptied, as the row may be a
        // reused one.
        if (subCategories.isNotEmpty()) {
            val app1 = subCategories[0]

            // CenterCrop runs before RoundedCorners(10), so the image is first cropped to fill the
            // view and then given 10-pixel corners.
            Glide.with(holder.itemView).load(app1.icon).placeholder(Drawable2.thumb_small)
                .thumbnail(0.15f).transform(CenterCrop(), RoundedCorners(10)).into(holder.getThumb1())

            holder.getName1().text = app1.name

            // The listener captures app1, so a tap opens the app from the latest bind of this row,
            // even after reuse.
            holder.getCard1().setOnClickListener { view ->
                val currentTime: Long = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime < clickIntervalMillis) {
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()

                AppUtils.openPlayStore(mContext, app1.packageName)
            }
        } else {
            // Clearing cancels any pending load into this card and releases the image it showed,
            // so a reused row shows no icon from an earlier section.
            Glide.with(mContext).clear(holder.getThumb1())
            holder.getName1().text = ""
            // With no listener, tapping an empty card does nothing.
            holder.getCard1().setOnClickListener(null)
        }

        // Example: with two subcategories, cards one and two are filled and card three is cleared
        // by the next block.
        if (subCategories.isNotEmpty() && subCategories.size >= 2) {
            val app2 = subCategories[1]

            Glide.with(mContext).load(app2.icon).placeholder(Drawable2.thumb_small)
                .thumbnail(0.15f).transform(CenterCrop(), RoundedCorners(10)).into(holder.getThumb2())

            holder.getName2().text = app2.name

            holder.getCard2().setOnClickListener { view ->
                val currentTime: Long = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime < clickIntervalMillis) {
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()

                AppUtils.openPlayStore(mContext, app2.packageName)
            }
        } else {
            Glide.with(mContext).clear(holder.getThumb2())
            holder.getName2().text = ""
            holder.getCard2().setOnClickListener(null)
        }

        // The third card follows the same steps and needs at least three subcategories.
        if (subCategories.isNotEmpty() && subCategories.size >= 3) {
            val app3 = subCategories[2]

            Glide.with(mContext).load(app3.icon).placeholder(Drawable2.thumb_small)
                .thumbnail(0.15f).transform(CenterCrop(), RoundedCorners(10)).into(holder.getThumb3())

            holder.getName3().text = app3.name

            holder.getCard3().setOnClickListener { view ->
                val currentTime: Long = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime < clickIntervalMillis) {
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()

                AppUtils.openPlayStore(mContext, app3.packageName)
            }
        } else {
            Glide.with(mContext).clear(holder.getThumb3())
            holder.getName3().text = ""
            holder.getCard3().setOnClickListener(null)
        }

        // Color
        val stringColor = ThemeColors.color
        // Without a theme color nothing here changes, so a reused row keeps the tints and download
        // backgrounds from an earlier bind.
        if (stringColor != null) {
            // All seven images get the same SRC_IN filter, which keeps each image's shape and
            // alpha but paints it in the theme color.
            val imgColor = stringColor.toInt()
            holder.getTitleBg().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
            holder.getAd1().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
            holder.getAd2().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
            holder.getAd3().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)

            holder.getAppBg1().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
            holder.getAppBg2().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
            holder.getAppBg3().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)

            // One ColorBackground instance is created and set on all three download labels.
            val downloadBackground = ColorBackground(ThemeColors.color!!)
            holder.getDownload1().background = downloadBackground
            holder.getDownload2().background = downloadBackground
            holder.getDownload3().background = downloadBackground
        }


        // Only the first section reports, so the listener gets a height from that section's first
        // icon alone.
        if ( position == 0 ) {
            // post runs the read later on the main thread, after this bind returns. A height read
            // directly here would come from a previous layout, or be 0 for a view not yet
            // measured.
            holder.getThumb1().post(Runnable {
                reportHeight(holder)
            })
        }
    }

    private fun reportHeight(
        holder: TopThreeViewHolder
    ) {
        // The value is in pixels, as View.height reports it.
        callback.onHeight(holder.getThumb1().height)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopThreeViewHolder {
        // The row is inflated without attaching it to parent, because RecyclerView attaches it
        // itself.
        val view = LayoutInflater.from(mContext).inflate(LayoutRes.list_itme_top_three_apps, parent, false)
        return TopThreeViewHolder(view)
    }

    /**
     * Supplied through the constructor, it receives the pixel height from reportHeight each time
     * the first section is bound.
     */
    interface OnHeightListener {
        fun onHeight(height: Int)
    }

    /**
     * Looks each view up once when created. The three cards each have the same set of views,
     * numbered 1 to 3.
     */
    class TopThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getTitle(): TextView = title
        fun getAd1(): ImageView = ad1
        fun getAd2(): ImageView = ad2
        fun getAd3(): ImageView = ad3
        fun getTitleBg(): ImageView = titleBg
        fun getCard1(): FrameLayout = card1
        fun getCard2(): FrameLayout = card2
        fun getCard3(): FrameLayout = card3
        fun getThumb1(): ImageView = thumb1
        fun getThumb2(): ImageView = thumb2
        fun getThumb3(): ImageView = thumb3
        fun getAppBg1(): ImageView = appBg1
        fun getAppBg2(): ImageView = appBg2
        fun getAppBg3(): ImageView = appBg3
        fun getName1(): TextView = name1
        fun getName2(): TextView = name2
        fun getName3(): TextView = name3
        fun getDownload1(): TextView = download1
        fun getDownload2(): TextView = download2
        fun getDownload3(): TextView = download3

        private val title = itemView.findViewById<TextView>(Id.tv_title)
        private val titleBg = itemView.findViewById<ImageView>(Id.iv_title_bg)
        private val card1 = itemView.findViewById<FrameLayout>(Id.card_app1)
        private val thumb1 = itemView.findViewById<ImageView>(Id.iv_app_thumb1)
        private val appBg1 = itemView.findViewById<ImageView>(Id.iv_app_bg_1)
        private val ad1 = itemView.findViewById<ImageView>(Id.iv_ad_1)
        private val name1 = itemView.findViewById<TextView>(Id.tv_app_name1)
        private val download1 = itemView.findViewById<TextView>(Id.tv_app_download1)
        private val card2 = itemView.findViewById<FrameLayout>(Id.card_app2)
        private val thumb2 = itemView.findViewById<ImageView>(Id.iv_app_thumb2)
        private val ad2 = itemView.findViewById<ImageView>(Id.iv_ad_2)
        private val appBg2 = itemView.findViewById<ImageView>(Id.iv_app_bg_2)
        private val name2 = itemView.findViewById<TextView>(Id.tv_app_name2)
        private val download2 = itemView.findViewById<TextView>(Id.tv_app_download2)
        private val card3 = itemView.findViewById<FrameLayout>(Id.card_app3)
        private val thumb3 = itemView.findViewById<ImageView>(Id.iv_app_thumb3)
        private val ad3 = itemView.findViewById<ImageView>(Id.iv_ad_3)
        private val appBg3 = itemView.findViewById<ImageView>(Id.iv_app_bg_3)
        private val name3 = itemView.findViewById<TextView>(Id.tv_app_name3)
        private val download3 = itemView.findViewById<TextView>(Id.tv_app_download3)
    }
}
