/*
 * Holds one dated row of short-term signal data that Gson fills from JSON keys written in Chinese:
 * K and D values, their two-period sums, close price, 5MA and an integer signal.
 */
package com.privovio.daniel.indexpicking.recontructure.model.gsonobject

import com.google.gson.annotations.SerializedName

data class ShortTermSignalObject(
        @SerializedName("日期") val date: String,
        @SerializedName("K") val kValue: Double,
        @SerializedName("D") val dValue: Double,
        @SerializedName("近2期K合計") val twoKSum: Double,
        @SerializedName("近2期D合計") val twoDSum: Double,
        @SerializedName("收盤價") val closePrice: Double,
        @SerializedName("5MA") val fiveMa: Double,
        @SerializedName("短線多空") val signal: Int
)
