/*
 * Shows a stock's monthly revenue as a combined chart: revenue bars on the left axis, with an
 * increase-rate line on the right axis. initDataTableData turns three columns of the backend
 * response into MonthRevenueData rows. initChartDataAndShow then places those rows on consecutive
 * x positions, where x = 0 is the first January after the first row's month. The x-axis formatter
 * built there is kept in a field, and setTimeSearchValue later reuses it to turn a highlighted x
 * back into year and month, so a chart must have been shown first. Private formatter and renderer
 * classes produce the axis label text and colour the right axis's zero label.
 */
package com.privovio.apptemplate.stockpicking.monthrevenue

import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableFragment
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableViewHolder
import com.privovio.ext.asDpToPx
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoParam
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.model.variable.DataTableData
import com.privovio.model.variable.MonthRevenueData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs

class MonthRevenueFragment : DataTableFragment() {

    /**
     * Rebuilt on every chart refresh in initChartDataAndShow and read in setTimeSearchValue; as a
     * lateinit it throws if read before any chart has been drawn.
     */
    private lateinit var monthRevenueXAxisFormatter: MonthRevenueXAxisValueFormatter

    override fun initView() {
        super.initView()
        initChartSetting()

    }

    private fun initChartSetting() {
        dataTableChart.apply {
            // Bars are drawn first so the rate line is painted on top of them.
            drawOrder = arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)
        }
        val chartMarker = MonthRevenueMarker(requireContext(), R.layout.layout_month_revenue_marker)
        chartMarker.chartView = dataTableChart
        dataTableChart.extraTopOffset = 7F
        dataTableChart.extraBottomOffset = 7F
        dataTableChart.minOffset = 0F

        dataTableChart.apply {
            // The library's own tap and drag highlighting is off; the fragment is registered as
            // gesture and value-selected listener below instead.
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightFullBarEnabled = false
            isDoubleTapToZoomEnabled = false
            description.isEnabled = false
            legend.isEnabled = false
            marker = chartMarker
            isDragEnabled = true
            setDrawMarkers(true)
            // Zoom is off but dragging is on, so the user pans horizontally through the range set
            // in initChartDataAndShow.
            setScaleEnabled(false)
            onChartGestureListener = this@MonthRevenueFragment
            setOnChartValueSelectedListener(this@MonthRevenueFragment)
        }
        dataTableChart.axisRight.apply {
            labelCount = 6
            textSize = 11F
            granularity = 10F
            gridLineWidth = 0.5F
            textColor = ColorCollection.MONTH_REVENUE_YEAR_INCREASE_RATE_LINE_COLOR
            gridColor = ColorCollection.MONTH_REVENUE_YAXIS_GRID_LINE_COLOR
            setDrawLabels(true)
            setDrawGridLines(true)
            setDrawAxisLine(false)
            zeroLineColor = ColorCollection.MONTH_REVENUE_GRID_ZERO_LINE_COLOR
            zeroLineWidth = 1f
            // Unlike the left axis, the right axis draws a zero line, because rate values parsed
            // from the response can be negative.
            setDrawZeroLine(true)
        }

        dataTableChart.axisLeft.apply {
            // Forces six evenly spaced labels from axisMinimum 0 up to the axis maximum, each
            // formatted by MonthRevenueYAxisValueFormatter.
            setLabelCount(6, true)
            textSize = 11F
            granularity = 10f
            valueFormatter = MonthRevenueYAxisValueFormatter()
            textColor = ColorCollection.MONTH_REVENUE_AXIS_VALUE_TEXT_COLOR
            gridColor = ColorCollection.MONTH_REVENUE_YAXIS_GRID_LINE_COLOR
            setDrawLabels(true)
            setDrawZeroLine(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            axisMinimum = 0f
        }

        dataTableChart.xAxis.apply {
            resetAxisMinimum()
            resetAxisMaximum()
            position = XAxis.XAxisPosition.BOTTOM
            textColor = Color.WHITE
            axisLineColor = ColorCollection.MONTH_REVENUE_XAXIS_GRID_LINE_COLOR
            axisLineWidth = 0.5f
            textSize = 11f
            // Keeps x labels at least 12 units apart, and one x unit is one month.
            granularity = 12f
            enableGridDashedLine(2.asDpToPx(), 2.asDpToPx(), 0f)
            setDrawAxisLine(true)
            setDrawLabels(true)
            setDrawGridLines(true)
        }

        // Swaps in the custom renderer so the right axis's 0 label can take its own colour.
        dataTableChart.rendererRightYAxis = MonthRevenueYAisRender(
            dataTableChart.viewPortHandler,
            dataTableChart.axisRight,
            dataTableChart.getTransformer(YAxis.AxisDependency.RIGHT)
        )

    }

