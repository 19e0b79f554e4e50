/*
 * Maps a Gson JSON record of a stock's revenue growth and margins onto nullable fields, turns the
 * numeric trend flag into display text, and lets an UpdateBusiness overwrite the figures in place.
 */
package com.privovio.daniel.model.response

import com.privovio.daniel.model.response.update.UpdateBusiness
import com.google.gson.annotations.SerializedName

data class BusinessResponse(

    @SerializedName("標的")
    override var commKey: String? = null,

    @SerializedName("1st月營收YOY")
    var firstMonthYOY: Float? = null,

    @SerializedName("2nd月營收YOY")
    var secondMonthYOY: Float? = null,

    // 1: 向上, 0: 向下
    @SerializedName("營收趨勢")
    var trendInt: Int? = null,

    @SerializedName("營業利益率")
    var profitRate: Float? = null,

    @SerializedName("稅後淨利率")
    var netProfitRate: Float? = null,

    @SerializedName("營業利益率衰退幅度")
    var operatingMarginDeclineRate: Float? = null


) : ResponseDataBase() {

    companion object {
        const val TREND_UP_TEXT = "向上"
        const val TREND_DOWN_TEXT = "向下"
        private const val TREND_NO_TEXT = "-"

        private const val TREND_UP = 1
        private const val TREND_DOWN = 0

    }


    /**
     * Any trendInt other than 1 or 0, including null, yields the dash; for example 2 gives "-".
     */
    val trendText: String
        get() {
            return if (trendInt == TREND_UP) {
                TREND_UP_TEXT
            } else if (trendInt == TREND_DOWN) {
                TREND_DOWN_TEXT
            } else {
                TREND_NO_TEXT
            }
        }

    /**
     * Overwrites five figures from updateData, nulls included; commKey is kept, and the decline
     * rate is cleared instead of copied.
     */
    fun update(updateData: UpdateBusiness) {
        this.firstMonthYOY = updateData.firstMonthYOY
        this.secondMonthYOY = updateData.secondMonthYOY
        this.trendInt = updateData.trendInt
        this.profitRate = updateData.profitRate
        this.netProfitRate = updateData.netProfitRate
        this.operatingMarginDeclineRate = null
    }

}
