/*
 * Pairs a commodity string with a minute interval, bound by Gson to the JSON keys Commodity and
 * MinuteInterval.
 */
package com.privovio.daniel.model.additionalinformation.dataclass

import com.google.gson.annotations.SerializedName

data class CommodityAndMinuteInterval(
    @SerializedName("Commodity") val commodity: String,
    @SerializedName("MinuteInterval") val minuteInterval: Int
)
