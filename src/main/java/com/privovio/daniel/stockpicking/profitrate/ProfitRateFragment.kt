/*
 * Shows a stock's gross, operating and net profit margins per period, both as a table and as a
 * three-line chart. initDataTableData fetches string fields through ApiService and parses them
 * into ProfitRateData, filling defaults for bad values. It passes the same list to the base
 * class's initRecyclerView and to initChartDataAndShow, which plots only the last eight items.
 * Chart x values are indices into that full list. The x-axis formatter and setTimeSearchValue both
 * turn a point back into its ProfitRateData to show season labels. initView sets up the chart's
 * gestures, axes and marker, and the remaining overrides supply layouts and the view holder to
 * DataTableFragment.
 */
package com.privovio.daniel.stockpicking.profitrate

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.daniel.R
import com.privovio.daniel.ext.asDpToPx
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.ProfitRateData
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.stockpicking.datatablebase.DataTableFragment
import com.privovio.daniel.stockpicking.datatablebase.DataTableViewHolder
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlinx.coroutines.launch

/**
 * 獲利率畫面
 */
class ProfitRateFragment : DataTableFragment() {

    companion object{
        // 圖表最多顯示的資料筆數
        private const val CHART_DATA_COUNT = 8

        /**
         * Stores stockId in a new arguments Bundle through saveBundle before returning the
         * fragment.
         */
        fun newInstance(stockId: String): Fragment {
            val fragment = ProfitRateFragment()
            val bundle = Bundle()
            saveBundle(bundle, stockId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Turns an x value into a label by using it as an index into the full data list. An index
     * outside the list, or an item that is not ProfitRateData, gives an empty label.
     */
    private class ProfitXaxisValueFormatter(private val showData: List<DataTableData>): ValueFormatter(){

        /**
         * 將季別轉成 xxxx/Qx 或 Qx
         * @param date 季別
         * @return 轉換後的字串
         */
        private fun getSeasonString(date: Int): String{
            // The last decimal digit is the season. Only the first season gets a year prefix:
            // 202301 gives "2023/Q1", while 202303 gives "Q3".
            val seasonNum = date % 10
            return if(seasonNum == 1)
                "${date/100}/Q${seasonNum}"
            else
                "Q${seasonNum}"
        }

        override fun getFormattedValue(value: Float): String {
            // The float x is truncated to an index, so 3.0f reads item 3. A negative or too large
            // value gives an empty label.
            val fmtData = showData.getOrNull(value.toInt()) ?: return ""
            if(fmtData !is ProfitRateData)
                return ""

            return getSeasonString(fmtData.time)
        }
    }

    /**
     * Init data table data.
     */
    override fun initDataTableData() {
        // The request runs in lifecycleScope, so it is cancelled when the fragment's lifecycle is
        // destroyed. Only the success branch is handled here.
        lifecycleScope.launch {
            ApiService.getInstance().getDtNo4769805(showStockId).onSuccess { dTnO4769805GIAluSs ->
                val dates = dTnO4769805GIAluSs.map { it.date }
                val grossProfitMargins = dTnO4769805GIAluSs.map { it.grossProfitMargin }
                val operatingProfitRatings = dTnO4769805GIAluSs.map { it.operatingProfitRating }
                val netProfitMargins = dTnO4769805GIAluSs.map { it.netProfitMargin }
                // All four lists are mapped from the same response and have equal size, so this
                // check returns early only when the response is empty, leaving table and chart
                // untouched.
                if(dates.isEmpty() || grossProfitMargins.isEmpty() || operatingProfitRatings.isEmpty() || netProfitMargins.isEmpty()){
                    return@launch
                }

                val finalData = mutableListOf<DataTableData>()
                for(index in dates.indices){
                    // A null or unparseable field falls back to a default (date 19700101, margins
                    // 0f), so a bad field never drops its row.
                    finalData.add(
                        ProfitRateData(
                            dates[index]?.toIntOrNull() ?: 19700101,
                            grossProfitMargins[index]?.toFloatOrNull() ?: 0f,
                            operatingProfitRatings[index]?.toFloatOrNull() ?: 0f,
                            netProfitMargins[index]?.toFloatOrNull() ?: 0f
                        )
                    )
                }

                // The table gets every row, while the chart shows only the tail of the same list.
                initRecyclerView(finalData)
                initChartDataAndShow(finalData)
            }
        }
    }



    /**
     * Init view.
     * 圖表基本屬性初始化
     */
    override fun initView() {
        // Base setup runs first, so the chart settings below are the ones left in effect.
        super.initView()
        //init marker view
        val markerView = ProfitRateMarkerView(requireContext(), R.layout.layout_profit_rate_marker_view)
        // The marker is given the chart through chartView before being attached as the chart's
        // marker below.
        markerView.chartView = getDataTableChart()

        //初始化圖表屬性
        getDataTableChart().extraTopOffset = 7f //上方panding
        getDataTableChart().extraBottomOffset = 7f //下方panding
        getDataTableChart().extraRightOffset = 30f //右方panding
        getDataTableChart().minOffset = 0f
        getDataTableChart().apply {
            // Built-in tap and drag highlighting are off, and the fragment is registered below as
            // gesture and value-selected listener. Dragging stays enabled while scaling is
            // disabled.
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightFullBarEnabled = false
            isDoubleTapToZoomEnabled = false
            description.isEnabled = false
            legend.isEnabled = false
            marker = markerView
            isDragEnabled = true
            setDrawMarkers(true)
            setScaleEnabled(false)
            onChartGestureListener = this@ProfitRateFragment
            setOnChartValueSelectedListener(this@ProfitRateFragment)


        }

        //初始化 圖表左右座標屬性
        getDataTableChart().axisRight.apply {
            // Only the left axis is used, which matches the LEFT dependency set on every line in
            // setLineDataSet and returned by getHighlightAxis.
            isEnabled = false
        }
        getDataTableChart().axisLeft.apply {
            // Seven labels with granularity 10 keep the label step at no less than 10 margin
            // units.
            labelCount = 7
            textSize = 11f
            granularity = 10f
            textColor = Color.WHITE
            gridColor = ColorCollection.PROFIT_RATE_YAXIS_GRID_LINE_COLOR
            setDrawLabels(true)
            setDrawGridLines(true)
            setDrawZeroLine(false)
            setDrawAxisLine(false)
        }

        //初始化 圖表X座標屬性
        getDataTableChart().xAxis.apply {
            // Clearing fixed bounds lets the x range follow the entries' x values, which run from
            // startIndex to size - 1.
            resetAxisMinimum()
            resetAxisMaximum()
            position = XAxis.XAxisPosition.BOTTOM
            textColor = Color.WHITE
            axisLineColor = ColorCollection.PROFIT_RATE_XAXIS_GRID_LINE_COLOR
            axisLineWidth = 1f
            textSize = 11f
            // Grid lines are dashed with 2dp segments and 2dp gaps, starting at phase 0.
            enableGridDashedLine(2.asDpToPx().toFloat(), 2.asDpToPx().toFloat(), 0f)
            setDrawAxisLine(true)
            setDrawLabels(true)
            setDrawGridLines(true)
        }
    }

    /**
     * Init view holder.
     * @param view Item view
     * @return 對應的viewholder
     */
    override fun initViewHolder(view: View): DataTableViewHolder = ProfitRateViewHolder(view)

    /**
     * 設定線圖並且顯示
     * @param showData 資料
     */
    private fun initChartDataAndShow(showData: List<DataTableData>) {
        if(showData.isEmpty())
            return

        // Old data is cleared before new data sets are built.
        getDataTableChart().clear()
        // This keeps the last CHART_DATA_COUNT items. With 12 items startIndex is 4 and indices
        // 4..11 are plotted; with 5 items startIndex is 0 and all are plotted.
        var startIndex = showData.size
        if(showData.size < CHART_DATA_COUNT)
            startIndex = 0
        else
            startIndex -= CHART_DATA_COUNT

        //transform data by xaxis
        val yAxisGrossProfitMarginValue = ArrayList<Entry>()
        val yAxisBusinessProfitValue = ArrayList<Entry>()
        val yAxisAfterTaxNetProfitValue = ArrayList<Entry>()
        // Each x is the item's index in the full list, not its position in the window, so the
        // formatter can read showData[x] directly.
        for(index in startIndex until showData.size){
            val fmtData = showData[index]
            // A non-ProfitRateData item stops the method before any data is set, leaving the chart
            // cleared.
            if(fmtData !is ProfitRateData) {
                return
            }

            // Every entry carries its ProfitRateData as data, and setTimeSearchValue reads it back
            // from there.
            yAxisGrossProfitMarginValue.add(
                Entry(
                    index.toFloat(),
                    fmtData.grossProfitMargin,
                    fmtData
                )
            )
            yAxisBusinessProfitValue.add(
                Entry(
                    index.toFloat(),
                    fmtData.businessProfit,
                    fmtData
                )
            )
            yAxisAfterTaxNetProfitValue.add(
                Entry(
                    index.toFloat(),
                    fmtData.afterTaxNetProfit,
                    fmtData
                )
            )
        }

        // These labels are never drawn, because the legend is disabled in initView.
        val grossProfitMarginLine = LineDataSet(yAxisGrossProfitMarginValue, "grossLineMargin")
        val businessProfitLine = LineDataSet(yAxisBusinessProfitValue, "businessProfit")
        val afterTaxNetProfitLine = LineDataSet(yAxisAfterTaxNetProfitValue, "afterTaxNetProfit")

        setLineDataSet(grossProfitMarginLine, ColorCollection.PROFIT_RATE_GROSS_PROFIT_MARGIN_LINE_COLOR)
        setLineDataSet(businessProfitLine, ColorCollection.PROFIT_RATE_BUSINESS_PROFIT_LINE_COLOR)
        setLineDataSet(afterTaxNetProfitLine, ColorCollection.PROFIT_RATE_AFTER_TAX_NET_PROFIT_LINE_COLOR)

        //combind 3 line
        val lineData = LineData(grossProfitMarginLine, businessProfitLine, afterTaxNetProfitLine)
        val combinedData = CombinedData().apply {
            setData(lineData)
        }
        getDataTableChart().data = combinedData
        // The formatter gets the whole list rather than the window, because x values are full-list
        // indices.
        getDataTableChart().xAxis.valueFormatter = ProfitXaxisValueFormatter(showData)
        getDataTableChart().run {
            // notifyDataSetChanged recomputes ranges from the new data before invalidate redraws
            // the chart.
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * 對圖表的線圖資訊作初始化
     * @param set 資料集合
     * @param lineColor 顯示顏色
     */
    private fun setLineDataSet(set: LineDataSet, lineColor: Int) {
        // All three lines share the same styling: filled circles in the line color, no value text,
        // and only a vertical highlight line.
        set.apply {
            setDrawCircleHole(false)
            setDrawValues(false)
            setCircleColor(lineColor)
            circleRadius = 2f
            setDrawHorizontalHighlightIndicator(false)
            highLightColor = ColorCollection.DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR
            highlightLineWidth = 1f
            color = lineColor
            axisDependency = YAxis.AxisDependency.LEFT
        }
    }

    /**
     * Gets high light axis.
     * @return the high light axis
     */
    override fun getHighlightAxis(): YAxis.AxisDependency = YAxis.AxisDependency.LEFT

    /**
     * Sets time search value.
     * @param textView the text view
     * @param point the point
     * @param highlight the highlight
     */
    override fun setTimeSearchValue(textView: TextView, point: MPPointF, highlight: Highlight?) {
        // Without a highlight there is no entry to look up, so the text stays unchanged.
        if(highlight == null)
            return
        // The entry's data is the ProfitRateData attached in initChartDataAndShow. If it is
        // anything else, the cast yields null and the TextView shows empty text.
        val fmtData =
            (getDataTableChart().data as CombinedData)
                .getEntryForHighlight(highlight).data as? ProfitRateData

        textView.text = fmtData?.seasonText
    }

    /**
     * Gets chart legend res id.
     * @return the chart legend res id
     */
    override fun getChartLegendResId(): Int = R.layout.layout_profit_rate_legend

    /**
     * Gets data table title res id.
     * @return the data table title res id
     */
    override fun getDataTableTitleResId(): Int = R.layout.layout_profit_rate_table_title

    /**
     * Gets data table view holder res id.
     * @return the data table view holder res id
     */
    override fun getDataTableViewHolderResId(): Int = R.layout.item_profit_rate_viewholder
}
