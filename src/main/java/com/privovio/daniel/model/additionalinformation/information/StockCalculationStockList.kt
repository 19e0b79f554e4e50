/*
 * Carries one quote record for a commodity key (open, high, low, deal price, change, volumes and
 * turnover rate) as an AdditionalInformation. Against another record of this type, compareTo
 * orders by serialNumber; against any other AdditionalInformation subtype it defers to the base
 * class comparison.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 計算的資訊
 */
data class StockCalculationStockList(
    val serialNumber: Int,
    val timestamp: Long,
    val commKey: String,
    val open: Double,
    val high: Double,
    val low: Double,
    val dealPrice: Double,
    val change: Double,
    val changeRate: Double,
    val volume: Long,
    val totalVolume: Long,
    val totalAskVolume: Long,
    val totalBidVolume: Long,
    val turnoverRate: Double,
) : AdditionalInformation() {


    /**
     * 同類型時依 serialNumber 由小到大排序
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is StockCalculationStockList) {
            when {
                // Direct comparisons rather than subtraction keep the sign right even at the Int
                // extremes; for example, serialNumber 7 against 3 gives 1, so 3 sorts first.
                this.serialNumber > other.serialNumber -> {
                    1
                }
                this.serialNumber == other.serialNumber -> {
                    0
                }
                this.serialNumber < other.serialNumber -> {
                    -1
                }
                else -> {
                    super.compareTo(other)
                }
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "StockCalculation"
    }
}
