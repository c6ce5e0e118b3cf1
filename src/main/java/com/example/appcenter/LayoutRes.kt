package com.example.appcenter

/**
 * The app center's item layouts, as its adapters name them; each one is the merged R layout.
 */
object LayoutRes {
    const val list_item_more_apps = R.layout.list_item_more_apps
    const val list_item_other_apps = R.layout.list_item_other_apps
    const val list_itme_top_three_apps = R.layout.list_itme_top_three_apps
}
