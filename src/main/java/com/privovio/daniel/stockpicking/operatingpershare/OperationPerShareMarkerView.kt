/*
 * Shows the value of the highlighted chart point in a marker popup. When a point is highlighted,
 * it reads that entry's y value from the chart held in the inherited chartView and writes it into
 * one TextView through a string template. The three placement percentages are passed unchanged to
 * DataTableMarkerView.
 */
package com.privovio.daniel.stockpicking.operatingpershare

import android.content.Context
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.stockpicking.datatablebase.DataTableMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class OperationPerShareMarkerView(context: Context, resId: Int, rightStartPercent: Float = 0.541f,
                                  leftStartPercent: Float = 0.080f,
                                  highPercent: Float = 0.240f): DataTableMarkerView(context, resId, rightStartPercent, leftStartPercent, highPercent) {

    private val operationPerShareSearchValueTextView: TextView = findViewById(R.id.operation_per_share_search_value_textView)

    /**
     * Sets text action.
     * @param e 選取的資料 Entry物件
     * @param highlight Entry對應Highlight物件
     * @param combinedChart 顯示資料圖表
     */
    override fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?) {
        // The chart comes from the inherited chartView, not from the combinedChart parameter. If
        // chartView is not a CombinedChart, the method returns and the text stays as it was.
        val chart = chartView as? CombinedChart ?: return
        // Chart data with zero data sets has no entry to look up, so the previous text is kept.
        if (chart.data?.dataSetCount == 0)
            return
        val eps = chart.data
            .getEntryForHighlight(highlight).y

        operationPerShareSearchValueTextView.text =
            resources.getString(R.string.operation_per_share_search_value_template, eps)
    }

}
