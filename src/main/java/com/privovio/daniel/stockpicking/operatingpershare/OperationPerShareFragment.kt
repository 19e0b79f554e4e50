/*
 * Shows per-share operating profit for one stock as a bar chart of the newest quarters plus a
 * table of all rows. initView first configures the shared chart, marker and custom renderer.
 * initDataTableData then fetches the series in the fragment's lifecycle scope, turns it into
 * OperationPerShareData and hands the same list to the table and to initChartDataAndShow. Bar x
 * values are positions in that full list, so the x-axis formatter can map each bar back to its
 * row, and each entry also carries its row as payload for setTimeSearchValue.
 */
package com.privovio.daniel.stockpicking.operatingpershare

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.daniel.R
import com.privovio.daniel.ext.asDpToPx
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.OperationPerShareData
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

class OperationPerShareFragment : DataTableFragment() {

    /**
     * Kept so the bar highlight stroke can be set after each data load; it is null until initView
     * runs.
     */
    private var customChartRenderer: CombinedChartBarDataLineRender? = null

    /**
     * Must run before data arrives, because it installs the renderer that initChartDataAndShow
     * adjusts.
     */
    override fun initView() {
        super.initView()
        val markerView =
            OperationPerShareMarkerView(
                requireContext(),
                R.layout.layout_operation_per_share_marker_view
            ).apply {
                // The marker reads its values through chartView, so it is linked to this chart
                // before use.
                chartView = dataTableChart
            }
        customChartRenderer = CombinedChartBarDataLineRender(
            dataTableChart,
            dataTableChart.animator,
            dataTableChart.viewPortHandler
        )
        dataTableChart.apply {
            extraTopOffset = 7f
            extraBottomOffset = 7f
            extraRightOffset = 30f
            minOffset = 0f
            // Built-in tap and drag highlighting is off; the fragment is registered below as
            // gesture and value-selected listener.
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightFullBarEnabled = false
            isDoubleTapToZoomEnabled = false
            description.isEnabled = false
            legend.isEnabled = false
            setMarker(markerView)
            isDragEnabled = true
            setDrawMarkers(true)
            // Replaces the default renderer with one that exposes barChartLineHighlightRenderer.
            renderer = customChartRenderer
            setScaleEnabled(false)
            onChartGestureListener = this@OperationPerShareFragment
            setOnChartValueSelectedListener(this@OperationPerShareFragment)
        }

        // Only the left axis is shown, which matches getHighlightAxis and the bars' LEFT
        // dependency.
        dataTableChart.axisRight.isEnabled = false

        dataTableChart.axisLeft.apply {
            setLabelCount(7)
            textSize = 11f
            gridLineWidth = 0.5f
            textColor = Color.WHITE
            gridColor = ColorCollection.PROFIT_RATE_YAXIS_GRID_LINE_COLOR
            setDrawLabels(true)
            setDrawGridLines(true)
            setDrawZeroLine(false)
            setDrawAxisLine(false)
        }
        dataTableChart.xAxis.apply {
            // Clears any fixed x range so the axis follows the data plus spaceMin and spaceMax.
            resetAxisMinimum()
            resetAxisMaximum()
            position = XAxis.XAxisPosition.BOTTOM
            textColor = Color.WHITE
            axisLineColor = ColorCollection.OPERATION_PER_SHARE_YAXIS_GRID_LINE_COLOR
            gridColor = ColorCollection.OPERATION_PER_SHARE_XAXIS_GRID_LINE_COLOR
            axisLineWidth = 0.5f
            gridLineWidth = 0.5f
            textSize = 11f
            // Dashed x grid lines use a 2 dp dash and a 2 dp gap, both converted to pixels.
            enableGridDashedLine(2.asDpToPx().toFloat(), 2.asDpToPx().toFloat(), 0f)
            setDrawAxisLine(true)
            setDrawLabels(true)
            setDrawGridLines(true)
        }

    }

    /**
     * Runs in lifecycleScope, so the request is cancelled when the fragment's lifecycle is
     * destroyed. Nothing is shown unless the call succeeds with rows.
     */
    override fun initDataTableData() {
        lifecycleScope.launch {
            ApiService.getInstance().getDtNo4769805(
                showStockId
            ).onSuccess {
                val dateList = it.map { data -> data.date }
                val operationPerShareList =
                    it.map { data -> data.operatingProfitRatingPerShare }

                // return@launch ends the whole coroutine, so neither the table nor the chart is
                // updated.
                if (dateList.isEmpty() || operationPerShareList.isEmpty()) return@launch

                val showData: MutableList<DataTableData> = mutableListOf()

                for (index in dateList.indices) {
                    // Null or unparseable dates fall back to 19700101 and values to 0f. Every
                    // fetched row therefore still yields one entry, and indexes stay aligned with
                    // the response.
                    val date = dateList[index]?.toIntOrNull() ?: 19700101

                    val operationPerShareValue =
                        operationPerShareList[index]?.toFloatOrNull() ?: 0.0f

                    showData.add(
                        OperationPerShareData(
                            time = date,
                            operationPerShare = operationPerShareValue
                        )
                    )
                }
                // Both views get the same list, so table rows and bar x positions refer to the
                // same items.
                initRecyclerView(showData)
                initChartDataAndShow(showData)
            }
        }
    }

