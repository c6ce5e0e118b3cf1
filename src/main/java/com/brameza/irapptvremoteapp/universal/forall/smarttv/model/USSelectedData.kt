/*
 * Holds a status and message pair, both nullable and defaulting to null.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
data class USSelectedData(
    var status: String? = null,
    var message: String? = null
)
