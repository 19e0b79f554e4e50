package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

/**
 * 其他歷史紀錄查詢 (例如：日K )
 */
data class KLineHistoryData(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,

    /**
     * 開盤價
     */
    @SerializedName("開盤價")
    val open: String?,

    /**
     * 最高價
     */
    @SerializedName("最高價")
    val high: String?,

    /**
     * 最低價
     */
    @SerializedName("最低價")
    val low: String?,

    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val close: String?,

    /**
     * 漲跌
     */
    @SerializedName("漲跌")
    val change: String?,

    /**
     * 漲幅(%)
     */
    @SerializedName("漲幅(%)")
    val changeRate: String?,

    /**
     * 成交量
     */
    @SerializedName("成交量")
    val volume: String?,

    /**
     * 成交金額(千)
     */
    @SerializedName("成交金額(千)")
    val amountInThousand: String?
)
