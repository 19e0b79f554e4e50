/*
 * Gson fills this UpdateBase subtype from a JSON object. Every field is nullable and stays null
 * when its key is absent.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdateBusiness(
    @SerializedName("標的")
    override var commKey: String? = null,
    @SerializedName("1st月營收YOY")
    var firstMonthYOY: Float? = null,
    @SerializedName("2nd月營收YOY")
    var secondMonthYOY: Float? = null,
    @SerializedName("營收趨勢")
    var trendInt: Int? = null,
    @SerializedName("營業利益率")
    var profitRate: Float? = null,
    @SerializedName("稅後淨利率")
    var netProfitRate: Float? = null,
    @SerializedName("營業利益率衰退幅度")
    var operatingMarginDeclineRate: Float? = null
) : UpdateBase()
