/*
 * Marker popup for the earnings-per-share chart. It writes the highlighted bar's value into its
 * layout's text view, and its placement fractions default to fixed values passed on to
 * DataTableMarkerView.
 */
package com.privovio.apptemplate.stockpicking.earningspershare

import android.content.Context
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class EarningsPerShareMarkerView(
    context: Context,
    resId: Int,
    rightStartPercent: Float = 0.541f,
    leftStartPercent: Float = 0.08f,
    highPercent: Float = 0.24f,
) : DataTableMarkerView(
    context = context,
    resId = resId,
    rightStartPercent = rightStartPercent,
    leftStartPercent = leftStartPercent,
    highPercent = highPercent,
) {

    private val earningsPerShareTextView: TextView =
        findViewById(R.id.earnings_per_share_search_value_textView)

    override fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?) {
        // Does nothing unless chartView has been set to a CombinedChart, as the fragment does in
        // initView.
        val chartView = chartView as? CombinedChart ?: return
        //if no data set, skip
        if (chartView.data?.dataSetCount == 0) {
            return
        }
        // The entry's y is the bar's EPS value, which the string template formats for display.
        val entry = chartView.data.getEntryForHighlight(highlight)
        //reset value
        earningsPerShareTextView.text =
            resources.getString(R.string.earnings_per_share_search_value_template, entry.y)
    }
}
