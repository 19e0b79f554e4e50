/*
 * Shows a stock's monthly revenue as a bar chart with the year-over-year growth rate drawn as a
 * line on top, alongside a table of the same rows. The revenue API result is parsed into
 * MonthRevenueData rows, which go both to the base class's RecyclerView and to the chart. Each
 * month becomes one X unit, offset so that X = 0 falls on a January. The X formatter is created
 * from the first row's date and is shared by the axis labels and the highlight time text. The left
 * axis shows revenue and the right axis shows the growth rate, with zero drawn in its own colour.
 */
package com.privovio.daniel.stockpicking.monthrevenue

import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.daniel.R
import com.privovio.daniel.ext.asDpToPx
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.MonthRevenueData
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.stockpicking.datatablebase.DataTableFragment
import com.privovio.daniel.stockpicking.datatablebase.DataTableViewHolder
import com.github.mikephil.charting.charts.CombinedChart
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
import kotlinx.coroutines.launch

class MonthRevenueFragment: DataTableFragment() {

    companion object {
        fun newInstance(stockId: String): Fragment {
            return MonthRevenueFragment().also {
                val bundle = Bundle()
                // The stock id goes into the arguments bundle through the base class's helper, so
                // it is kept when the fragment is recreated.
                saveBundle(bundle, stockId)
                it.arguments = bundle
            }
        }
    }

    //用來記錄X軸格式化物件的變數
    private lateinit var monthRevenueXAxisFormatter: MonthRevenueXAxisValueFormatter

    override fun initView() {
        super.initView()

        // This runs after super.initView(), because it configures dataTableChart, which the base
        // class sets up.
        initChartSetting()
    }

    /**
     * 圖表樣式設定
     */
    private fun initChartSetting() {
        dataTableChart.apply {
            // Bars are drawn first so the growth-rate line stays visible on top of them.
            drawOrder = arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)

            //設定點擊查看的主題
            MonthRevenueMarker(requireContext(), R.layout.layout_month_revenue_marker).also {
                // The marker is given the chart so that it can place itself relative to the
                // chart's bounds.
                it.chartView = this
                marker = it
            }
            //設定圖表上方下方額外的間隙
            extraTopOffset = 7f
            extraBottomOffset = 7f
            // With a minimum offset of 0, only the extra top and bottom offsets and the axis
            // labels add padding.
            setMinOffset(0f)
            //不允許縮放
            setScaleEnabled(false)
            //不顯示右下角的敘述資訊
            description.isEnabled = false
            //不顯示圖表顏色的文字
            legend.isEnabled = false
            //設定圖表可以被拖曳
            isDragEnabled = true
            //設定可以顯示Marker
            setDrawMarkers(true)
            //點擊時不進行高亮
            isHighlightPerTapEnabled = false
            //雙擊時不進行圖標放大
            isDoubleTapToZoomEnabled = false
            //當滑動時不進行高亮
            isHighlightPerDragEnabled = false
            //不高亮整條長條
            isHighlightFullBarEnabled = false
            //設定手勢監聽Listener
            onChartGestureListener = this@MonthRevenueFragment
            //設定Chart的觸碰監聽Listener
            setOnChartValueSelectedListener(this@MonthRevenueFragment)
        }

        //設定Y軸右方的樣式
        dataTableChart.axisRight.apply {
            // Granularity 10 keeps right-axis label steps at multiples of 10 percentage points or
            // more.
            labelCount = 6
            setDrawLabels(true)
            textSize = 11f
            granularity = 10f
            gridLineWidth = 0.5f
            textColor = ColorCollection.MONTH_REVENUE_YEAR_INCREASE_RATE_LINE_COLOR
            gridColor = ColorCollection.MONTH_REVENUE_YAXIS_GRID_LINE_COLOR
            setDrawGridLines(true)
            setDrawAxisLine(false)
            zeroLineColor = ColorCollection.MONTH_REVENUE_GRID_ZERO_LINE_COLOR
            zeroLineWidth = 1f
            // Growth can be negative, so a zero line is drawn to separate rises from falls.
            setDrawZeroLine(true)
        }

