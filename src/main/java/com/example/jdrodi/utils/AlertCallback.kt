package com.example.jdrodi.utils

/**
 * Answer of a two-button dialog. onNegative does nothing unless a caller overrides it.
 */
interface AlertCallback {
    fun onPositive()

    fun onNegative() {}
}
