/*
 * Location record whose strings default to empty and coordinates to 0.0, so absent fields are
 * never null; `as` is backticked because it is a keyword.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.model

import androidx.annotation.Keep

@Keep
data class CityModel(
    val `as`: String = "",
    val city: String = "",
    val country: String = "",
    val countryCode: String = "",
    val isp: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val org: String = "",
    val query: String = "",
    val region: String = "",
    val regionName: String = "",
    val status: String = "",
    val timezone: String = "",
    val zip: String = ""
)
