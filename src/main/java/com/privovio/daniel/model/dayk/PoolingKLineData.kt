/*
 * Holds one candle of price data with non-null fields and builds it from two sources: a KLineData
 * record, whose null fields become zero, and a StockInstantDataResponse, whose market time is
 * formatted into a yyyyMMdd date. The list overload passes each KLineData in order through the
 * single-record factory. toReverse returns a copy with the four prices negated, while the date,
 * volume and change fields stay as they are.
 */
package com.privovio.daniel.model.dayk

import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.model.StockInstantDataResponse
import java.text.SimpleDateFormat
import java.util.Locale

data class PoolingKLineData(
    val date: String? = null,
    val openingPrice: Double = 0.0,
    val ceilingPrice: Double = 0.0,
    val lowestPrice: Double = 0.0,
    val closePrice: Double = 0.0,
    val volume: Int = 0,
    val priceChange: Double = 0.0,
    val quoteChange: Double = 0.0,
    val totalVolume: Long = 0
) {

    /**
     * 反轉所有價格
     */
    fun toReverse(): PoolingKLineData {
        // Only the four price fields are negated, and priceChange and quoteChange keep their sign:
        // an opening price of 10.5 becomes -10.5, while a priceChange of 0.3 stays 0.3.
        return copy(openingPrice = -openingPrice,
            ceilingPrice = -ceilingPrice, lowestPrice = -lowestPrice, closePrice = -closePrice)
    }

    companion object {

        fun get(kLineData: KLineData): PoolingKLineData {
            return PoolingKLineData(
                date = kLineData.date,
                openingPrice = kLineData.openingPrice ?: 0.0,
                ceilingPrice = kLineData.ceilingPrice ?: 0.0,
                lowestPrice = kLineData.lowestPrice ?: 0.0,
                closePrice = kLineData.closePrice ?: 0.0,
                volume = kLineData.volume ?: 0,
                priceChange = kLineData.priceChange ?: 0.0,
                quoteChange = kLineData.quoteChange ?: 0.0,
                totalVolume = kLineData.totalVolume ?: 0
            )
        }

        fun get(stockInstantDataResponse: StockInstantDataResponse?): PoolingKLineData? {
            stockInstantDataResponse ?: return null
            val ceilingPrice = stockInstantDataResponse.CeilingPrice
            val lowestPrice = stockInstantDataResponse.LowestPrice
            val openingPrice = stockInstantDataResponse.OpenPrice
            val closePrice = stockInstantDataResponse.ClosePrice
            val volume = stockInstantDataResponse.Volume
            val priceChange = stockInstantDataResponse.PriceChange
            val quoteChange = stockInstantDataResponse.QuoteChange
            // SimpleDateFormat.format reads the Long as epoch milliseconds and formats it in the
            // device's default time zone, so the same instant can give a different date in another
            // zone.
            val dateString = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(stockInstantDataResponse.MarketTime.toLong())
            // totalVolume is not passed here and keeps its default of 0, unlike in the KLineData
            // overload.
            return PoolingKLineData(
                date = dateString,
                ceilingPrice = ceilingPrice.toDouble(),
                lowestPrice = lowestPrice.toDouble(),
                openingPrice = openingPrice.toDouble(),
                closePrice = closePrice.toDouble(),
                volume = volume.toInt(),
                priceChange = priceChange.toDouble(),
                quoteChange = quoteChange.toDouble()
            )
        }

        fun get(kLineDataList: List<KLineData>): MutableList<PoolingKLineData> {
            val data = mutableListOf<PoolingKLineData>()
            for (i in 0 until kLineDataList.size) {
                data.add(get(kLineDataList[i]))
            }
            return data
        }
    }
}