        //設定Y軸左方的樣式
        dataTableChart.axisLeft.apply {
            // Forcing exactly 6 labels spreads them evenly from 0 to the top of the data.
            setLabelCount(6, true)
            setDrawLabels(true)
            textSize = 11f
            granularity = 10f
            valueFormatter = MonthRevenueYAxisValueFormatter()
            textColor = ColorCollection.MONTH_REVENUE_AXIS_VALUE_TEXT_COLOR
            gridColor = ColorCollection.MONTH_REVENUE_YAXIS_GRID_LINE_COLOR
            //不畫0的格線
            setDrawZeroLine(false)
            //設定不畫Y軸格線
            setDrawGridLines(false)
            setDrawAxisLine(false)
            // Revenue bars always start from zero rather than from the smallest month.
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
            // Twelve units equal one year, so X labels appear at most once per year.
            granularity = 12f
            enableGridDashedLine(2.asDpToPx().toFloat(), 2.asDpToPx().toFloat(), 0f)
            setDrawAxisLine(true)
            setDrawLabels(true)
            setDrawGridLines(true)
        }

        //右方Y軸使用自訂的Renderer，0的標籤以不同顏色顯示
        dataTableChart.rendererRightYAxis = MonthRevenueYAisRender(
            dataTableChart.viewPortHandler,
            dataTableChart.axisRight,
            dataTableChart.getTransformer(YAxis.AxisDependency.RIGHT)
        )
    }

    override fun initDataTableData() {
        // The request runs in lifecycleScope, so it is cancelled together with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            ApiService.getInstance()
                .getDtNo4769956(showStockId)
                .onSuccess {
                    val time = it.map { dtNo -> dtNo.date }
                    val monthRevenue = it.map { dtNo -> dtNo.monthlyRevenueInThousand }
                    val yearIncreaseRate = it.map { dtNo -> dtNo.monthlyRevenueGrowthRate }

                    // When the API returns no rows, both the table and the chart are left
                    // unchanged.
                    if (time.isEmpty() || monthRevenue.isEmpty() || yearIncreaseRate.isEmpty())
                        return@launch
                    //將所有資料使用 MonthRevenueData進行轉換
                    val showData: List<DataTableData> = time.mapIndexed { index, s ->
                        MonthRevenueData(
                            dataTime = s?.toIntOrNull() ?: "197001".toInt(),
                            //將月營收由千元改為元
                            monthRevenue = (monthRevenue[index]?.toLongOrNull() ?: 0) * 1000,
                            yearIncreaseRate = yearIncreaseRate[index]?.toFloatOrNull() ?: 0f,
                        )
                    }
                    //初始化RecyclerView
                    initRecyclerView(showData)
                    //更新圖表
                    initChartDataAndShow(showData)
                }
        }
    }

    /**
     * 更新Chart圖表
     * @param showData 要呈現的所有資料
     */
    private fun initChartDataAndShow(showData: List<DataTableData>) {
        // An empty list leaves the chart as it was, without clearing it.
        if (showData.isEmpty())
            return

        //清除所有資料
        dataTableChart.clear()

        //取得開始的時間點
        val xStartTime = showData.first() as? MonthRevenueData ?: return
        //月數已 1月以前為基準計算出來的就是負多少個月
        val minusMonth = 13 - xStartTime.dataTime % 100
        //x軸的起始位置
        val xStart = 0f - minusMonth
        //目前資料在x軸上的位置
        var index = xStart
        //長條圖資料(首先X軸上的數值為x軸開始的座標值)
        val barEntry = ArrayList<BarEntry>()
        //儲存長條圖顏色(單數年和雙數年都要呈現不同的顏色)
        val barColor = ArrayList<Int>()
        //折線圖資料(首先X軸上的數值為x軸開始的座標值)
        val lineEntry = ArrayList<Entry>()
        // Rows are laid out in list order, one per X unit. The colour and line entry for each row
        // share the same index as its bar.
        showData.forEach {
            if (it !is MonthRevenueData)
                // This return is non-local: it leaves initChartDataAndShow entirely, so the chart
                // stays cleared and no partial data is set.
                return

            barEntry.add(
                BarEntry(index, it.monthRevenue.toFloat())
            )
            //將長條圖依照單數年和雙數年進行顏色切割
            if (it.dataTime / 100 % 2 == 1) {
                barColor.add(ColorCollection.MONTH_REVENUE_ODD_YEAR_BAR_COLOR)
            } else {
                barColor.add(ColorCollection.MONTH_REVENUE_EVEN_YEAR_BAR_COLOR)
            }
            lineEntry.add(
                Entry(index, it.yearIncreaseRate)
            )
            index++
        }

        //建立長條圖資料的DataSet
        val barDataSet = BarDataSet(barEntry, MonthRevenueData::monthRevenue.name).apply {
            //設定長條圖對應的Y軸座標位置
            axisDependency = YAxis.AxisDependency.LEFT
            // The colour list lines up one-to-one with barEntry, so each bar takes the colour
            // chosen for its year.
            colors = barColor
            setDrawValues(false)
            isHighlightEnabled = false
        }

        //折線圖DataSet
        val lineDataSet =
            LineDataSet(lineEntry, MonthRevenueData::yearIncreaseRate.name).apply {
                //設定折線圖的點不是鏤空狀
                setDrawCircleHole(false)
                //不顯示數值
                setDrawValues(false)
                setCircleColor(ColorCollection.MONTH_REVENUE_YEAR_INCREASE_RATE_LINE_COLOR)
                //點的半徑
                circleRadius = 1.5f
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = ColorCollection.DATA_TABLE_HIGHLIGHT_INDICATOR_COLOR
                //高亮線寬度
                highlightLineWidth = 1f
                color = ColorCollection.MONTH_REVENUE_YEAR_INCREASE_RATE_LINE_COLOR

                // Growth rates go on the right axis, which has its own scale and the zero-line
                // renderer.
                axisDependency = YAxis.AxisDependency.RIGHT
            }

        //BarData
        val barData = BarData(barDataSet).apply {
            //設定長條寬度
            barWidth = 0.75f
        }

        //LineData
        val lineData = LineData(lineDataSet)

        //CombinedData
        val combinedData = CombinedData().apply {
            setData(barData)
            setData(lineData)
        }

        //設定資料到圖面上
        dataTableChart.data = combinedData

        //X軸格式處理
        monthRevenueXAxisFormatter =
            MonthRevenueXAxisValueFormatter(xStartTime.dataTime)
        dataTableChart.xAxis.apply {
            //X軸的顯示範圍
            axisMinimum = xStart - 1
            axisMaximum = index
            //X軸上顯示的格式化文字
            valueFormatter = monthRevenueXAxisFormatter
        }

        //設定可視範圍的最大值
        dataTableChart.setVisibleXRangeMaximum(showData.size.toFloat() + 1)
        //通知圖表資料已變更
        dataTableChart.notifyDataSetChanged()
        //通知圖表Invalidate
        dataTableChart.invalidate()
    }

    /**
     * The growth-rate line is the data set on the right axis.
     */
    override fun getHighlightAxis(): YAxis.AxisDependency = YAxis.AxisDependency.RIGHT

    override fun setTimeSearchValue(textView: TextView, point: MPPointF, highlight: Highlight?) {
        if (highlight == null)
            return

        // The highlighted X is turned back into a year-month label with the same formatter the
        // axis uses. That formatter is set only once chart data has been shown.
        textView.text = monthRevenueXAxisFormatter.getFormatTimeString(highlight.x)
    }

    @LayoutRes
    override fun getChartLegendResId(): Int = R.layout.layout_month_revenue_legend

    @LayoutRes
    override fun getDataTableTitleResId(): Int = R.layout.layout_month_revenue_table_title

    @LayoutRes
    override fun getDataTableViewHolderResId(): Int = R.layout.item_month_revenue_viewholder

    override fun initViewHolder(view: View): DataTableViewHolder =
        MonthRevenueViewHolder(view)

    /**
     * Chart圖表X軸值格式化
     */
    private class MonthRevenueXAxisValueFormatter(startPoint: Int) : ValueFormatter() {

        //起始年代
        private val startYear = startPoint / 100

        //起始時間的月不為0的話，年份需多加1年
        private val reviseNum = if (startPoint % 100 == 0) 0 else 1

        /**
         * @param value 要呈現的格式化數字，此數字以X軸開始點開始的Index
         */
        override fun getFormattedValue(value: Float): String = getYearString(value)

        /**
         * 取得呈現給使用者看的Value
         * @param value 此點在圖面上對應的X軸位置
         * @return 呈現給使用者看的數字
         */
        fun getFormatTimeString(value: Float): String {
            //時間部分
            return if (value < 0) {
                // x < 0 is the start year. For example, x = -10 gives 12 - 9 = 3, so it shows
                // startYear-3, and x = -12 gives month 1.
                val year = getYearString(value)
                //Month
                val month = String.format("%.0f", 12 - (abs(value) - 1) % 12)
                "$year-$month"
            } else {
                val year = getYearString(value)
                //Month
                val month = String.format("%.0f", value % 12 + 1)
                "$year-$month"
            }
        }

        /**
         * 取得當前年分的字串
         * @param value 此點在圖面上對應的X軸位置
         */
        fun getYearString(value: Float): String =
            if (value < 0) {
                // Negative X values only cover the months of the starting year before the first
                // January.
                startYear.toString()
            } else {
                (value / 12).toInt().plus(reviseNum).plus(startYear).toString()
            }
    }

    /**
     * Chart圖表Y軸值格式化
     */
    private class MonthRevenueYAxisValueFormatter : ValueFormatter() {
        /**
         * 將數值以億為單位顯示，小於10時顯示一位小數
         */
        override fun getFormattedValue(value: Float): String {
            // Values are divided by 10^8. For example, 350,000,000 shows as "3.5" and
            // 1,200,000,000 shows as "12". Any result below 10, including negatives, keeps one
            // decimal.
            val countFactor = 100000000
            val trans = value.div(countFactor)
            return if (trans < 10)
                String.format("%.1f", trans)
            else
                String.format("%.0f", trans)
        }
    }


    /**
     * Draws the right-axis labels in the same way as the stock renderer, except the label at value
     * 0 is painted in its own colour.
     */
    private class MonthRevenueYAisRender(
        viewPort: ViewPortHandler,
        yAxis: YAxis,
        trans: Transformer
    ) : YAxisRenderer(viewPort, yAxis, trans) {
        //0對應的Text Color
        private val mZeroTextColor = Color.WHITE

        override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
            //Y軸標籤的繪製範圍
            val from = if (!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
            // from and to follow the axis flags for skipping the bottom or top label entry.
            val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1

            // draw
            for (i in from until to) {
                val text = mYAxis.getFormattedLabel(i)
                // The bounds check skips any label index that has no matching entry value.
                if (i >= 0 && i < mYAxis.mEntries.size) {
                    val value = mYAxis.mEntries[i]
                    // Only an entry of exactly 0 gets the zero colour, and every other label uses
                    // the axis text colour.
                    if (value != 0F) {
                        mAxisLabelPaint.color = mYAxis.textColor
                        // positions holds x,y pairs, so the y of label i is at index i * 2 + 1. If
                        // positions is null, the label is drawn at y = offset.
                        c?.drawText(text, fixedPosition, (positions?.get(i * 2 + 1) ?: 0f) + offset, mAxisLabelPaint)
                    } else {
                        // The paint colour is set again on every label, so the zero colour does
                        // not carry over to the labels after it.
                        mAxisLabelPaint.color = mZeroTextColor
                        c?.drawText(text, fixedPosition, (positions?.get(i * 2 + 1) ?: 0f) + offset, mAxisLabelPaint)
                    }
                }
            }
        }
    }
}
