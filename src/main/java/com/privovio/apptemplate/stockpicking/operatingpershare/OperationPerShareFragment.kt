/*
 * Shows quarterly operating profit per share for one stock as a table plus a bar chart, built on
 * the DataTableFragment flow. dtnoParam describes the request, and initDataTableData turns the
 * response's season and per-share columns into OperationPerShareData rows. initChartDataAndShow
 * plots the newest eight rows as bars whose x values are row indices, which the x-axis formatter
 * and setTimeSearchValue map back to rows. initView styles dataTableChart and creates the renderer
 * that initChartDataAndShow adjusts afterwards.
 */
package com.privovio.apptemplate.stockpicking.operatingpershare

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.CombinedChartBarDataLineRender
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableFragment
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableViewHolder
import com.privovio.kotlinbackendlib.Extensions.asDpToPx
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoParam
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.model.variable.DataTableData
import com.privovio.model.variable.OperationPerShareData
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

class OperationPerShareFragment : DataTableFragment() {

    companion object {
        /**
         * Number of rows requested from the service, passed as DTRange.
         */
        private const val DATATABLE_DATA_COUNT = 20
        /**
         * At most this many of the newest rows are plotted.
         */
        private const val CHART_DATA_COUNT = 8

        /**
         * Stores the stock id in the fragment arguments through DataTableFragment.saveBundle, so
         * it survives fragment recreation.
         */
        fun newInstance(stockId: String): Fragment {
            val fragment = OperationPerShareFragment()
            val bundle = Bundle()
            DataTableFragment.saveBundle(bundle, stockId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Rebuilt on every read, so each request carries the current showStockId and asks for
     * DATATABLE_DATA_COUNT rows.
     */
    override val dtnoParam: DtnoParam
        get() = DtnoParam(
            mode = 0,
            dtno = 4769805,
            assetId = "",
            objectId = "",
            param = "AssignID=${showStockId};DTMode=0;DTRange=${DATATABLE_DATA_COUNT};DTOrder=2;MajorTable=M528;MTPeriod=3"
        )


    /**
     * Kept so that initChartDataAndShow can set the highlight stroke width on the same renderer
     * that initView installs. It is null until initView runs.
     */
    private var customChartRenderer: CombinedChartBarDataLineRender? = null

    override fun initView() {
        super.initView()
        // The marker reads its values through chartView, so it is pointed at this chart here.
        val markerView = OperationPerShareMarkerView(
            requireContext(),
            R.layout.layout_operation_per_share_marker_view
        ).also {
            it.chartView = dataTableChart
        }
        customChartRenderer =
            CombinedChartBarDataLineRender(dataTableChart, dataTableChart.animator, dataTableChart.viewPortHandler)
        dataTableChart.run {
            extraTopOffset = 7f
            extraBottomOffset = 7f
            extraRightOffset = 30f

            setMinOffset(0f)
            // Tap and drag highlighting are off in the chart itself, and the fragment is
            // registered below as the gesture and value-selected listener.
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightFullBarEnabled = false
            isDoubleTapToZoomEnabled = false

            description.apply {
                isEnabled = false
            }
            legend.apply {
                isEnabled = false
            }
            marker = markerView
            isDragEnabled = true
            setDrawMarkers(true)
            renderer = customChartRenderer
            isScaleEnabled = false

            setOnChartGestureListener(this@OperationPerShareFragment)
            setOnChartValueSelectedListener(this@OperationPerShareFragment)
        }
        //Y軸
        dataTableChart.axisRight.isEnabled = false
        dataTableChart.axisLeft.run {
            labelCount = 7
            textSize = 11f
            gridLineWidth = 0.5f
            textColor = Color.WHITE
            gridColor = ColorCollection.PROFIT_RATE_YAXIS_GRID_LINE_COLOR
            setDrawLabels(true)
            setDrawGridLines(true)
            setDrawZeroLine(false)
            setDrawAxisLine(false)
        }
        //X軸
        dataTableChart.xAxis.run {
            // Axis bounds stay automatic; initChartDataAndShow widens them only through spaceMin
            // and spaceMax.
            resetAxisMinimum()
            resetAxisMaximum()
            position = XAxis.XAxisPosition.BOTTOM
            textColor = Color.WHITE
            axisLineColor = ColorCollection.OPERATION_PER_SHARE_YAXIS_GRID_LINE_COLOR
            gridColor = ColorCollection.OPERATION_PER_SHARE_XAXIS_GRID_LINE_COLOR
            axisLineWidth = 0.5f
            gridLineWidth = 0.5f
            textSize = 11f
            enableGridDashedLine(2.asDpToPx().toFloat(), 2.asDpToPx().toFloat(), 0f)
            setDrawAxisLine(true)
            setDrawLabels(true)
            setDrawGridLines(true)
        }
    }

    /**
     * Rows are paired by index across the two columns, and the loop runs over the season column's
     * length, so the per-share column needs at least as many entries. An unparsable cell falls
     * back to 19700101 for the time or 0f for the value rather than dropping the row. An empty
     * column gives an empty list.
     */
    override fun initDataTableData(result: DtnoResponse): List<DataTableData> {
        //年季
        val seasonList = result.getColumnByKey("年季")
        //這一季每股營業利益(元)(單季) : 期底
        val operationPerShareList = result.getColumnByKey("每股營業利益(元)(單季):期底")
        val list = ArrayList<DataTableData>()
        if (seasonList.isEmpty() || operationPerShareList.isEmpty()) {
            return list
        }
        val dataSize = seasonList.size
        for (i in 0 until dataSize) {
            val time = seasonList[i].toIntOrNull() ?: 19700101
            val operationPerShare = operationPerShareList[i].toFloatOrNull() ?: 0f
            list.add(OperationPerShareData(time, operationPerShare))
        }
        return list
    }
    override fun initViewHolder(view: View): DataTableViewHolder {
        return OperationPerShareViewHolder(view)
    }

    override fun initChartDataAndShow(showData: List<DataTableData>) {
        if (showData.isEmpty()) {
            return
        }
        dataTableChart.clear()
        val dataSize = showData.size
        // With 20 rows this picks indices 12 to 19; with fewer than 8 rows every index is used.
        val chartDataList = if (showData.size < CHART_DATA_COUNT) {
            showData.indices
        } else {
            (dataSize - CHART_DATA_COUNT) until dataSize
        }
        // The x value is the row's index in showData, not its position in the chart, so the
        // formatter can find the row by value.toInt(). A row that is not OperationPerShareData
        // returns from the whole method after the chart was cleared, which leaves the chart empty.
        val barEntries = chartDataList.map {
            val data = showData[it] as? OperationPerShareData ?: return
            BarEntry(it.toFloat(), data.operationPerShare, data)
        }
        val dataSet = BarDataSet(
            barEntries,
            "OperationPerShare"
        ).apply {
            color = ColorCollection.OPERATION_PER_SHARE_BAR_BAR_COLOR
            highLightColor = ColorCollection.DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR
            setDrawValues(false)
            axisDependency = YAxis.AxisDependency.LEFT
        }
        val barData = BarData(dataSet).apply {
            // The width is in x units, so each bar fills 0.44 of the one-unit gap between indices.
            barWidth = 0.44f
        }
        val combinedData = CombinedData().also {
            it.setData(barData)
        }
        dataTableChart.data = combinedData
        dataTableChart.xAxis.run {
            // Half a unit of padding on each side keeps the first and last bars, which are centred
            // on whole indices, fully inside the axis range.
            spaceMin = 0.5f
            spaceMax = 0.5f
            valueFormatter = OperationPerShareXaxisValueFormatter(showData)
        }
        dataTableChart.notifyDataSetChanged()
        dataTableChart.invalidate()
        // Applied after the data is set. Nothing happens when initView has not yet created the
        // renderer.
        customChartRenderer?.barChartLineHighlightRenderer?.setHighlightStrokeWidth(1f)
    }

    override fun getHighlightAxis(): YAxis.AxisDependency {
        return YAxis.AxisDependency.LEFT
    }

    /**
     * Looks the chart up again by view id and shows the highlighted bar's seasonText. The text
     * stays unchanged when the entry carries no OperationPerShareData.
     */
    override fun setTimeSearchValue(textView: TextView, point: MPPointF, highlight: Highlight?) {
        val barData = requireView().findViewById<CombinedChart>(R.id.dataTable_chart).data
        val barEntry = barData.getEntryForHighlight(highlight)
        val operationPerShareData = barEntry.data as? OperationPerShareData
        operationPerShareData?.let {
            textView.text = it.seasonText
        }
    }

    override fun getChartLegendResId(): Int {
        return R.layout.layout_operation_per_share_legend
    }

    override fun getDataTableTitleResId(): Int {
        return R.layout.layout_operation_per_share_table_title
    }

    override fun getDataTableViewHolderResId(): Int {
        return R.layout.item_operation_per_share_viewholder
    }

    private class OperationPerShareXaxisValueFormatter(private val showData: List<DataTableData>) :
        ValueFormatter() {
        /**
         * A blank label is returned when labels are off, when value.toInt() falls outside
         * showData, or when that row is of another type.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            if (axis?.isDrawLabelsEnabled == true) {
                val data = showData.getOrNull(value.toInt())
                    ?: return ""
                val operationPerShareData = data as? OperationPerShareData
                    ?: return ""
                return getSeasonString(operationPerShareData.time)
            }
            return ""
        }

        /**
         * The last digit is the quarter, and the year is what remains after dropping the last two
         * digits; only the first quarter carries the year. For example, 202301 gives "2023/Q1" and
         * 202302 gives "Q2".
         */
        private fun getSeasonString(date: Int): String {
            val quarterLastNumber = date % 10
            return buildString {
                if (quarterLastNumber == 1) {
                    append("${date / 100}")
                    append("/")
                }
                append("Q")
                append(quarterLastNumber)
            }
        }
    }
}
