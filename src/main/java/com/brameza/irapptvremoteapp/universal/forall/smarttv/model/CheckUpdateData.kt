/*
 * One update entry, where status is text that defaults to "0".
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
data class CheckUpdateData(
    var id: Int? = null,
    var status: String = "0",

)
