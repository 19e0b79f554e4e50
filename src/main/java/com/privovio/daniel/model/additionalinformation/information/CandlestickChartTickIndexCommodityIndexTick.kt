/*
 * Immutable AdditionalInformation record for one candlestick bar of a sector index, with its open,
 * high, low and close prices, change range, interval and running total price, and timestamp.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 類股指數資訊上的Key線
 */
data class CandlestickChartTickIndexCommodityIndexTick(
    val serialNumber: Int,

    val index: Int,

    val commKey: String,

    val openPrice: Double,

    val highestPrice: Double,

    val lowestPrice: Double,

    val closePrice: Double,

    val changeRange: Double,

    val intervalTotalPrice: Long = 0,

    val totalPrice: Long,

    val timestamp: Long,
) : AdditionalInformation() {

    companion object {
        /**
         * Constant type tag; it names IndexCommodity and IndexTick where the stock bar's tag names
         * StockCommodity and StockTick.
         */
        const val TYPE_NAME = "CandlestickChartTick<IndexCommodity,IndexTick>"
    }
}
