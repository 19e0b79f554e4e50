/*
 * Immutable AdditionalInformation record for one candlestick bar of a single stock, with its
 * prices, change range, interval and running volume, and timestamp; unlike the index bar, no field
 * has a default.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 個股報價上的Key線
 */
data class CandlestickChartTickStockCommodityStockTick(
    val serialNumber: Int,

    val index: Int,

    val commKey: String,

    val openPrice: Double,

    val highestPrice: Double,

    val lowestPrice: Double,

    val changeRange: Double,

    val intervalTotalVolume: Long,

    val closePrice: Double,

    val totalVolume: Long,

    val timestamp: Long,
) : AdditionalInformation() {

    companion object {
        /**
         * Constant type tag for this stock bar record.
         */
        const val TYPE_NAME = "CandlestickChartTick<StockCommodity,StockTick>"
    }
}
