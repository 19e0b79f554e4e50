/*
 * Builds chart candle records from two sources: stored KLineData rows and a live
 * StockInstantDataResponse snapshot. The KLineData overloads copy each field and turn nulls into
 * zero, and the list overload maps each row through the single-row one while keeping input order.
 * The snapshot overload derives volume by summing its chart points. toReverse returns a copy with
 * the price fields negated.
 */
package com.privovio.model.dayk

import com.privovio.android_backend.service.dtnoservice.api.getklindata.KLineData
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import java.text.SimpleDateFormat

data class PoolingKLineData(
    val date: String? = null,
    val openingPrice: Double = 0.toDouble(),
    val ceilingPrice: Double = 0.toDouble(),
    val lowestPrice: Double = 0.toDouble(),
    val closePrice: Double = 0.toDouble(),
    val volume: Int = 0,
    val priceChange: Double = 0.toDouble(),
    val quoteChange: Double = 0.toDouble(),
    val totalVolume: Long = 0
) {
    /**
     * Negates only the four prices; date, volumes and changes stay as they are, so an opening
     * price of 10.5 becomes -10.5.
     */
    fun toReverse() =
        copy(
            openingPrice = -openingPrice,
            lowestPrice = -lowestPrice,
            closePrice = -closePrice,
            ceilingPrice = -ceilingPrice
        )

    companion object {
        fun get(kLineData: KLineData): PoolingKLineData {
            val poolingKLineData = PoolingKLineData(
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
            return poolingKLineData
        }

        fun get(stockInstantDataResponse: StockInstantDataResponse?): PoolingKLineData? {
            var result: PoolingKLineData? = null
            // A null response or null chartData leaves result null, while an empty chartData still
            // yields a record with volume 0.
            stockInstantDataResponse?.chartData?.let { realTimeList ->
                var volume: Long = 0
                realTimeList.forEach {
                    // Null points add 0, and the sum is kept as a Long before it is narrowed to
                    // Int.
                    volume += it?.volume ?: 0
                }

                // marketTime is treated as seconds, scaled to milliseconds and formatted in the
                // default time zone; totalVolume keeps its default of 0.
                result = PoolingKLineData(
                    date = SimpleDateFormat("yyyMMdd").format(stockInstantDataResponse.marketTime.toLong() * 1000),
                    openingPrice = stockInstantDataResponse.openPrice.toDouble(),
                    ceilingPrice = stockInstantDataResponse.ceilingPrice.toDouble(),
                    lowestPrice = stockInstantDataResponse.lowestPrice.toDouble(),
                    closePrice = stockInstantDataResponse.closePrice.toDouble(),
                    volume = volume.toInt(),
                    priceChange = stockInstantDataResponse.priceChange.toDouble(),
                    quoteChange = stockInstantDataResponse.quoteChange.toDouble()
                )
            }

            return result
        }

        fun get(kLineDataList: List<KLineData>): List<PoolingKLineData> {
            val result = arrayListOf<PoolingKLineData>()
            kLineDataList.forEach {
                result.add(get(it))
            }
            return result
        }
    }
}
