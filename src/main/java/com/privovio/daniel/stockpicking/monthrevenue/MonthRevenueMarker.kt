/*
 * Fills a chart marker with the monthly revenue and yearly increase rate at the highlighted point
 * of a combined chart. The revenue is read from the first bar data set at the highlight's x,
 * divided by one hundred million and shown with a precision that depends on its size. The rate
 * comes from the highlight's own y value.
 */
package com.privovio.daniel.stockpicking.monthrevenue

import android.content.Context
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.module.FormatMethod
import com.privovio.daniel.stockpicking.datatablebase.DataTableMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.abs
import kotlin.math.log10

/**
 * The percent arguments go unchanged to DataTableMarkerView; chartView must refer to a
 * CombinedChart, otherwise nothing is written.
 */
class MonthRevenueMarker(
    context: Context,
    resId: Int,
    rightStartPercent: Float = 0.5413f,
    leftStartPercent: Float = 0.1013f,
    highPercent: Float = 0.24f
) : DataTableMarkerView(context, resId, rightStartPercent, leftStartPercent, highPercent) {

    private val monthValueTextView = findViewById<TextView>(R.id.month_revenue_value_textView)
    private val monthRevenueYearIncreaseRateTextView =
        findViewById<TextView>(R.id.month_revenue_year_increase_rate_value_textView)

    /**
     * Reads chartView rather than the combinedChart parameter. It returns early when there are no
     * data sets or no bar entry at the highlighted x, which leaves the previous texts on screen; a
     * null highlight falls back to x and y of 0.
     */
    override fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?) {
        (chartView as? CombinedChart)?.let { combinedChart ->
            if (combinedChart.data.dataSetCount == 0) return
            val entries = combinedChart.data.barData.getDataSetByIndex(0).getEntriesForXValue(highlight?.x ?: 0f)
            if (entries.isEmpty()) return

            val entry = entries.first()
            monthRevenueYearIncreaseRateTextView.text = FormatMethod.formatAtLeastFour(highlight?.y ?: 0f)
            monthValueTextView.text = formatRevenue(entry.y / HUNDRED_MILLION)
        }
    }

    /**
     * Uses no decimals when the magnitude is 10 or more and one decimal otherwise: 3.2e9 becomes
     * 32 and shows "32", while 5e8 becomes 5 (log10 about 0.7) and shows "5.0". Zero skips log10
     * and shows "0".
     */
    private fun formatRevenue(value: Float): String {
        val absValue = abs(value)
        val value2 = if (absValue == 0f) 1f else log10(absValue)
        val str = if (value2 >= 1) {
            "%.0f"
        } else {
            "%.1f"
        }
        return String.format(str, value)
    }

    companion object {

        private const val HUNDRED_MILLION = 100000000
    }
}
