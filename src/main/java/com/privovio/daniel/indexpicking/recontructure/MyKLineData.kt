/*
 * Brings daily K-line rows from a backend KLineData record or a live TickInfoSet snapshot into one
 * immutable shape. The row carries prices, volume in lots and volume in shares. The tick path
 * dates the row from the newest chart point.
 */
package com.privovio.daniel.indexpicking.recontructure

import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.model.additionalinformation.dataclass.RealTimeChartData
import com.privovio.daniel.model.market.TickInfoSet
import java.util.Calendar

data class MyKLineData constructor(
    val date: String, //char(8) 日期
    val openingPrice: Double?, //開盤
    val ceilingPrice: Double?,  //最高價
    val lowestPrice: Double?,  //最低價
    val closePrice: Double?,  //收盤
    val volume: Int?, //交易量(張)
    val totalVolume: Long? //交易量(股)
) {
    /**
     * A null backend date becomes an eight-dash placeholder, and every other field passes through
     * unchanged, nulls included.
     */
    constructor(kLineData: KLineData) : this (
        date = kLineData.date ?: "--------",
        openingPrice = kLineData.openingPrice,
        ceilingPrice = kLineData.ceilingPrice,
        lowestPrice = kLineData.lowestPrice,
        closePrice = kLineData.closePrice,
        volume = kLineData.volume,
        totalVolume = kLineData.totalVolume

    )

    /**
     * Both volumes come from totalAmount. volume divides it by 1000 and truncates, so 12345 shares
     * gives 12 lots, while totalVolume keeps the full count. A null totalAmount gives 0 for both
     * rather than null.
     */
    constructor(tickInfoSet: TickInfoSet) : this(
        date = formatterDateToKLineData(lastChartData(tickInfoSet)),
        openingPrice = tickInfoSet.openPr,
        ceilingPrice = tickInfoSet.highPr,
        lowestPrice = tickInfoSet.lowPr,
        closePrice = tickInfoSet.salePr,
        volume = tickInfoSet.totalAmount?.run { (this/1000).toInt() } ?: 0,
        totalVolume = tickInfoSet.totalAmount?.run { this.toLong() } ?: 0

    )



    companion object {

        /**
         * 取得有效最後資料
         * @param tickInfoSet TickInfoSet 歷史資料
         */
        private fun lastChartData(tickInfoSet: TickInfoSet): RealTimeChartData? {
            // Gives null when chartData is null or empty.
            return tickInfoSet.chartData?.run {
                this.lastOrNull()
            }
        }

        private fun formatterDateToKLineData(realTimeChartData: RealTimeChartData?): String {
            // Gives yyyyMMdd, with the zero-based Calendar.MONTH raised by 1 and month and day
            // zero-padded below 10. With no chart point it falls back to a seven-dash placeholder.
            return realTimeChartData?.let {
                "${it.timeCalendar[Calendar.YEAR]}" + "${if ((it.timeCalendar[Calendar.MONTH]+1) <= 9) "0${it.timeCalendar[Calendar.MONTH]+1}" else "${it.timeCalendar[Calendar.MONTH]+1}"}"  + "${if (it.timeCalendar[Calendar.DATE] <= 9) "0${it.timeCalendar[Calendar.DATE]}" else "${it.timeCalendar[Calendar.DATE]}"}"
            } ?: "-------"
        }

    }
}
