/*
 * Shows the three profit-rate values at the highlighted x in the marker layout. setTextAction
 * reads the CombinedChart assigned to chartView and fetches the entries at the highlight's x from
 * line datasets 0, 1 and 2. It then writes each first entry's y into the matching text view
 * through FormatMethod.formatAtLeastFour.
 */
package com.privovio.apptemplate.stockpicking.profitrate

import android.content.Context
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableMarkerView
import com.privovio.module.FormatMethod
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class ProfitRateMarkerView(
    context: Context,
    resId: Int,
    rightStartPercent: Float = 0.5413f,
    leftStartPercent: Float = 0.112f,
    highPercent: Float = 0.24f
) : DataTableMarkerView(
    context,
    resId,
    rightStartPercent,
    leftStartPercent,
    highPercent
) {
    private val grossProfitMarginTextView: TextView =
        findViewById(R.id.gross_profit_margin_value_textView)
    private val businessProfitTextView: TextView = findViewById(R.id.business_profit_value_textView)
    private val afterTaxNetProfitTextView: TextView =
        findViewById(R.id.after_tax_netProfit_value_textView)

    override fun setTextAction(e: Entry, highlight: Highlight?, combinedChart: CombinedChart) {
        (chartView as? CombinedChart)?.apply {
            // return@apply only leaves the apply block, so when there are no datasets the text
            // views keep their previous values.
            if (this.data != null && this.data.dataSetCount == 0) {
                return@apply
            }
            // Dataset indices follow the order in which ProfitRateFragment passes the lines to
            // LineData: 0 is gross margin, 1 is business profit and 2 is after-tax profit. A
            // missing highlight falls back to x 0, which matches an entry only when plotting
            // starts at row 0.
            val grossProfitEntryList =
                (this@apply.data.lineData.getDataSetByIndex(0) as ILineDataSet).getEntriesForXValue(
                    highlight?.x ?: 0f
                )
            val businessProfitEntryList =
                (this@apply.data.lineData.getDataSetByIndex(1) as ILineDataSet).getEntriesForXValue(
                    highlight?.x ?: 0f
                )
            val afterTaxNetProfitEntryList =
                (this@apply.data.lineData.getDataSetByIndex(2) as ILineDataSet).getEntriesForXValue(
                    highlight?.x ?: 0f
                )


            // A dataset with no entry at this x leaves its text view unchanged instead of blanking
            // it.
            if (grossProfitEntryList.isNotEmpty()) {
                grossProfitMarginTextView.text =
                    FormatMethod.formatAtLeastFour(grossProfitEntryList.first().y)
            }
            if (businessProfitEntryList.isNotEmpty()) {
                businessProfitTextView.text =
                    FormatMethod.formatAtLeastFour(businessProfitEntryList.first().y)
            }
            if (afterTaxNetProfitEntryList.isNotEmpty()) {
                afterTaxNetProfitTextView.text =
                    FormatMethod.formatAtLeastFour(afterTaxNetProfitEntryList.first().y)
            }
        }
    }
}
