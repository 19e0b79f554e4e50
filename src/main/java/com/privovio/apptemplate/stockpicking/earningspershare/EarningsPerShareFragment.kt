/*
 * Shows a stock's announced basic earnings per share by quarter as a table and a bar chart, by
 * filling in the hooks of DataTableFragment. getDtnoParam builds the request, initDataTableData
 * turns the response's season and EPS columns into EarningsPerShareData rows, and
 * initChartDataAndShow plots the newest rows as bars. Each bar's x value is the row's index in the
 * shown list, and the x-axis formatter maps that index back to a season label. The marker view and
 * setTimeSearchValue read the row attached to a highlighted bar. The highlight stroke width is
 * only set once initView has created the custom renderer.
 */
package com.privovio.apptemplate.stockpicking.earningspershare

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.CombinedChartBarDataLineRender
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableFragment
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableViewHolder
import com.privovio.ext.asDpToPx
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoParam
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.model.variable.DataTableData
import com.privovio.model.variable.EarningsPerShareData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * 公告基本每股盈餘(元)
 */
class EarningsPerShareFragment : DataTableFragment() {

    companion object {
        /** 自訂X軸資料最多筆數 */
        private const val CHART_DATA_COUNT = 8

        /** 取得DataTable資料筆數 */
        private const val DATATABLE_DATA_COUNT = 20

        /**
         * new instance the fragment
         */
        fun newInstance(stockId: String): Fragment {
            // Packs the stock id into the fragment arguments through the base class helper; the
            // framework keeps arguments when it re-creates the fragment.
            return EarningsPerShareFragment().apply {
                arguments = Bundle().apply {
                    DataTableFragment.saveBundle(this, stockId)
                }
            }
        }
    }

    /**
     * Kept so initChartDataAndShow can adjust its highlight stroke after each data load; it stays
     * null until initView runs.
     */
    private var customChartRenderer: CombinedChartBarDataLineRender? = null

    override fun getDtnoParam(): DtnoParam {
        val firstParam = ""
        // DTRange takes DATATABLE_DATA_COUNT, which is 20, and AssignID takes the shown stock id.
        val header =
            "AssignID=${showStockId};DTMode=0;DTRange=${DATATABLE_DATA_COUNT};DTOrder=2;MajorTable=M528;MTPeriod=3"
        return DtnoParam(
            version = 0,
            dtno = 4769805,//公告基本每股盈餘(元)
            job = firstParam,
            filter = firstParam,
            header = header
        )
    }

    override fun initView() {
        super.initView()
        // The marker needs this chart reference to look up the highlighted entry in setTextAction.
        val markerView = EarningsPerShareMarkerView(
            context = requireContext(),
            resId = R.layout.layout_earnings_per_share_marker_view
        ).also {
            it.chartView = dataTableChart
        }

        dataTableChart.apply {
            // Built inside apply so that it uses this chart's own animator and viewport handler.
            customChartRenderer = CombinedChartBarDataLineRender(
                combinedChart = this,
                animator = animator,
                viewPortHandler = viewPortHandler
            )

            //position offset
            extraTopOffset = 7f
            extraBottomOffset = 7f//x軸標記數字位置
            extraRightOffset = 30f

            // The chart's built-in tap and drag highlighting is turned off, and the fragment is
            // registered below as gesture and value-selected listener.
            setMinOffset(0f)
            isHighlightPerDragEnabled = false
            setHighlightPerTapEnabled(false)
            isHighlightFullBarEnabled = false

            //disable double tap to zoom
            isDoubleTapToZoomEnabled = false

            //disable description text
            description.isEnabled = false

            //disable legend
            legend.isEnabled = false

            //marker
            marker = markerView

            //drag chart
            isDragEnabled = true
            // The library draws markers only for highlighted values, so the marker view appears
            // only while a bar is highlighted.
            setDrawMarkers(true)

            //custom renderer
            renderer = customChartRenderer
            //disable scale
            setScaleEnabled(false)
            //gesture listener
            onChartGestureListener = this@EarningsPerShareFragment
            setOnChartValueSelectedListener(this@EarningsPerShareFragment)

            //右方
            axisRight.isEnabled = false
            //左方
            axisLeft.apply {
                //設定顯示幾條線(實際線數再幾上)
                setLabelCount(7)
                textSize = 11f
                gridLineWidth = 0.5f
                textColor = Color.WHITE
                gridColor = ColorCollection.EARNINGS_PER_SHARE_YAXIS_GRID_LINE_COLOR
                setDrawLabels(true)
                setDrawGridLines(true)
                setDrawZeroLine(false)
                setDrawAxisLine(false)
            }
            xAxis.apply {
                // Clearing fixed bounds lets the x range follow the entries, which can start at a
                // later index rather than at zero.
                resetAxisMinimum()
                resetAxisMaximum()
                position = XAxis.XAxisPosition.BOTTOM
                textColor = Color.WHITE
                axisLineColor = ColorCollection.EARNINGS_PER_SHARE_YAXIS_GRID_LINE_COLOR
                gridColor = ColorCollection.EARNINGS_PER_SHARE_XAXIS_GRID_LINE_COLOR
                axisLineWidth = 0.5f
                gridLineWidth = 0.5f
                textSize = 11f
                // Dashed vertical grid lines with a 2 dp dash and a 2 dp gap, converted to pixels.
                enableGridDashedLine(2.asDpToPx(), 2.asDpToPx(), 0f)
                setDrawAxisLine(true)
                setDrawLabels(true)
                setDrawGridLines(true)
            }
        }
    }

