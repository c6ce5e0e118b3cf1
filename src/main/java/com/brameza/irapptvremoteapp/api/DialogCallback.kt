/*
 * Receives dialog button presses; handling the negative button is optional.
 */
package com.brameza.irapptvremoteapp.api

interface DialogCallback {
    fun onPositive()
    fun onNegative() {}
}