    override fun initDataTableData(result: DtnoResponse): List<DataTableData> {
        val monthTimeColumn = result.getColumnByKey("\u5e74\u6708")
        val monthRevenueColumn = result.getColumnByKey("\u55ae\u6708\u5408\u4f75\u71df\u6536(\u5343):\u671f\u5e95")
        val monthRevenueYearIncreaseRateColumn = result.getColumnByKey("\u55ae\u6708\u5408\u4f75\u71df\u6536\u5e74\u6210\u9577(%):\u671f\u5e95")
        // If any of the three columns is missing, the result is an empty list, which
        // initChartDataAndShow ignores.
        return if (monthTimeColumn.isEmpty() || monthRevenueColumn.isEmpty() || monthRevenueYearIncreaseRateColumn.isEmpty()
        ) {
            emptyList()
        } else {
            // The row count comes from the time column alone; the other two columns are read at
            // the same indices.
            val size = monthTimeColumn.size
            val list = mutableListOf<DataTableData>()
            repeat(size) { index ->
                val time = monthTimeColumn[index].toIntOrNull() ?: 197001
                // Scales the column value by 1000, so "1234" becomes 1,234,000.
                val revenue = (monthRevenueColumn[index].toLongOrNull() ?: 0L) * 1000L
                val increaseRate = monthRevenueYearIncreaseRateColumn[index].toFloatOrNull() ?: 0.0f
                list.add(MonthRevenueData(time, revenue, increaseRate))
            }
            list
        }
    }

    override fun initChartDataAndShow(showData: List<DataTableData>) {
        if (showData.isEmpty()) {
            return
        }
        // Clears the chart before the type checks below, so a failed check leaves it empty.
        dataTableChart.clear()
        val firstData = showData.first() as? MonthRevenueData ?: return
        // Takes the last two digits as the month, for example 201905 gives 5.
        val startMonth = firstData.dataTime % 100
        // For month 5, perLeftCount is 8: months 5 to 12 sit at x = -8 to -1, and the next January
        // lands at x = 0. For month 1, the whole first year lies at -12 to -1.
        val perLeftCount = 13 - startMonth
        val barEntryList = mutableListOf<BarEntry>()
        val barColorList = mutableListOf<Int>()
        val lineEntryList = mutableListOf<Entry>()
        // Months of the first (partial) year sit at negative x, so x = 0 is the next January
        val startPosition = (-perLeftCount).toFloat()
        var startX = startPosition
        showData.forEach {
            if (it is MonthRevenueData) {
                barEntryList.add(BarEntry(startX, it.monthRevenue.toFloat()))
                // Colours alternate by the parity of the year; 202305 gives 2023, which is odd.
                val isOddYear = ((it.dataTime / 100) % 2 == 1)
                if (isOddYear) {
                    barColorList.add(ColorCollection.MONTH_REVENUE_ODD_YEAR_BAR_COLOR)
                } else {
                    barColorList.add(ColorCollection.MONTH_REVENUE_EVEN_YEAR_BAR_COLOR)
                }
                lineEntryList.add(Entry(startX, it.yearIncreaseRate))
                startX += 1F
            } else {
                // Any row that is not MonthRevenueData stops drawing entirely, leaving the chart
                // cleared.
                return
            }
        }

        val barDataSet = BarDataSet(barEntryList, "monthRevenue").apply {
            this.axisDependency = YAxis.AxisDependency.LEFT
            this.colors = barColorList
            this.setDrawValues(false)
            this.isHighlightEnabled = false
        }

        val lineDataSet = LineDataSet(lineEntryList, "yearIncreaseRate").apply {
            setDrawCircleHole(false)
            setDrawValues(false)
            setCircleColor(ColorCollection.MONTH_REVENUE_YEAR_INCREASE_RATE_LINE_COLOR)
            circleRadius = 1.5f
            setDrawHorizontalHighlightIndicator(false)
            highLightColor = ColorCollection.DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR
            highlightLineWidth = 1f
            color = ColorCollection.MONTH_REVENUE_YEAR_INCREASE_RATE_LINE_COLOR
            axisDependency = YAxis.AxisDependency.RIGHT
        }
        val barData = BarData(barDataSet)
        val lineData = LineData(lineDataSet)
        barData.barWidth = 0.75f
        val combinedData = CombinedData()
        combinedData.setData(barData)
        combinedData.setData(lineData)
        dataTableChart.data = combinedData

        // Built from the same first row as startPosition, so its negative and positive x ranges
        // match the layout above.
        monthRevenueXAxisFormatter = MonthRevenueXAxisValueFormatter(firstData.dataTime)
        dataTableChart.xAxis.apply {
            // For 60 rows from month 5, x runs from -8 to 51, so the axis spans -9 to 52 with half
            // a slot of padding around the bars.
            axisMinimum = startPosition - 1F
            axisMaximum = startX
            valueFormatter = monthRevenueXAxisFormatter
        }
        // Size + 1 equals that axis span (61 for 60 rows), so the whole series fits in the visible
        // range.
        dataTableChart.setVisibleXRangeMaximum(showData.size.toFloat() + 1)
        dataTableChart.notifyDataSetChanged()
        dataTableChart.invalidate()
    }


    override fun getChartLegendResId(): Int = R.layout.layout_month_revenue_legend

