/*
 * Shows a list of apps as rows with an icon and a name, and tapping a row opens that app's store
 * page through AppUtils.openPlayStore. Rows are inflated from one layout, each holder looks up its
 * views once, and binding fills them only while AppUtils.isActivityAlive accepts the context. All
 * rows share one click timestamp, so a tap on any row within 1500 ms of the last accepted tap is
 * ignored.
 */
package com.example.appcenter.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.appcenter.Drawable2
import com.example.appcenter.Id
import com.example.appcenter.LayoutRes
import com.example.appcenter.ui.AppUtils
import com.example.appcenter.retrofit.model.Data

class MoreAppsAdapter(
    private val mContext: Context, private val mApps: List<Data>
) : RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder>() {

    private val clickIntervalMillis: Int = 1500
    private var lastClickTime: Long = 0

    override fun onBindViewHolder(holder: MoreAppsViewHolder, position: Int) {
        // If the check fails nothing is bound, so the holder keeps whatever icon, name and
        // listener it had before.
        if ( AppUtils.isActivityAlive(mContext) ) {
            val appItem = mApps[position]

            Glide.with(holder.itemView).load(appItem.icon).placeholder(Drawable2.thumb_small)
                .thumbnail(0.15f).into(holder.getThumb())

            holder.getName().text = appItem.name
            // Selecting a TextView is what starts marquee scrolling when its layout asks for
            // marquee ellipsizing.
            holder.getName().isSelected = true

            holder.itemView.setOnClickListener { view ->
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime < clickIntervalMillis) {
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()

                // The listener captures appItem, so a tap opens the app from the latest bind of
                // this row.
                AppUtils.openPlayStore(mContext, appItem.packageName)
            }
        }
    }

    override fun getItemCount(): Int = mApps.size

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MoreAppsViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutRes.list_item_more_apps, parent, false)
        return MoreAppsViewHolder(view)
    }

    class MoreAppsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getThumb(): ImageView = thumb
        fun getName(): TextView = name

        /**
         * Found once per holder and reused on every bind.
         */
        private val thumb = itemView.findViewById<ImageView>(Id.list_apps_iv_thumb)
        private val name = itemView.findViewById<TextView>(Id.list_apps_tv_app_name)
    }
}
