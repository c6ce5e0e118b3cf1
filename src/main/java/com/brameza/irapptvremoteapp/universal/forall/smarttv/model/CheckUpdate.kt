/*
 * Update-check response; @Keep preserves field names, and Status defaults to -1.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
class CheckUpdate(
    var data: List<CheckUpdateData>? = null,
    var Status: Int = -1,
    var message: String? = null
)
