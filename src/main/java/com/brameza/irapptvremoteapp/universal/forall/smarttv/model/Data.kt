/*
 * Holds a single Status code that defaults to 0; @Keep preserves its name.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
data class Data(
    var Status: Int = 0,
)
