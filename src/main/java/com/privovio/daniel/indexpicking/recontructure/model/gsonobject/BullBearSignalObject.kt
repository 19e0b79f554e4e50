/*
 * Holds one row of the bull/bear signal series: date, open, high, low and close prices, breadth
 * figures, put/call ratios, the integer signal and moving averages. IndicatorViewModel builds it
 * from string responses and defaults unparsable numbers to 0.0. The SerializedName keys set the
 * JSON names Gson uses.
 */
package com.privovio.daniel.indexpicking.recontructure.model.gsonobject

import com.google.gson.annotations.SerializedName

data class BullBearSignalObject(
    @SerializedName("日期")
    val date: String,
    @SerializedName("開盤價")
    val openPrice: Double,
    @SerializedName("最高價")
    val ceilingPrice: Double,
    @SerializedName("最低價")
    val lowestPrice: Double,
    @SerializedName("收盤價")
    val closePrice: Double,
    @SerializedName("短線多頭排列家數比(%)")
    val shortBullPercentage: Double,
    @SerializedName("短線空頭排列家數比(%)")
    val shortBearPercentage: Double,
    @SerializedName("多空頭排列家數差")
    val bullBearGap: Double,
    @SerializedName("PUT/CALL")
    val putOverCall: Double,
    @SerializedName("PUT/CALL(調整)")
    val adjustPutOverCall: Double,
    @SerializedName("多空指標")
    val bullBearSignal: Int,
    @SerializedName("20MA")
    val twentyMa: Double,
    @SerializedName("60MA")
    val sixtyMa: Double,
    @SerializedName("收盤價2")
    val subClosePrice: Double
)
