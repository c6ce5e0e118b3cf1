/*
 * Response wrapping an optional Data object and message, with Status defaulting to 0.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
data class RemoveModel(
    var data: Data? = null,
    var message: String? = null,
    var Status: Int = 0,
)
