/*
 * Builds the profit-rate tab for one stock on top of DataTableFragment. getDtnoParam describes the
 * request, and initDataTableData zips four response columns into ProfitRateData rows.
 * initChartDataAndShow then draws the newest CHART_DATA_COUNT rows as three lines on the left
 * axis. initView sets up the chart, the marker and the listeners, while initChartDataAndShow
 * clears and rebuilds the chart data each time it runs. Every entry's x is its row's index in the
 * list, and both the axis formatter and the marker rely on that to map points back to rows.
 */
package com.privovio.apptemplate.stockpicking.profitrate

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
import com.privovio.model.variable.ProfitRateData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class ProfitRateFragment : DataTableFragment() {
    companion object {
        private const val DATATABLE_DATA_COUNT = 20
        private const val CHART_DATA_COUNT = 8
        fun newInstance(stockId: String): Fragment {
            return ProfitRateFragment().apply {
                arguments = Bundle().apply {
                    saveBundle(this, stockId)
                }
            }
        }
    }

    /**
     * Only AssignID and DTRange vary: the stock id and DATATABLE_DATA_COUNT are put into the
     * string, while the other keys and numbers are passed as written.
     */
    override fun getDtnoParam(): DtnoParam {
        return DtnoParam(
            0,
            4769805,
            "",
            "",
            "AssignID=$showStockId;DTMode=0;DTRange=$DATATABLE_DATA_COUNT;DTOrder=2;MajorTable=M528;MTPeriod=3"
        )
    }

    /**
     * Reads four columns by key and pairs them by index, keeping the response's row order. If any
     * column is missing or empty, the result is an empty list; otherwise one row is produced for
     * each entry of the time column.
     */
    override fun initDataTableData(result: DtnoResponse): List<DataTableData> {
        val time: List<String> = result.getColumnByKey("年季")
        val grossProfitMargin: List<String> = result.getColumnByKey("毛利率(%)(單季)")
        val businessProfit: List<String> = result.getColumnByKey("營業利益率(%)(單季):期底")
        val afterTaxNetProfit: List<String> = result.getColumnByKey("稅後純益(%)(單季)歸屬於母公司):期底")
        if (time.isEmpty() || grossProfitMargin.isEmpty() ||
            businessProfit.isEmpty() || afterTaxNetProfit.isEmpty()
        ) {
            return ArrayList()
        }
        return ArrayList<DataTableData>().apply {
            for (index in time.indices) {
                // A cell that fails to parse does not drop the row: the time falls back to
                // 19700101 and each rate falls back to 0f, so a bad value shows as zero instead of
                // shortening the table.
                val itemTime = time[index].toIntOrNull() ?: 19700101
                val itemGrossProfitMargin = grossProfitMargin[index].toFloatOrNull()?: 0f
                val itemBusinessProfit =  businessProfit[index].toFloatOrNull()?: 0f
                val itemAfterTaxNetProfit =  afterTaxNetProfit[index].toFloatOrNull()?: 0f
                val profitRateData = ProfitRateData(
                    time = itemTime,
                    grossProfitMargin = itemGrossProfitMargin,
                    businessProfit = itemBusinessProfit,
                    afterTaxNetProfit = itemAfterTaxNetProfit
                )
                add(profitRateData)
            }
        }
    }

    override fun initViewHolder(view: View): DataTableViewHolder {
        return ProfitRateViewHolder(view)
    }

    /**
     * Turns an x value back into a label by using it as an index into showData. This works because
     * entries are created with x equal to their list index.
     */
    private class ProfitXaxisValueFormatter(
        private val showData: List<DataTableData>
    ) : ValueFormatter() {
        /**
         * The last digit is read as the quarter and the rest as the year, so 202301 gives 2023/Q1
         * while 202302 gives just Q2. The year therefore appears only on first-quarter labels.
         */
        private fun getSeasonString(date: Int): String {
            val season = date % 10
            return if (season == 1) "${date / 100}/Q${season}" else "Q${season}"
        }

        /**
         * The label is empty when the axis draws no labels, when the index falls outside showData,
         * or when the row is not ProfitRateData.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return if (axis?.isDrawLabelsEnabled == true) {
                showData.getOrNull(value.toInt())?.let {
                    if (it !is ProfitRateData) {
                        return ""
                    }
                    getSeasonString(it.time)
                } ?: ""
            } else {
                ""
            }
        }
    }

    override fun initView() {
        super.initView()

        //ProfitRateMarkerView implement
        val markerView = ProfitRateMarkerView(
            requireContext(),
            R.layout.layout_profit_rate_marker_view
        ).apply {
            chartView = dataTableChart
        }

        //Default offset value
        dataTableChart.apply {
            extraTopOffset = 7f
            extraBottomOffset = 7f
            extraRightOffset = 30f
            minOffset = 0f
        }

        //DataTableChart setting
        dataTableChart.apply {
            // Built-in tap and drag highlighting is off, yet markers are still drawn, so any
            // highlight must come from code, such as the listener callbacks registered below.
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightFullBarEnabled = false
            isDoubleTapToZoomEnabled = false
            description.isEnabled = false
            legend.isEnabled = false

            setMarker(markerView)
            isDragEnabled = true
            setDrawMarkers(true)
            setScaleEnabled(false)

            onChartGestureListener = this@ProfitRateFragment
            setOnChartValueSelectedListener(this@ProfitRateFragment)
        }

        //RightAxis setting
        dataTableChart.axisRight.apply {
            isEnabled = false
        }

        //LeftAxis setting
        dataTableChart.axisLeft.apply {
            // Seven labels are requested, but a granularity of 10 keeps adjacent labels at least
            // 10 units apart.
            labelCount = 7
            textSize = 11f
            granularity = 10f
            textColor = Color.WHITE
            gridColor = ColorCollection.PROFIT_RATE_YAXIS_GRID_LINE_COLOR
            setDrawLabels(true)
            setDrawGridLines(true)
            setDrawZeroLine(false) //this proerty can change y axis zero line color
            setDrawAxisLine(false)
        }

        //XAxis Setting
        dataTableChart.xAxis.apply {
            // Clearing the fixed limits lets the x range follow the entries, which start at the
            // first plotted row's index rather than at 0.
            resetAxisMinimum()
            resetAxisMaximum()
            position = XAxis.XAxisPosition.BOTTOM
            textColor = Color.WHITE
            axisLineColor = ColorCollection.PROFIT_RATE_XAXIS_GRID_LINE_COLOR
            axisLineWidth = 1f
            textSize = 11f
            enableGridDashedLine(2.asDpToPx(), 2.asDpToPx(), 0f)
            setDrawAxisLine(true)
            setDrawLabels(true)
            setDrawGridLines(true)
        }
    }

    /**
     * An empty list leaves the previous chart in place, because this return comes before clear().
     */
    override fun initChartDataAndShow(showData: List<DataTableData>) {
        if (showData.isEmpty()) {
            return
        }

        dataTableChart.clear()

        //Get ProfitRateData data
        val showDataSize = showData.size
        // For example, 20 rows give a start index of 12, so rows 12 to 19 are plotted; 5 rows give
        // 0, so all five are plotted.
        val showChartDataStartIndex =
            if (showData.size < CHART_DATA_COUNT)
                0
            else
                showDataSize - CHART_DATA_COUNT
        val grossProfitMarginEntryList = ArrayList<Entry>()
        val businessProfitEntryList = ArrayList<Entry>()
        val afterTaxNetProfitEntryList = ArrayList<Entry>()
        for (i in showChartDataStartIndex until showDataSize) {
            val currentItem = showData[i]
            if (currentItem !is ProfitRateData) {
                return
            }
            // Each entry carries its row as data, which setTimeSearchValue later reads to show the
            // season of the highlighted point.
            grossProfitMarginEntryList.add(Entry(i.toFloat(), currentItem.grossProfitMargin, currentItem))
            businessProfitEntryList.add(Entry(i.toFloat(), currentItem.businessProfit, currentItem))
            afterTaxNetProfitEntryList.add(Entry(i.toFloat(), currentItem.afterTaxNetProfit, currentItem))
        }

        //Typically, each entry set in an LineChart is called a DataSet
        val grossProfitMarginLineDataSet =
            LineDataSet(grossProfitMarginEntryList, "grossLineMargin")
        val businessProfitLineDataSet = LineDataSet(businessProfitEntryList, "businessProfit")
        val afterTaxNetProfitLineDataSet =
            LineDataSet(afterTaxNetProfitEntryList, "afterTaxNetProfit")

        //ProfitRate lineDataSet style setting
        setLineDataSet(
            grossProfitMarginLineDataSet,
            ColorCollection.PROFIT_RATE_GROSS_PROFIT_MARGIN_LINE_COLOR
        )
        setLineDataSet(
            businessProfitLineDataSet,
            ColorCollection.PROFIT_RATE_BUSINESS_PROFIT_LINE_COLOR
        )
        setLineDataSet(
            afterTaxNetProfitLineDataSet,
            ColorCollection.PROFIT_RATE_AFTER_TAX_NET_PROFIT_LINE_COLOR
        )

        //Add three line dataSet
        val lineData = LineData(
            grossProfitMarginLineDataSet,
            businessProfitLineDataSet,
            afterTaxNetProfitLineDataSet
        )

        //CombinedData must use to instead of LineChartData
        dataTableChart.data = CombinedData().apply {
            setData(lineData)
        }

        //x axis labels show the season of each item
        dataTableChart.xAxis.valueFormatter = ProfitXaxisValueFormatter(showData)


        //notifyDataSetChanged can refresh MPDroidChart
        dataTableChart.notifyDataSetChanged()

        //invalidate() can redraw MPDroidChart
        dataTableChart.invalidate()
    }

    /**
     * Applies the same style to each line: the circles and the line take the given color, values
     * are not drawn, only a vertical highlight line shows, and the set is bound to the left axis
     * to match getHighlightAxis.
     */
    private fun setLineDataSet(profitLineDataSet: LineDataSet, lineColor: Int) {
        with(profitLineDataSet) {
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

    override fun getHighlightAxis(): YAxis.AxisDependency {
        return YAxis.AxisDependency.LEFT
    }

    /**
     * Looks up the highlighted entry in the chart data and shows its row's season text. If the
     * entry's payload is not ProfitRateData, the text view is cleared.
     */
    override fun setTimeSearchValue(textView: TextView, point: MPPointF, highlight: Highlight?) {
        if (highlight == null) {
            return
        }

        val selectEntry = dataTableChart.data.getEntryForHighlight(highlight)
        textView.text = (selectEntry.data as? ProfitRateData)?.seasonText
    }

    override fun getChartLegendResId(): Int {
        return R.layout.layout_profit_rate_legend
    }

    override fun getDataTableTitleResId(): Int {
        return R.layout.layout_profit_rate_table_title
    }

    override fun getDataTableViewHolderResId(): Int {
        return R.layout.item_profit_rate_viewholder
    }
}
