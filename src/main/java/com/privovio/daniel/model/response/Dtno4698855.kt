/*
 * Holds one dated row of price, moving-average and bull/bear breadth figures that Gson fills by
 * matching each @SerializedName key to a property. Every value is kept as a String, so any
 * arithmetic on these figures needs an explicit conversion first.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

/**
 * Properties are non-null Strings with no defaults, and this class does not extend
 * ResponseDataBase. Gson can create an instance without calling this constructor, so a key absent
 * from the JSON may still leave a field null despite its type.
 */
data class Dtno4698855(

    //日期
    @SerializedName("日期")
    val date: String,

    //開盤價
    @SerializedName("開盤價")
    val openPrice: String,

    //最高價
    @SerializedName("最高價")
    val ceilingPrice: String,

    //最低價
    @SerializedName("最低價")
    val lowestPrice: String,

    //收盤價
    @SerializedName("收盤價")
    val closePrice: String,

    //短線多頭排列家數比(%)
    @SerializedName("短線多頭排列家數比(%)")
    val shortBullPercentage: String,

    //短線空頭排列家數比(%)
    @SerializedName("短線空頭排列家數比(%)")
    val shortBearPercentage: String,

    //多空頭排列家數差
    @SerializedName("多空頭排列家數差")
    val bullBearGap: String,

    //PUT/CALL
    @SerializedName("PUT/CALL")
    val putOverCall: String,

    //PUT/CALL(調整)
    @SerializedName("PUT/CALL(調整)")
    val adjustPutOverCall: String,

    //多空指標
    @SerializedName("多空指標")
    val bullBearSignal: String,

    //20MA
    @SerializedName("20MA")
    val twentyMa: String,

    //60MA
    @SerializedName("60MA")
    val sixtyMa: String,

    //收盤價2
    @SerializedName("收盤價2")
    val subClosePrice:String


)
