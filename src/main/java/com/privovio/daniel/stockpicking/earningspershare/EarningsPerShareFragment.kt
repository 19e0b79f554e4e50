/*
 * Shows a stock's earnings per share as a scrollable bar chart of the latest quarters and a table
 * of every quarter, built on the shared data-table fragment. initView styles the chart and
 * attaches the marker and the custom renderer. initDataTableData then fetches the EPS rows in a
 * coroutine, turns them into EarningsPerShareData and hands the same list to the table and to
 * initChartDataAndShow. Each bar's x value is its index in that list and its entry carries the
 * row, so the axis formatter and the highlight text both read back into the list.
 */
package com.privovio.daniel.stockpicking.earningspershare

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.daniel.R
import com.privovio.daniel.ext.asDpToPx
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.EarningsPerShareData
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.stockpicking.datatablebase.CombinedChartBarDataLineRender
import com.privovio.daniel.stockpicking.datatablebase.DataTableFragment
import com.privovio.daniel.stockpicking.datatablebase.DataTableViewHolder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlinx.coroutines.launch

class EarningsPerShareFragment : DataTableFragment() {

    companion object {
        /**
         * Number of latest rows drawn as bars; the table still lists every row.
         */
        private const val CHART_DATA_COUNT = 8

        /**
         * Builds the fragment with the stock id stored in its arguments through saveBundle.
         */
        fun newInstance(stockId: String): Fragment =
            EarningsPerShareFragment().apply { arguments = Bundle().also { saveBundle(it, stockId) } }
    }

    /**
     * Null until initView runs; kept so initChartDataAndShow can set the highlight stroke after
     * data is loaded.
     */
    private var customChartRenderer: CombinedChartBarDataLineRender? = null

