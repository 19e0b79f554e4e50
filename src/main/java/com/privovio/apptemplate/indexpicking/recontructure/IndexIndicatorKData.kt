/*
 * Turns a TickInfoSet snapshot into a daily candle record with prices and three indicator fields.
 * The secondary constructor copies the open, high, low and sale prices from the snapshot and
 * builds the date from its last chart point. It leaves all three indicators null. The price fields
 * are var, so they can be changed after construction, while the date and indicators stay fixed.
 */
package com.privovio.apptemplate.indexpicking.recontructure

import com.privovio.kotlinbackendlib.Variable.RealTimeChartData
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import java.util.Calendar

data class IndexIndicatorKData(
    val date: String,
    var openingPrice: Double?,
    var ceilingPrice: Double?,
    var lowestPrice: Double?,
    var closePrice: Double?,
    val bullBearIndicator: Int?,
    val shortTermIndicator: Int?,
    val heatIndicator: Double?
) {

    companion object {
        // Formats the chart time as yyyyMMdd
        private fun formatterDateToKLineData(realTimeChartData: RealTimeChartData?): String {
            // Calendar months are zero-based, so one is added, and the month and day are padded to
            // two digits. For example, month index 2 and day 5 become "03" and "05". A null chart
            // point yields the seven-dash placeholder.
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
     * The date falls back to dashes when chartData is null or empty, and this path never fills in
     * the indicators.
     */
    constructor(tickInfoSet: TickInfoSet) : this(
        formatterDateToKLineData(tickInfoSet.chartData?.lastOrNull()),
        tickInfoSet.openPr,
        tickInfoSet.highPr,
        tickInfoSet.lowPr,
        tickInfoSet.salePr,
        null,
        null,
        null
    )
}
