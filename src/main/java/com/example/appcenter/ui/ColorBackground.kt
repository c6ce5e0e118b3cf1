package com.example.appcenter.ui

import android.graphics.drawable.GradientDrawable

/**
 * Rounded background filled with the theme colour, given as the decimal form of its ARGB int
 * (ThemeColors.color).
 */
class ColorBackground(color: String) : GradientDrawable() {
    init {
        setColor(color.toInt())
        cornerRadius = 12f
    }
}
