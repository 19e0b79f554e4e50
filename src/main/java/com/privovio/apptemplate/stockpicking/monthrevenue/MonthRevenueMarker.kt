/*
 * Fills the month-revenue chart marker with two values for the highlighted point. The year
 * increase rate comes from the highlight's y. The revenue comes from the first bar data set's
 * entry at the highlight's x, scaled to hundred-millions and rounded by magnitude.
 */
package com.privovio.apptemplate.stockpicking.monthrevenue

import android.content.Context
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableMarkerView
import com.privovio.module.FormatMethod
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.abs
import kotlin.math.log10

class MonthRevenueMarker(
    context: Context,
    resId: Int,
    rightStartPercent: Float = 0.5413f,
    leftStartPercent: Float = 0.1013f,
    highPercent: Float = 0.24f
) : DataTableMarkerView(
    context,
    resId,
    rightStartPercent,
    leftStartPercent,
    highPercent
) {
    private val monthValueTextView =
        findViewById<TextView>(R.id.month_revenue_value_textView)
    private val monthRevenueYearIncreaseRateTextView =
        findViewById<TextView>(R.id.month_revenue_year_increase_rate_value_textView)

    companion object {
        private const val HUNDRED_MILLION = 100000000
    }

    /**
     * Both texts stay as they are when chartView is not a CombinedChart, when it has no data sets,
     * or when the first bar data set has no entry at the highlighted x. A null highlight is looked
     * up at x 0.
     */
    override fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?) {
        val chart = chartView as? CombinedChart
        if (chart != null) {
            if (chart.data.dataSetCount == 0) {
                return
            }
            val barEntry = (chart.data.barData.getDataSetByIndex(0)
                .getEntriesForXValue(highlight?.x ?: 0F)
                .firstOrNull() ?: return)

            monthRevenueYearIncreaseRateTextView.text =
                FormatMethod.formatAtLeastFour(highlight?.y ?: 0F)
            monthValueTextView.text = formatRevenue(barEntry.y / HUNDRED_MILLION)
        }
    }


    /**
     * log10 of the absolute value is at least 1 exactly from 10 upward, so those values get no
     * decimals and smaller ones get one. For example, 123.45 gives "123", -12.3 gives "-12" and
     * 3.456 gives "3.5".
     */
    private fun formatRevenue(value: Float): String {
        // Zero is replaced by 1 before log10, which avoids log10(0) and yields 0, so a zero
        // revenue formats as "0.0".
        val absValue = abs(value)
        // 預設有小數點後一位
        val pattern = if (log10(if (absValue == 0.0F) 1.0F else absValue) >= 1) {
            "%.0f"
        } else {
            "%.1f"
        }
        return pattern.format(value)
    }


}
