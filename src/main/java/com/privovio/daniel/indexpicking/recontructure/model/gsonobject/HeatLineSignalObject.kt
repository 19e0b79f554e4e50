/*
 * Holds one row of the heat-line series. combineAllData uses only indexHeatTenMa, pairing rows by
 * index with the bull/bear series.
 */
package com.privovio.daniel.indexpicking.recontructure.model.gsonobject

import com.google.gson.annotations.SerializedName

data class HeatLineSignalObject(
    @SerializedName("日期")
    val date: String,
    @SerializedName("10ma(OTC)")
    val tenMaOtc: Double,
    @SerializedName("10ma(TSE)")
    val tenMaTse: Double,
    @SerializedName("大盤熱度指標(10ma)")
    val indexHeatTenMa: Double,
    @SerializedName("大盤熱度指標2(10ma)")
    val indexHeatTwo: Double
)
