/*
 * Builds one daily K-line row for an index from a TickInfoSet snapshot, taking its open, high, low
 * and last sale prices and dating the row from the newest chart point. The tick constructor leaves
 * the three indicator fields null, and the price fields stay mutable so callers can change them
 * after construction.
 */
package com.privovio.daniel.indexpicking.recontructure

import com.privovio.daniel.model.additionalinformation.dataclass.RealTimeChartData
import com.privovio.daniel.model.market.TickInfoSet
import java.util.Calendar

data class IndexIndicatorKData constructor(
    val date: String,
    var openingPrice: Double?,
    var ceilingPrice: Double?,
    var lowestPrice: Double?,
    var closePrice: Double?,
    val bullBearIndicator: Int?,
    val shortTermIndicator: Int?,
    val heatIndicator: Double?
) {

    constructor(tickInfoSet: TickInfoSet) : this(
        date = formatterDateToKLineData(lastChartData(tickInfoSet)),
        openingPrice = tickInfoSet.openPr,
        ceilingPrice = tickInfoSet.highPr,
        lowestPrice = tickInfoSet.lowPr,
        closePrice = tickInfoSet.salePr,
        bullBearIndicator = null,
        shortTermIndicator = null,
        heatIndicator = null
    )

    companion object {

        /**
         * 取得有效最後資料
         * @param tickInfoSet TickInfoSet 歷史資料
         */
        private fun lastChartData(tickInfoSet: TickInfoSet): RealTimeChartData? {
            // Gives null both when chartData is null and when it is empty.
            return tickInfoSet.chartData?.run {
                this.lastOrNull()
            }
        }

        private fun formatterDateToKLineData(realTimeChartData: RealTimeChartData?): String {
            // Builds yyyyMMdd by adding 1 to the zero-based Calendar.MONTH and zero-padding month
            // and day below 10, so MONTH 2 and DATE 5 become "03" and "05". With no chart point it
            // falls back to the dash placeholder.
            return realTimeChartData?.let {
                "${it.timeCalendar[Calendar.YEAR]}" + "${if ((it.timeCalendar[Calendar.MONTH] + 1) <= 9) "0${it.timeCalendar[Calendar.MONTH] + 1}" else "${it.timeCalendar[Calendar.MONTH] + 1}"}"+ "${if (it.timeCalendar[Calendar.DATE] <= 9) "0${it.timeCalendar[Calendar.DATE]}" else "${it.timeCalendar[Calendar.DATE]}"}"
            } ?: "-------"
        }

    }
}
