/*
 * Floating label for a highlighted EPS bar: setTextAction fetches the highlighted entry from the
 * chart's combined data and writes its y value into a string template. The position percentages
 * are only forwarded to DataTableMarkerView, and the chart to read from comes from chartView,
 * which the fragment assigns.
 */
package com.privovio.daniel.stockpicking.earningspershare

import android.content.Context
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.stockpicking.datatablebase.DataTableMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * EPS MarkerView
 */
class EarningsPerShareMarkerView(
    context: Context,
    resId: Int,
    rightStartPercent: Float = 0.541f,
    leftStartPercent: Float = 0.08f,
    highPercent: Float = 0.24f
) : DataTableMarkerView(context, resId, rightStartPercent, leftStartPercent, highPercent) {

    /**
     * Looked up once from the marker's layout and reused on every highlight.
     */
    private val earningsPerShareTextView = findViewById<TextView>(R.id.earnings_per_share_search_value_textView)

    override fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?) {
        val chart = chartView as? CombinedChart ?: return
        // Stops when the chart's data holds zero data sets, so there is no entry to look up.
        if ((chart.data?.dataSetCount ?: 1) == 0) { return }
        val barEntry = chart.data.getEntryForHighlight(highlight)
        earningsPerShareTextView.text = resources.getString(R.string.earnings_per_share_search_value_template, barEntry.y)
    }
}
