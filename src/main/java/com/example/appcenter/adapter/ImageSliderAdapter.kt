/*
 * Builds one ImageView per entry of the list on demand and returns it as the page key. The pager
 * then compares keys with views by identity and removes dropped pages in destroyItem. The page
 * count follows the list, so the list must not change without notifyDataSetChanged.
 */
package com.example.appcenter.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.example.appcenter.Drawable2
import com.example.appcenter.retrofit.model.SubCategory

/**
 * Slides of the Home tab: one page per app that has a banner, showing that banner.
 */
class ImageSliderAdapter(
    private val activity: FragmentActivity,
    private val banners: ArrayList<SubCategory>
) : PagerAdapter() {

    override fun getCount(): Int = banners.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(activity)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.contentDescription = banners[position].name
        // The thumb_small placeholder shows until the banner image arrives.
        Glide.with(activity).load(banners[position].banner).placeholder(Drawable2.thumb_small).into(image)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the ImageView that instantiateItem returned.
        container.removeView(obj as View)
    }
}
