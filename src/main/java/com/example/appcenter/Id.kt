/*
 * Holds compile-time copies of view ids under the same names as in the layouts: the list_apps_
 * set, then tv_title and iv_title_bg, then ids numbered 1 to 3. Each value is read from R, so only
 * a renamed or removed layout id needs a change here.
 */
package com.example.appcenter

/**
 * The app center's view ids, as its adapters name them; each one is the merged R id.
 */
object Id {
    const val list_apps_iv_thumb = R.id.list_apps_iv_thumb
    const val list_apps_tv_app_name = R.id.list_apps_tv_app_name
    const val list_apps_iv_app_bg = R.id.list_apps_iv_app_bg
    const val list_apps_iv_ad = R.id.list_apps_iv_ad
    const val list_apps_tv_app_installs = R.id.list_apps_tv_app_installs
    const val list_apps_tv_app_download = R.id.list_apps_tv_app_download
    const val list_apps_mr_app_ratings = R.id.list_apps_mr_app_ratings
    const val tv_title = R.id.tv_title
    const val iv_title_bg = R.id.iv_title_bg
    const val card_app1 = R.id.card_app1
    const val card_app2 = R.id.card_app2
    const val card_app3 = R.id.card_app3
    /**
     * Each numbered id has siblings ending in 1, 2 and 3, so a new numbered view needs all three.
     */
    const val iv_app_thumb1 = R.id.iv_app_thumb1
    const val iv_app_thumb2 = R.id.iv_app_thumb2
    const val iv_app_thumb3 = R.id.iv_app_thumb3
    const val iv_app_bg_1 = R.id.iv_app_bg_1
    const val iv_app_bg_2 = R.id.iv_app_bg_2
    const val iv_app_bg_3 = R.id.iv_app_bg_3
    const val iv_ad_1 = R.id.iv_ad_1
    const val iv_ad_2 = R.id.iv_ad_2
    const val iv_ad_3 = R.id.iv_ad_3
    const val tv_app_name1 = R.id.tv_app_name1
    const val tv_app_name2 = R.id.tv_app_name2
    const val tv_app_name3 = R.id.tv_app_name3
    const val tv_app_download1 = R.id.tv_app_download1
    const val tv_app_download2 = R.id.tv_app_download2
    const val tv_app_download3 = R.id.tv_app_download3
}
