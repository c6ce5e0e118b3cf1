/*
 * Holds one saved remote's details as nullable mutable fields plus an integer index defaulting to
 * 0, kept intact through code shrinking by @Keep.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
data class SaveRemoteModel(
    var id: String? = null,
    var image_name: String? = null,
    var main_name: String? = null,
    var catagory_name: String? = null,
    var company_name: String? = null,
    var remote_id: String? = null,
    var filename: String? = null,
    var remote_name: String? = null,
    var index: Int = 0
)
