/*
 * Shows apps in rows with a square icon of a given size, a name, an install count and a rating,
 * tinted with the theme color when one is set. Binding sizes the icon to itemSize, loads it with
 * Glide, and converts the rating to the bar's score. It also attaches listeners on the row and on
 * the rating bar, and both open the app's store page. The two listeners in every row share one
 * timestamp, so any tap within 1500 ms of the last accepted one is ignored.
 */
package com.example.appcenter.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chaek.android.RatingBar
import com.example.appcenter.Drawable2
import com.example.appcenter.Id
import com.example.appcenter.LayoutRes
import com.example.appcenter.ThemeColors
import com.example.appcenter.ui.AppUtils
import com.example.appcenter.ui.ColorBackground
import com.example.appcenter.retrofit.model.SubCategory

class OtherAppsAdapter(
    private val mContext: Context, private val mApps: ArrayList<SubCategory>, private val itemSize: Int
) : RecyclerView.Adapter<OtherAppsAdapter.OtherAppsViewHolder>() {

    private val clickIntervalMillis: Int = 1500
    private var lastClickTime: Long = 0

    override fun onBindViewHolder(holder: OtherAppsViewHolder, position: Int) {
        val appItem = mApps[position]

        // Both sides get itemSize pixels, so every icon is square whatever size the layout gives
        // it.
        holder.getThumb().layoutParams.width = itemSize
        holder.getThumb().layoutParams.height = itemSize
        holder.getThumb().requestFocus()

        Glide.with(holder.itemView).load(appItem.icon).placeholder(Drawable2.thumb_small)
            .thumbnail(0.15f).into(holder.getThumb())
        holder.getAppName().text = appItem.name
        holder.getInstalls().text = appItem.installs

        // The rating must be non-null. A null rating throws NullPointerException here and the row
        // is left unbound.
        val rating = appItem.rating!!
        // The rating is doubled before rounding. For a rating of 3.7, 7.4 goes to
        // AppUtils.roundToHalf, and its result becomes the bar's score, so the bar works on twice
        // the rating's scale.
        val appRating: Float = AppUtils.roundToHalf((rating.toFloat() * 2).toDouble()).toFloat()
        holder.getRatingBar().setScore(appRating)

        holder.itemView.setOnClickListener { view ->
            val currentTime: Long = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < clickIntervalMillis) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            AppUtils.openPlayStore(mContext, appItem.packageName)
        }

        // The rating bar gets its own listener with the same throttle and target as the row, so
        // tapping the bar also opens the store page.
        holder.getRatingBar().setOnClickListener { v ->
            val currentTime: Long = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < clickIntervalMillis) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            AppUtils.openPlayStore(mContext, appItem.packageName)
        }

        val stringColor = ThemeColors.color

        // Without a theme color nothing is tinted, so the row keeps the look set by the layout or
        // by an earlier bind of this reused holder.
        if (stringColor != null) {
            val imgColor = stringColor.toInt()
            // SRC_IN keeps each image's shape and alpha but paints it in the theme color.
            holder.getAppBg().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
            holder.getAd().setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
            holder.getDownload().background = ColorBackground(ThemeColors.color!!)
        }
    }

    override fun getItemCount(): Int = mApps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherAppsViewHolder {
        val view = LayoutInflater.from(mContext).inflate(LayoutRes.list_item_other_apps, parent, false)
        return OtherAppsViewHolder(view)
    }

    class OtherAppsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getThumb(): ImageView = thumb
        fun getAd(): ImageView = ad
        fun getAppBg(): ImageView = appBg
        fun getRatingBar(): RatingBar = ratingBar
        fun getAppName(): TextView = appName
        fun getInstalls(): TextView = installs
        fun getDownload(): TextView = download

        /**
         * Each view is found once when the holder is created.
         */
        private val thumb = itemView.findViewById<ImageView>(Id.list_apps_iv_thumb)
        private val appBg = itemView.findViewById<ImageView>(Id.list_apps_iv_app_bg)
        private val ad = itemView.findViewById<ImageView>(Id.list_apps_iv_ad)
        private val appName = itemView.findViewById<TextView>(Id.list_apps_tv_app_name)
        private val ratingBar = itemView.findViewById<RatingBar>(Id.list_apps_mr_app_ratings)
        private val installs = itemView.findViewById<TextView>(Id.list_apps_tv_app_installs)
        private val download = itemView.findViewById<TextView>(Id.list_apps_tv_app_download)
    }
}