    override fun initView() {
        super.initView()

        // 設定 EarningsPerShareMarkerView
        val earningsPerShareMarkerView =
            EarningsPerShareMarkerView(requireContext(), R.layout.layout_earnings_per_share_marker_view)
        // Binds the marker to this chart, since its text lookup reads the chart's data.
        earningsPerShareMarkerView.chartView = dataTableChart

        // Built from the chart's own animator and viewport handler, then installed in place of the
        // default renderer below.
        customChartRenderer =
            CombinedChartBarDataLineRender(
                dataTableChart,
                dataTableChart.animator,
                dataTableChart.viewPortHandler
            )

        dataTableChart.apply {
            extraTopOffset = 7f
            extraBottomOffset = 7f
            extraRightOffset = 30f
            minOffset = 0f

            // Built-in tap and drag highlighting is off; the fragment itself is registered below
            // as gesture and selection listener.
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightFullBarEnabled = false
            isDoubleTapToZoomEnabled = false

            description.isEnabled = false
            legend.isEnabled = false

            marker = earningsPerShareMarkerView

            // Dragging stays on while scaling is turned off, so bars are panned at a fixed zoom.
            setDragEnabled(true)
            setDrawMarkers(true)

            renderer = customChartRenderer
            setScaleEnabled(false)

            // 設定 Listener
            onChartGestureListener = this@EarningsPerShareFragment
            onChartValueSelectedListener = this@EarningsPerShareFragment

            // 設定右軸
            axisRight.isEnabled = false

            // 設定左軸 y 軸
            axisLeft.apply {
                // The left axis carries the EPS values, since the bar set depends on it.
                labelCount = 7
                textSize = 11f
                gridLineWidth = 0.5f
                textColor = Color.WHITE
                gridColor = ColorCollection.EARNINGS_PER_SHARE_YAXIS_GRID_LINE_COLOR
                setDrawLabels(true)
                setDrawGridLines(true)
                setDrawZeroLine(false)
                setDrawAxisLine(false)
            }

            // 設定底下 x 軸
            xAxis.apply {
                // Clearing fixed bounds lets the x range follow the bar indices, padded by
                // spaceMin and spaceMax once data is set.
                resetAxisMinimum()
                resetAxisMaximum()
                position = XAxis.XAxisPosition.BOTTOM
                this.textColor = Color.WHITE
                axisLineColor = ColorCollection.EARNINGS_PER_SHARE_YAXIS_GRID_LINE_COLOR
                gridColor = ColorCollection.EARNINGS_PER_SHARE_XAXIS_GRID_LINE_COLOR
                axisLineWidth = 0.5f
                gridLineWidth = 0.5f
                textSize = 11f
                // Grid lines are dashed with 2 dp dashes and 2 dp gaps, converted to pixels, at
                // zero phase.
                enableGridDashedLine(2.asDpToPx().toFloat(), 2.asDpToPx().toFloat(), 0f)
                setDrawAxisLine(true)
                setDrawLabels(true)
                setDrawGridLines(true)
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the request is tied to the fragment's lifecycle; only onSuccess
     * is handled, so a failed call changes nothing.
     */
    override fun initDataTableData() {
        lifecycleScope.launch {
            ApiService.getInstance().getDtNo4769805(getShowStockId())
                .onSuccess { epsOutputList ->
                    // Chart 要用的都是由上面資料轉換而來
                    val timeList = epsOutputList.map { it.date }
                    val epsList = epsOutputList.map { it.eps }
                    // Both lists come from the same response and always match in length; an empty
                    // response leaves table and chart untouched.
                    if (timeList.isEmpty() || epsList.isEmpty()) {
                        return@launch
                    }

                    // 組出 RecyclerView 要顯示的資料
                    val showData = mutableListOf<DataTableData>()
                    for (index in timeList.indices) {
                        // A null or unparsable value falls back to 19700101 or 0f, so a bad row is
                        // still shown rather than dropped.
                        val dateInt = timeList[index]?.toIntOrNull() ?: 19700101
                        val eps = epsList[index]?.toFloatOrNull() ?: 0f
                        val epsData = EarningsPerShareData(dateInt, eps)
                        showData.add(epsData)
                    }

                    // 底下資料表的部分
                    initRecyclerView(showData)
                    // 圖表的部分
                    initChartDataAndShow(showData)
                }
        }
    }

    /**
     * Supplies the EPS-specific holder the base class uses for each table row.
     */
    override fun initViewHolder(view: View): DataTableViewHolder {
        return EarningsPerShareViewHolder(view)
    }

    /**
     * Draws the last CHART_DATA_COUNT rows: with 12 rows startIndex is 4 and bars cover indices 4
     * to 11; with 5 rows all of 0 to 4 are drawn.
     */
    fun initChartDataAndShow(showData: List<DataTableData>) {
        if (showData.isEmpty()) {
            return
        }

        // Clearing first means an early return below leaves an empty chart rather than stale bars.
        dataTableChart.clear()

        // 從第幾個開始取值與最後要顯示第幾個
        val startIndex = if (showData.size < CHART_DATA_COUNT) 0 else (showData.size - CHART_DATA_COUNT)
        val endIndex = showData.size
        // 圖表要顯示的資料
        val chartData = mutableListOf<BarEntry>()
        for (index in startIndex until endIndex) {
            val item = showData[index]
            // A single row of another type stops the whole chart, after the clear.
            if (item !is EarningsPerShareData) {
                return
            }
            // The x value is the row's index in showData, not its position among the bars, so the
            // formatter can index showData directly; the row rides along as entry data for
            // setTimeSearchValue.
            val barEntry = BarEntry(index.toFloat(), item.earningsPerShare, item)
            chartData.add(barEntry)
        }
        // set bar data
        val dailyStartDataSet = BarDataSet(chartData, "EarningsPerShare")
        dailyStartDataSet.apply {
            color = ColorCollection.EARNINGS_PER_SHARE_BAR_BAR_COLOR
            highLightColor = ColorCollection.DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR
            setDrawValues(false)
            axisDependency = YAxis.AxisDependency.LEFT
        }
        // 設定 bar data
        val barData = BarData(dailyStartDataSet).apply {
            // Each bar takes 0.44 of the one-unit step between consecutive indices.
            barWidth = 0.44f
        }

        val combinedData = CombinedData()

        combinedData.setData(barData)
        // 呼叫 notifyDataSetChanged 後所有資料才會更新
        dataTableChart.data = combinedData
        dataTableChart.xAxis.apply {
            valueFormatter = EarningsPerShareXAxisValueFormatter(showData)
            // Half a unit of padding on each side keeps the first and last bars, centred on whole
            // indices, inside the axis.
            spaceMin = 0.5f
            spaceMax = 0.5f
        }
        dataTableChart.notifyDataSetChanged()
        dataTableChart.invalidate()

        // Skipped if initView has not created the renderer.
        customChartRenderer?.barChartLineHighlightRenderer?.highlightStrokeWidth = 1.0f
    }

    /**
     * LEFT matches the axis the bar set depends on.
     */
    override fun getHighlightAxis(): YAxis.AxisDependency? {
        return YAxis.AxisDependency.LEFT
    }

    /**
     * Writes the season text of the row stored on the highlighted entry; entries without an
     * EarningsPerShareData leave the view unchanged.
     */
    override fun setTimeSearchValue(textView: TextView, point: MPPointF, highlight: Highlight?) {
        // 取得包含該 bar entry 的 combinedData
        val entry =
            dataTableChart.data.getEntryForHighlight(
                highlight
            )
        // 取得 entry 中的實際資料
        val barEntryData =
            (entry.data as? EarningsPerShareData) ?: return
        // 設定到 text view 中
        textView.text = barEntryData.seasonText
    }

    override fun getChartLegendResId(): Int {
        return R.layout.layout_earnings_per_share_legend
    }

    override fun getDataTableTitleResId(): Int {
        return R.layout.layout_earnings_per_share_table_title
    }

    override fun getDataTableViewHolderResId(): Int {
        return R.layout.item_earnings_per_share_viewholder
    }

    /**
     * Turns an axis value back into a label by using it as an index into the list the bars came
     * from.
     */
    private inner class EarningsPerShareXAxisValueFormatter(private val showData: List<DataTableData>) :
        ValueFormatter() {

        // 季度資料格式轉換 範例 第一季為 2021/Q1，其餘為 Q2
        private fun getSeasonString(date: Int): String {
            // The last digit of time is the quarter and time / 100 the year part: 202101 gives
            // "2021/Q1" and 202103 gives "Q3", so only first quarters name the year.
            return when (val quarter = date % 10) {
                1 -> {
                    "${date / 100}/Q$quarter"
                }
                else -> {
                    "Q$quarter"
                }
            }
        }

        override fun getFormattedValue(value: Float): String {
            // toInt truncates the axis value; positions outside the list and non-EPS rows get an
            // empty label.
            val dataTableData = showData.getOrNull(value.toInt()) ?: return ""
            if (dataTableData is EarningsPerShareData) {
                return getSeasonString(dataTableData.time)
            }
            return ""
        }
    }
}
