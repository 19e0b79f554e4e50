/*
 * Fills the operating-per-share chart marker with the y value of the highlighted bar, formatted
 * through a string resource. The chart comes from chartView, which the fragment sets, not from the
 * combinedChart argument.
 */
package com.privovio.apptemplate.stockpicking.operatingpershare

import android.content.Context
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class OperationPerShareMarkerView(
    context: Context,
    resId: Int,
    rightStartPercent: Float = 0.541f,
    leftStartPercent: Float = 0.08f,
    highPercent: Float = 0.24f
) : DataTableMarkerView(
    context,
    resId,
    rightStartPercent,
    leftStartPercent,
    highPercent
) {

    private val operationPerShareSearchValueTextView =
        findViewById<TextView>(R.id.operation_per_share_search_value_textView)

    override fun setTextAction(
        e: Entry?,
        highlight: Highlight?,
        combinedChart: CombinedChart?
    ) {
        // Nothing is written when chartView is not a CombinedChart or when its data holds no data
        // sets.
        val chart = chartView as? CombinedChart
        if (chart != null) {
            if (chart.data?.dataSetCount == 0) {
                return
            }
            val barData = chart.data as CombinedData

            // The entry is resolved from the highlight's data index and data-set index, so the
            // marker shows the same bar the highlight points at.
            val barEntry = barData.getEntryForHighlight(highlight)
            operationPerShareSearchValueTextView.text = resources.getString(
                R.string.operation_per_share_search_value_template,
                barEntry.y
            )
        }
    }
}
