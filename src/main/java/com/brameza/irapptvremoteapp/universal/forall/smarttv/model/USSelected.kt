/*
 * Wraps a reply as nested data, a message and a status, all nullable.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
data class USSelected(
    var data: USSelectedData? = null,
    var message: String? = null,
    var status: String? = null
)
