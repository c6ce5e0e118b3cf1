package com.example.appcenter

/**
 * The colours the more-apps screen was opened with. color holds the theme colour as the decimal
 * form of its ARGB int (so color.toInt() gives it back); null until setThemeColor runs. The text
 * colour is handed on too, but nothing reads it, so it is not kept.
 */
object ThemeColors {
    var color: String? = null

    /** The theme colour as an ARGB int, or null when none is set. */
    fun getTintColor(): Int? = color?.toInt()
}

fun themeColor(): Int? = ThemeColors.getTintColor()

fun setThemeColor(color: Int) {
    ThemeColors.color = color.toString()
}

fun setTextColor(color: Int) {
}
