package com.example.appcenter

/**
 * The app center's drawables, as its adapters name them; each one is the merged R drawable.
 */
object Drawable2 {
    const val thumb_small = R.drawable.thumb_small
}
