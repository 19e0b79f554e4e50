/*
 * Holds one stock trade detail, with open, high, low, deal price, change, volumes, totals and
 * inside and outside volumes, as an AdditionalInformation value. Details of this type sort by
 * serialNumber, which the field comment says marks the round. Any other kind of
 * AdditionalInformation is compared by the base class.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 個股成交明細
 */
data class StockCalculationStockDetail(
    /**
     * 時間戳記
     */
    val timeStamp: Long,

    /**
     * 序號, 用這參數判斷第幾盤
     */
    val serialNumber: Int,

    /**
     * 商品代碼
     */
    val commKey: String,

    /**
     * 開
     */
    val open: Double,

    /**
     * 高
     */
    val high: Double,

    /**
     * 低
     */
    val low: Double,

    /**
     * 成交價
     */
    val dealPrice: Double,

    /**
     * 漲跌點數
     */
    val change: Double,

    /**
     * 漲跌幅度
     */
    val changeRate: Double,

    /**
     * 單量
     */
    val volume: Long,

    /**
     * 總量
     */
    val totalVolume: Long,

    /**
     * 總額
     */
    val totalAmount: Long,

    /**
     * 內盤
     */
    val totalBidVolume: Double,

    /**
     * 外盤
     */
    val totalAskVolume: Double

) : AdditionalInformation() {
    companion object {
        /**
         * This tag is not the class name, unlike the TYPE_NAME values of the two ranking types.
         */
        const val TYPE_NAME = "StockCalculation"
    }

    /**
     * Same-type comparison uses only serialNumber. Serial 3 against 5 gives -1, and equal serials
     * give 0 even when the prices or timeStamp differ.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is StockCalculationStockDetail) {
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber == other.serialNumber -> 0
                serialNumber < other.serialNumber -> -1
                else -> {
                    super.compareTo(other)
                }
            }
        } else {
            super.compareTo(other)
        }
    }
}
