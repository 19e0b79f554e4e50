/*
 * Holds one dated row from a JSON response; Gson fills each property from the key named in its
 * SerializedName annotation.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every value, numbers included, arrives as a String.
 */
data class Dtno4698885(
    @SerializedName("日期")
    val date: String,
    @SerializedName("K")
    val kValue: String,
    @SerializedName("D")
    val dValue: String,
    @SerializedName("近2期K合計")
    val twoKSum: String,
    @SerializedName("近2期D合計")
    val twoDSum: String,
    @SerializedName("收盤價")
    val closePrice: String,
    @SerializedName("5MA")
    val fiveMa: String,
    @SerializedName("短線多空")
    val signal: String,
)
