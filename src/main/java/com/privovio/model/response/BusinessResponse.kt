/*
 * Holds one Gson-parsed record of revenue YOY figures, margins and a numeric revenue trend, keyed
 * by commKey, and turns the trend code into display text through getTrendText.
 */
package com.privovio.model.response

import com.google.gson.annotations.SerializedName

data class BusinessResponse(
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
    var depreciateProfitRate: Float? = null
) : ResponseDataBase() {

    companion object {
        private const val TREND_UP = 1
        const val TREND_UP_TEXT = "向上"
        private const val TREND_DOWN = 0
        const val TREND_DOWN_TEXT = "向下"
        private const val TREND_NO_TEXT = "-"
    }

    /**
     * Maps trendInt 1 to TREND_UP_TEXT and 0 to TREND_DOWN_TEXT, while null or any other code,
     * such as 2, falls back to "-".
     */
    fun getTrendText(): String {
        return when (trendInt) {
            TREND_UP -> TREND_UP_TEXT
            TREND_DOWN -> TREND_DOWN_TEXT
            else -> TREND_NO_TEXT
        }
    }
}