    override fun getDataTableTitleResId(): Int = R.layout.layout_month_revenue_table_title

    override fun getDataTableViewHolderResId(): Int = R.layout.item_month_revenue_viewholder

    override fun getDtnoParam(): DtnoParam {
        // Query options are sent as one semicolon-separated string, with showStockId inserted as
        // AssignID.
        return DtnoParam(0, 4769956, "", "", "AssignID=${showStockId};DTMode=0;DTRange=60;DTOrder=2;MajorTable=M009;MTPeriod=2;")
    }

    override fun initViewHolder(view: View): DataTableViewHolder {
        return MonthRevenueViewHolder(view)
    }


    override fun getHighlightAxis(): YAxis.AxisDependency = YAxis.AxisDependency.RIGHT

    override fun setTimeSearchValue(
        textView: TextView,
        point: MPPointF,
        highlight: Highlight?
    ) {
        if (highlight == null) {
            return
        }
        // Using the formatter from the last draw, with a first row of 201905, x = 0 shows
        // "2020-1".
        textView.text = monthRevenueXAxisFormatter.getFormatTimeString(highlight.x)
    }

    companion object {
        fun newInstance(stockId: String): Fragment {
            val fragment = MonthRevenueFragment()
            val bundle = Bundle()
            saveBundle(bundle, stockId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private class MonthRevenueXAxisValueFormatter(startPoint: Int) : ValueFormatter() {

        /**
         * Year part of the first row's time, for example 2019 from 201905.
         */
        private val startYear = startPoint / 100

        /**
         * Any real month from 1 to 12 gives 1, so non-negative x starts at the following year.
         * Only a month part of 00 gives 0.
         */
        private val reviseNum =
            if (startPoint % 100 == 0) {
                0
            } else {
                1
            }

        /**
         * With 201905, x = -3 gives "2019", x = 0 gives "2020" and x = 12 gives "2021".
         */
        fun getYearString(value: Float): String {
            return if (value < 0) {
                "$startYear"
            } else {
                "${startYear + reviseNum + (value / 12).toInt()}"
            }
        }

        fun getFormatTimeString(value: Float): String {
            val ans = if (value < 0) {
                // Negative x counts back from that January. For x = -8, 12 - 7 = 5 gives "2019-5",
                // x = -1 gives month 12 and x = -12 gives month 1.
                val month = 12 - (abs(value) - 1) % 12
                "${getYearString(value)}-${String.format("%.0f", month)}"
            } else {
                // Month counts up from January at x = 0, so x = 13 gives month 2 of startYear + 2.
                val month = value % 12 + 1
                "${getYearString(value)}-${String.format("%.0f", month)}"
            }
            return ans
        }

        /**
         * Axis labels show only the year.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return if (axis?.isDrawLabelsEnabled == true) {
                getYearString(value)
            } else {
                ""
            }
        }
    }

    private class MonthRevenueYAxisValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return if (axis?.isDrawLabelsEnabled == true) {
                // Divides by 10^8; 523,000,000 gives "5.2" and 2,500,000,000 gives "25".
                // Formatting uses the default locale.
                val temp = value / 100000000

                if (temp < 10) {
                    "${String.format("%.1f", temp)}"
                } else {
                    "${String.format("%.0f", temp)}"
                }
            } else {
                ""
            }
        }
    }

    private class MonthRevenueYAisRender(
        viewPortHandler: ViewPortHandler,
        yAxis: YAxis,
        trans: Transformer
    ) :
        YAxisRenderer(viewPortHandler, yAxis, trans) {

        // Color used for the label of the zero entry
        private val mZeroTextColor = Color.WHITE

        override fun drawYLabels(
            c: Canvas?,
            fixedPosition: Float,
            positions: FloatArray?,
            offset: Float
        ) {

            // Mirrors the library's rule for skipping the bottom or top label entry when those
            // flags are off.
            val from = if (!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
            val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else (mYAxis.mEntryCount - 1)

            for (i in from until to) {
                val text = mYAxis.getFormattedLabel(i)
                // Guards against mEntryCount exceeding the entries actually computed.
                if (i >= 0 && i < mYAxis.mEntries.size) {
                    val yAxisLabel = mYAxis.mEntries[i]
                    if (yAxisLabel == 0f) {
                        mAxisLabelPaint.color = mZeroTextColor
                        // positions holds x,y pairs, so index i * 2 + 1 is the y of entry i.
                        c?.drawText(
                            text,
                            fixedPosition,
                            (positions?.get(i * 2 + 1) ?: 0f) + offset,
                            mAxisLabelPaint
                        )
                    } else {
                        // The paint is shared across labels, so its colour must be reset here;
                        // otherwise labels after the zero entry would stay white.
                        mAxisLabelPaint.color = mYAxis.textColor
                        c?.drawText(
                            text,
                            fixedPosition,
                            (positions?.get(i * 2 + 1) ?: 0f) + offset,
                            mAxisLabelPaint
                        )
                    }

                }

            }
        }
    }


}
