/*
 * Shows the profit-rate values for the highlighted point of a combined chart inside a marker view,
 * passing its default placement offsets on to DataTableMarkerView. When setTextAction runs, it
 * takes the highlight's x value and looks up the entries at that x in the first three line data
 * sets of the chart. It then writes the first entry's y of each into one of three text views. The
 * line data sets must stay in the order gross profit margin, business profit, after-tax net
 * profit, matching the text views.
 */
package com.privovio.daniel.stockpicking.profitrate

import android.content.Context
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.module.FormatMethod
import com.privovio.daniel.stockpicking.datatablebase.DataTableMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * 這個是獲利率資料表的 MarkerView 的邏輯實作，這裡要提供給 [CombinedChart] 使用。
 * @param rightStartPercent x 軸中點的偏移量的可變動參數，預設會是螢幕寬度的 0.5413 倍，要注意到這會受到 combine chart 的
 * x axis viewPortOffset 的影響。
 * @param leftStartPercent x軸最左邊點的偏移量的固定值，預設會是螢幕寬度的 0.112 倍，要注意這裡旗標無視 combine chart 的
 * x axis viewPortOffset 的影響。
 * @param highPercent y axis 最高點的偏移量的可變動參數，預設會是螢幕高度的 0.24 倍，要注意到這會受到 combine chart 的
 * viewPortOffset 的影響。
 */
class ProfitRateMarkerView(
    context: Context,
    resId: Int,
    rightStartPercent: Float = 0.5413f,
    leftStartPercent: Float = 0.112f,
    highPercent: Float = 0.24f
) : DataTableMarkerView(context, resId, rightStartPercent, leftStartPercent, highPercent) {

    /**
     * The three text views are found once, at construction; each id must exist in this view's
     * hierarchy, because a missing one puts null into a non-null property and throws.
     */
    private val grossProfitMarginTextView: TextView = findViewById(R.id.gross_profit_margin_value_textView)
    private val businessProfitTextView: TextView = findViewById(R.id.business_profit_value_textView)
    private val afterTaxNetProfitTextView: TextView = findViewById(R.id.after_tax_netProfit_value_textView)

    override fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?) {
        val combinedChartView = chartView as? CombinedChart ?: return
        if (combinedChartView.data?.dataSetCount == 0) {
            return
        }
        // With no highlight the lookup falls back to x = 0.
        val x = highlight?.x ?: 0f
        // Indexes 0, 1 and 2 are read directly, so the chart's line data needs at least three data
        // sets.
        val grossProfitMarginEntryList = combinedChartView.data.lineData.getDataSetByIndex(0).getEntriesForXValue(x)
        val businessProfitEntryList = combinedChartView.data.lineData.getDataSetByIndex(1).getEntriesForXValue(x)
        val afterTaxNetProfitEntryList = combinedChartView.data.lineData.getDataSetByIndex(2).getEntriesForXValue(x)
        // An empty list, as when a data set has no point at this x, leaves that text view showing
        // its previous value.
        if (grossProfitMarginEntryList.isNotEmpty()) {
            grossProfitMarginTextView.text = FormatMethod.formatAtLeastFour(grossProfitMarginEntryList.first().y)
        }
        if (businessProfitEntryList.isNotEmpty()) {
            businessProfitTextView.text = FormatMethod.formatAtLeastFour(businessProfitEntryList.first().y)
        }
        if (afterTaxNetProfitEntryList.isNotEmpty()) {
            afterTaxNetProfitTextView.text = FormatMethod.formatAtLeastFour(afterTaxNetProfitEntryList.first().y)
        }
    }
}
