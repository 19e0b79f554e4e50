/*
 * Normalises candle data from three sources into one immutable record: two different KLineData
 * types and a live TickInfoSet. Both KLineData constructors copy every field as it is,
 * substituting an eight-dash string only when the date is null. The TickInfoSet path instead
 * formats the date from the last chart point, derives volume from total volume, and replaces
 * missing volumes with zero.
 */
package com.privovio.apptemplate.indexpicking.recontructure

import com.privovio.android_backend.service.dtnoservice.api.getklindata.KLineData
import com.privovio.kotlinbackendlib.Variable.RealTimeChartData
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import java.util.Calendar

data class MyKLineData(
    val date: String,
    val openingPrice: Double?,
    val ceilingPrice: Double?,
    val lowestPrice: Double?,
    val closePrice: Double?,
    val volume: Int?,
    val totalVolume: Long?
){
    companion object {
        // Formats the chart time as yyyyMMdd
        private fun formatterDateToKLineData(realTimeChartData: RealTimeChartData?): String {
            // Pads the one-based month and the day to two digits each. A null input, which happens
            // when chartData is null or empty, gives seven dashes, one fewer than the eight-dash
            // fallback the KLineData constructors use, so the placeholder depends on the source.
            return realTimeChartData?.run {
                "${timeCalendar.get(Calendar.YEAR)}" +
                        (if (timeCalendar.get(Calendar.MONTH) + 1 <= 9)
                            "0${timeCalendar.get(Calendar.MONTH) + 1}"
                        else "${timeCalendar.get(Calendar.MONTH) + 1}") +
                        (if (timeCalendar.get(Calendar.DAY_OF_MONTH) <= 9)
                            "0${timeCalendar.get(Calendar.DAY_OF_MONTH)}"
                        else "${timeCalendar.get(Calendar.DAY_OF_MONTH)}")
            } ?: "-------"
        }

    }

    /**
     * Prices and both volumes pass through unchanged, including nulls. Only the date gets a
     * default.
     */
    constructor(kLineData: KLineData): this(
        date = kLineData.date ?: "--------",
        openingPrice = kLineData.openingPrice,
        ceilingPrice = kLineData.ceilingPrice,
        lowestPrice = kLineData.lowestPrice,
        closePrice = kLineData.closePrice,
        totalVolume = kLineData.totalVolume,
        volume = kLineData.volume

    )
    /**
     * This takes the kotlinbackendlib KLineData and is written fully qualified because the
     * imported name KLineData already refers to the service API type.
     */
    constructor(oldBackendData: com.privovio.kotlinbackendlib.Variable.KLineData): this(
        date = oldBackendData.date ?: "--------",
        openingPrice = oldBackendData.openingPrice,
        ceilingPrice = oldBackendData.ceilingPrice,
        lowestPrice = oldBackendData.lowestPrice,
        closePrice = oldBackendData.closePrice,
        totalVolume = oldBackendData.totalVolume,
        volume = oldBackendData.volume

    )
    /**
     * The date comes from the last chart point. volume is total volume divided by 1000 with
     * integer truncation, so 2,345,678 becomes 2345. An absent volume becomes 0 rather than null.
     */
    constructor(tickInfoSet: TickInfoSet) : this(
        date = formatterDateToKLineData(tickInfoSet.chartData?.lastOrNull()),
        openingPrice = tickInfoSet.openPr,
        ceilingPrice = tickInfoSet.highPr,
        lowestPrice = tickInfoSet.lowPr,
        closePrice = tickInfoSet.salePr,
        volume = tickInfoSet.totalVolume?.let { (it / 1000).toInt() } ?: 0,
        totalVolume = tickInfoSet.totalVolume ?: 0L
    )
}