    /**
     * Turns a bar's x value back into a list index and labels it by quarter.
     */
    private class OperationPerShareXaxisValueFormatter(
        private val showData: List<DataTableData>
    ) : ValueFormatter() {

        /**
         * The year is date / 100 and the quarter is the last digit: 202301 gives "2023/Q1" and
         * 202304 gives "Q4", so only first quarters show the year.
         */
        private fun getSeasonString(date: Int): String {
            val year = date / 100
            val season = date % 10
            return if (season == 1) {
                "$year/Q$season"
            } else {
                "Q$season"
            }
        }

        override fun getFormattedValue(value: Float): String {
            // Fractional x values are truncated; indexes outside the list, or rows of another
            // type, get an empty label.
            val index = value.toInt()
            return when (val dataTableData = showData.getOrNull(index)) {
                is OperationPerShareData -> {
                    getSeasonString(dataTableData.time)
                }
                else -> {
                    ""
                }
            }
        }
    }

    override fun initViewHolder(view: View): DataTableViewHolder =
        OperationPerShareViewHolder(view)

    /**
     * Draws at most CHART_DATA_COUNT of the newest rows and returns at once on an empty list.
     */
    fun initChartDataAndShow(showData: List<DataTableData>) {
        if (showData.isEmpty()) return

        dataTableChart.clear()

        val xIndex = showData.size

        // With 20 rows startIndex is 12 and bars sit at x 12 to 19; with 5 rows all are drawn from
        // x 0.
        val startIndex: Int =
            if (showData.size < CHART_DATA_COUNT)
                0
            else
                xIndex - CHART_DATA_COUNT

        val barEntries: MutableList<BarEntry> = mutableListOf()

        // x is the index in the full list, not in the drawn window, so the formatter can index
        // showData directly.
        for (index in startIndex until xIndex) {
            when (val sData = showData[index]) {
                is OperationPerShareData -> {
                    barEntries.add(
                        BarEntry(
                            index.toFloat(),
                            sData.operationPerShare,
                            sData
                        )
                    )
                }
                else -> {
                    // A row of another type stops drawing, and since the chart was cleared above
                    // it stays empty.
                    return
                }
            }
        }
        val barDataSet = BarDataSet(barEntries, "OperationPerShare").apply {
            color = ColorCollection.OPERATION_PER_SHARE_BAR_BAR_COLOR
            highLightColor = ColorCollection.DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR
            setDrawValues(false)
            setAxisDependency(YAxis.AxisDependency.LEFT)
        }
        val barData = BarData(barDataSet)
        // A width of 0.44 leaves gaps between bars placed one unit apart.
        barData.barWidth = 0.44f
        val combinedData = CombinedData()
        combinedData.setData(barData)
        dataTableChart.data = combinedData
        dataTableChart.xAxis.apply {
            // Half a unit of padding at each end keeps the first and last bars fully inside the
            // axis.
            spaceMin = 0.5f
            spaceMax = 0.5f
            valueFormatter = OperationPerShareXaxisValueFormatter(showData)
        }
        // notifyDataSetChanged recomputes the axis ranges before invalidate redraws.
        dataTableChart.notifyDataSetChanged()
        dataTableChart.invalidate()

// 設定Bar畫筆
        customChartRenderer?.barChartLineHighlightRenderer?.highlightStrokeWidth = 1f

    }

    /**
     * Highlights are resolved against the left axis, the one the bars depend on.
     */
    override fun getHighlightAxis(): YAxis.AxisDependency = YAxis.AxisDependency.LEFT

    /**
     * Reads the row stored as the BarEntry payload and shows its seasonText; a payload of another
     * type leaves the text unchanged.
     */
    override fun setTimeSearchValue(textView: TextView, point: MPPointF, highlight: Highlight?) {
        val chart: CombinedChart = dataTableChart
        val currentChartValue =
            chart.data
                .getEntryForHighlight(highlight)
                .data
        if (currentChartValue is OperationPerShareData) {
            textView.text = currentChartValue.seasonText
        }
    }

    override fun getChartLegendResId(): Int = R.layout.layout_operation_per_share_legend

    override fun getDataTableTitleResId(): Int = R.layout.layout_operation_per_share_table_title

    override fun getDataTableViewHolderResId(): Int = R.layout.item_operation_per_share_viewholder

    companion object {
        private const val DATATABLE_DATA_COUNT = 20
        private const val CHART_DATA_COUNT = 8
        /**
         * The stock id goes into the arguments through saveBundle, so it survives the fragment
         * being recreated.
         */
        fun newInstance(stockId: String): Fragment {
            return OperationPerShareFragment().apply {
                val bundle = Bundle().apply {
                    saveBundle(this, stockId)
                }
                arguments = bundle
            }
        }
    }
}