    /**
     * Pairs the season and EPS columns by index into EarningsPerShareData rows; if either column
     * is empty, the table gets no rows.
     */
    override fun initDataTableData(result: DtnoResponse): List<DataTableData> {
        val seasonListString = result.getColumnByKey("年季")
        val eps = result.getColumnByKey("公告基本每股盈餘(元):期底")
        if (seasonListString.isEmpty() || eps.isEmpty()) {
            return emptyList()
        }
        return mutableListOf<DataTableData>()
            .apply {
                repeat(seasonListString.size) { index ->
                    val seasonText = seasonListString[index]
                    // Season text that is not an integer falls back to a fixed default time, and
                    // an EPS that can't be parsed becomes 0, so one bad cell never drops its row.
                    val time = seasonText.toIntOrNull() ?: 19700101
                    val earningsPerShare = eps[index].toFloatOrNull() ?: 0f
                    add(EarningsPerShareData(time, earningsPerShare))
                }
            }
    }

    override fun initViewHolder(view: View): DataTableViewHolder {
        return EarningsPerShareViewHolder(view)
    }

    /**
     * Plots at most the last CHART_DATA_COUNT rows. With 20 rows, startIndex is 12 and the bars
     * sit at x 12 to 19; with 5 rows, they sit at x 0 to 4.
     */
    override fun initChartDataAndShow(showData: List<DataTableData>) {
        // An empty list returns before clear, so the previous chart stays on screen.
        if (showData.isEmpty()) {
            return
        }
        dataTableChart.clear()
        val endIndex = showData.size
        val startIndex = if (showData.size < CHART_DATA_COUNT) {
            0
        } else {
            endIndex - CHART_DATA_COUNT
        }
        val entrys = mutableListOf<BarEntry>()
        IntRange(start = startIndex, endInclusive = endIndex - 1).forEach { index ->
            val dataTableData = showData[index]
            // Because forEach is inline, this return leaves the whole method and not just this
            // item, so one row that is not EarningsPerShareData leaves the chart cleared and
            // empty.
            if (dataTableData !is EarningsPerShareData) {
                return
            }
            // The x value is the row's position in showData, and the row itself rides along as
            // entry data; the formatter, the marker and setTimeSearchValue all rely on this.
            val entry = BarEntry(index.toFloat(), dataTableData.earningsPerShare, dataTableData)
            entrys.add(entry)
        }
        val barDataSet = BarDataSet(entrys, "EarningsPerShare").apply {
            color = ColorCollection.EARNINGS_PER_SHARE_BAR_BAR_COLOR
            highLightColor = ColorCollection.DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR
            setDrawValues(false)
            axisDependency = YAxis.AxisDependency.LEFT
        }
        val barData = BarData(barDataSet).apply {
            // Each bar takes 0.44 of the one-unit spacing between indices.
            barWidth = 0.44f
        }
        val combinedData = CombinedData().apply {
            setData(barData)
        }
        dataTableChart.data = combinedData
        dataTableChart.xAxis.apply {
            valueFormatter =
                EarningsPerShareXAxisValueFormatter(
                    showData
                )
            // Half a unit of padding at each end, so bars centred on the first and last index are
            // not cut off at the axis edges.
            spaceMin = 0.5f
            spaceMax = 0.5f
        }
        // Recomputes the axis ranges for the new data before invalidate redraws the chart.
        dataTableChart.notifyDataSetChanged()
        dataTableChart.invalidate()
        //set bold outline
        customChartRenderer?.also { renderer ->
            renderer.barChartLineHighlightRenderer?.setHighlightStrokeWidth(1f)
        }
    }

    /**
     * Highlights are tied to the left axis, which matches the bar set's axis dependency.
     */
    override fun getHighlightAxis(): YAxis.AxisDependency {
        return YAxis.AxisDependency.LEFT
    }

    /**
     * Shows the season of the highlighted bar; if the entry's data is not EarningsPerShareData,
     * the text is left unchanged.
     */
    override fun setTimeSearchValue(textView: TextView, point: MPPointF, highlight: Highlight?) {
        val combinedChart =
            requireView().findViewById<CombinedChart>(R.id.dataTable_chart)
        val value =
            combinedChart.data.getEntryForHighlight(highlight).data as? EarningsPerShareData ?: return
        textView.text = value.seasonText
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

    /** 自訂X軸資料顯示 */
    private inner class EarningsPerShareXAxisValueFormatter(
        private val showData: List<DataTableData>
    ) : ValueFormatter() {
        /**
         * Returns an empty label when labels are off, when the axis is unknown, or when the
         * truncated x value doesn't index a row of showData.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            if (axis == null || axis.isDrawLabelsEnabled.not()) {
                return ""
            }
            return showData
                .getOrNull(value.toInt())
                ?.let { data ->
                    when (data) {
                        is EarningsPerShareData -> getSeasonString(data.time)
                        else -> ""
                    }
                }
                ?: ""
        }

        private fun getSeasonString(date: Int): String {
            // The last digit of time is taken as the quarter, and only Q1 carries the year. So
            // 202301 gives 2023/Q1 and 202302 gives Q2, which marks where each year starts on the
            // axis.
            val month = date % 10
            return when (month) {
                1 -> "${date / 100}/Q$month"
                else -> "Q$month"
            }
        }
    }
}
