/*
 * Carries one dated row of moving-average and heat-indicator figures that Gson maps from the keys
 * in each SerializedName annotation.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

/**
 * Numeric values stay Strings and need parsing before arithmetic.
 */
data class Dtno4912905(
    @SerializedName("日期")
    val date: String,
    @SerializedName("10ma(OTC)")
    val tenMaOtc: String,
    @SerializedName("10ma(TSE)")
    val tenMaTse: String,
    @SerializedName("大盤熱度指標(10ma)")
    val indexHeatTenMa: String,
    @SerializedName("大盤熱度指標2(10ma)")
    val indexHeatTwo: String,
)
