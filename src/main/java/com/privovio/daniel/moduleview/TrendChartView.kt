/*
 * Shows an intraday price trend as two stacked line charts split at a reference price, plus a
 * volume bar chart; all three share the same left and right viewport offsets so their X positions
 * line up. setLineData divides each series into an upper part (points at or above refValue) and a
 * lower part, pads each with refValue points and crossing points, then sets each chart's Y range,
 * X maximum and right-axis renderer and posts a redraw. Because every line-data setter clears all
 * limit lines, CDP lines must be added after setLineData.
 */
package com.privovio.daniel.moduleview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R
import com.privovio.daniel.module.ChartMethod
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.stockpicking.TrendFragment
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.max

/**
 * Example: lastX 300 sets the maximum to 300, and lastX 150 sets it to 271. It must run after
 * lineChartSetting, which resets the maximum to 271 on every call.
 */
private fun checkAxisMaxium(lastX: Float, combinedChart: CombinedChart) {

    // the X axis reaches at least 271, further if lastX lies beyond it
    if (lastX > 271f) {
        combinedChart.xAxis.axisMaximum = lastX
    } else {
        combinedChart.xAxis.axisMaximum = 271f
    }
}

class TrendChartView : ConstraintLayout {

    /**
     * init() runs in the constructor body, after property initialisers such as LEFT and TOP have
     * been assigned, so it can use them.
     */
    constructor(context: Context) : super(context, null) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Viewport offsets in pixels; all three charts share LEFT and RIGHT so their plotting areas
     * start and end at the same X.
     */
    private val LEFT = 120f
    private val RIGHT = 30f
    private val TOP = 20f
    private val BOTTOM = 50f
    /**
     * Headroom factor for the difference-based setters: the Y range spans 1.25 times the largest
     * deviation from the reference price.
     */
    private val COEFFICIENT = 1.25f
    private lateinit var upLineChart: CombinedChart
    private lateinit var downLineChart: CombinedChart
    private lateinit var barChart: CombinedChart
    private lateinit var refTextView: TextView

    private fun init() {
        View.inflate(context, R.layout.layout_super_chart_view, this)
        upLineChart = findViewById(R.id.up_line_combinedChart)
        downLineChart = findViewById(R.id.down_line_combinedChart)
        barChart = findViewById(R.id.bar_combinedChart)
        refTextView = findViewById(R.id.refprice_textView)
        // The upper chart gets only a top offset and the lower chart almost none; only the bar
        // chart reserves BOTTOM space, and it is the only chart that draws X labels.
        upLineChart.setViewPortOffsets(LEFT, TOP, RIGHT, 0f)
        downLineChart.setViewPortOffsets(LEFT, 0f, RIGHT, 10f)
        barChart.setViewPortOffsets(LEFT, 0f, RIGHT, BOTTOM)
        // The reference-price text gets the same width as the space LEFT reserves.
        refTextView.layoutParams.width = LEFT.toInt()
    }

    /**
     * Removes data from all three charts; refTextView keeps its text, and limit lines stay on the
     * axes until the next setter.
     */
    fun reset() {
        upLineChart.clear()
        downLineChart.clear()
        barChart.clear()
    }

    /**
     *  設定 combineChart 樣式
     *  chart : combineChart 物件
     *  refValueLine : 參考線
     *  yMin, yMax : combineChart ， y 軸上下限
     */
    private fun lineChartSetting(chart: CombinedChart, refValueLine: LimitLine, yMin: Float, yMax: Float) {
        /** 去掉折線 Label */
        chart.legend.isEnabled = false
        /** 設定 Y 軸旁 Description */
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)

        /** 使 chart 拖曳後回復 */
        chart.isDragEnabled = false
        /** 禁止縮放 */
        chart.setScaleEnabled(false)
        /** 背景不位藍色 */
        chart.setDrawGridBackground(false)
        /** 拖曳時，不要去 highlight 線軸上的資訊 */
        chart.isHighlightPerDragEnabled = false
        /** 拖曳 y 軸縮放 */
        chart.setScaleYEnabled(false)
        /** 拖曳時是否 ，x 軸與 y 軸都可以同時縮放 */
        chart.setPinchZoom(false)

        /** xAxis  */
        /** 不顯示 x 軸 label */
        chart.xAxis.setDrawLabels(false)
        /** 不要顯示 x 軸線 */
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(false)
        /** 設定 xAxis 顯示位置 */
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
        /** 設定 xMax xMin */
        chart.xAxis.axisMinimum = 0f
        chart.xAxis.axisMaximum = 271f

        /** y axis ,左邊的 */
        /** 清除之前的 參考線 */
        chart.axisLeft.removeAllLimitLines()
        /** 設定格線線條為虛線 */
        chart.axisLeft.enableGridDashedLine(
            5f,
            5f, 0f
        )
        /** 添加參考線 */
        chart.axisLeft.addLimitLine(refValueLine)

        /** y 軸的最大和最小值 */
        chart.axisLeft.axisMinimum = yMin
        chart.axisLeft.axisMaximum = yMax
        chart.axisLeft.setDrawLabels(true)
        // With five evenly forced labels, ref 100 and yMax 110 give 100, 102.5, 105, 107.5 and
        // 110. The 100 label is blank because the formatter matches it to refValueLine.limit, so
        // the upper chart hides its bottom label and the lower chart hides its top one.
        chart.axisLeft.valueFormatter = SuperLineChartViewYAxisValueFormatter(refValueLine.limit)
        chart.axisLeft.setLabelCount(5, true)

        /** y axis ，右邊的 */
        chart.axisRight.isEnabled = false
    }

    /**
     * Swaps the right-axis renderer for a TrendChartYAisRender built on the left axis and its
     * transformer, passing the colour and the limit value; callers pass the far end of the Y range
     * (yMax for the upper chart, yMin for the lower).
     */
    private fun setChartRender(chart: CombinedChart, limitValue: Float , color: Int) {
        chart.setRendererRightYAxis(
            TrendChartYAisRender(
                chart.viewPortHandler,
                chart.axisLeft, chart.getTransformer(
                    YAxis.AxisDependency.LEFT
                ), color, limitValue
            )
        )
    }

    /**
     * With an empty list the chart gets a CombinedData holding an empty LineData, which removes
     * the previous line instead of keeping it.
     */
    private fun dealUpLineChartEntryData(entries: ArrayList<Entry>, refValue: Float) {
        val lineData = LineData()
        if (entries.size != 0) {
            /** 設定線樣式 */
            val dataset = LineDataSet(entries, "上方線圖").apply {
                this.setDrawCircles(false)
                this.setDrawCircleHole(false)
                this.setDrawValues(false)
                this.axisDependency = YAxis.AxisDependency.LEFT
                this.color = ColorCollection.GENERAL_RED
                this.lineWidth = .7f
                this.setHighlightEnabled(false)
                this.setDrawFilled(true)
                this.fillColor = ColorCollection.GENERAL_RED
                this.fillFormatter = ChartMethod.CenterFillFormatter(refValue)
            }
            lineData.addDataSet(dataset)
        }
        val combinedData = CombinedData().apply {
            setData(lineData)
        }

        upLineChart.data = combinedData
        upLineChart.axisLeft.textColor = ColorCollection.GENERAL_RED
    }

    /**
     * Y runs from refValue up to refValue plus 1.25 times difference, so ref 100 and difference 4
     * give 100 to 105. entries must be non-empty because last() throws otherwise; setLineData
     * ensures this by returning early on empty input.
     */
    @SuppressLint("ClickableViewAccessibility", "DefaultLocale")
    private fun setUpLineChart(entries: ArrayList<Entry>, refValue: Float, difference: Float) {
        /** 設定參考線 */
        val refValueLine = LimitLine(refValue).apply {
            this.lineColor = Color.WHITE
        }
        dealUpLineChartEntryData(entries, refValue)
        lineChartSetting(
                upLineChart,
                refValueLine,
                refValue,
                refValue + COEFFICIENT * difference
        )
        checkAxisMaxium(entries.last().x, upLineChart)
        setChartRender(upLineChart, refValue + COEFFICIENT * difference, ColorCollection.GENERAL_RED)
        // The post runs after all settings are applied, so the chart recalculates and redraws once
        // on the UI thread.
        upLineChart.post {
            upLineChart.notifyDataSetChanged()
            upLineChart.invalidate()
        }
    }

    /**
     * Works like the single-list version and adds a white unfilled average line; the average line
     * is added only when entries is non-empty, so an empty price list hides it too.
     */
    private fun dealUpLineChartEntryData(entries: ArrayList<Entry>,averageEntry: ArrayList<Entry>, refValue: Float) {
        val lineData = LineData()
        if (entries.size != 0) {
            /** 設定線樣式 */
            val dataset = LineDataSet(entries, "上方線圖").apply {
                this.setDrawCircles(false)
                this.setDrawCircleHole(false)
                this.setDrawValues(false)
                this.axisDependency = YAxis.AxisDependency.LEFT
                this.color = ColorCollection.GENERAL_RED
                this.lineWidth = .7f
                this.setHighlightEnabled(false)
                this.setDrawFilled(true)
                this.fillColor = ColorCollection.GENERAL_RED
                this.fillFormatter = ChartMethod.CenterFillFormatter(refValue)
            }
            val averageLineDataSet =
                    LineDataSet(averageEntry, "上方線平均價圖").apply {
                        this.setDrawCircles(false)
                        this.setDrawCircleHole(false)
                        this.setDrawValues(false)
                        this.axisDependency = YAxis.AxisDependency.LEFT
                        this.color = Color.WHITE
                        this.lineWidth = .7f
                        this.setHighlightEnabled(false)
                    }
            lineData.addDataSet(dataset)
            lineData.addDataSet(averageLineDataSet)
        }
        val combinedData = CombinedData().apply {
            setData(lineData)
        }

        upLineChart.data = combinedData
        upLineChart.axisLeft.textColor = ColorCollection.GENERAL_RED
    }

    /**
     * Same flow as the difference-based setter above, but it also draws the average line.
     */
    @SuppressLint("ClickableViewAccessibility", "DefaultLocale")
    private fun setUpLineChart(entries: ArrayList<Entry>, averageEntry: ArrayList<Entry>, refValue: Float, difference: Float) {
        /** 設定參考線 */
        val refValueLine = LimitLine(refValue).apply {
            this.lineColor = Color.WHITE
        }
        dealUpLineChartEntryData(entries, averageEntry , refValue)
        lineChartSetting(
                upLineChart,
                refValueLine,
                refValue,
                refValue + COEFFICIENT * difference
        )
        checkAxisMaxium(entries.last().x, upLineChart)
        setChartRender(upLineChart, refValue + COEFFICIENT * difference, ColorCollection.GENERAL_RED)
        upLineChart.post {
            upLineChart.notifyDataSetChanged()
            upLineChart.invalidate()
        }
    }

    /**
     * Lower-chart counterpart of dealUpLineChartEntryData in green; the same empty-list rule
     * applies.
     */
    private fun dealDownChartEntryData(entries: ArrayList<Entry>, refValue: Float) {
        val lineData = LineData()
        if (entries.size != 0) {
            /** 設定線樣式 */
            val dataset = LineDataSet(entries, "下方線圖").apply {
                this.setDrawCircles(false)
                this.setDrawCircleHole(false)
                this.setDrawValues(false)
                this.axisDependency = YAxis.AxisDependency.LEFT
                this.color = ColorCollection.GENERAL_GREEN
                this.lineWidth = .7f
                this.setHighlightEnabled(false)
                this.setDrawFilled(true)
                this.fillColor = ColorCollection.GENERAL_GREEN
                this.fillFormatter = ChartMethod.CenterFillFormatter(refValue)
            }
            lineData.addDataSet(dataset)
        }
        val combinedData = CombinedData().apply {
            setData(lineData)
        }

        downLineChart.data = combinedData
        downLineChart.axisLeft.textColor = ColorCollection.GENERAL_GREEN
    }

    private fun dealDownChartEntryData(entries: ArrayList<Entry> , averageEntry: ArrayList<Entry> , refValue: Float) {
        val lineData = LineData()
        if (entries.size != 0) {
            /** 設定線樣式 */
            val dataset = LineDataSet(entries, "下方線圖").apply {
                this.setDrawCircles(false)
                this.setDrawCircleHole(false)
                this.setDrawValues(false)
                this.axisDependency = YAxis.AxisDependency.LEFT
                this.color = ColorCollection.GENERAL_GREEN
                this.lineWidth = .7f
                this.setHighlightEnabled(false)
                this.setDrawFilled(true)
                this.fillColor = ColorCollection.GENERAL_GREEN
                this.fillFormatter = ChartMethod.CenterFillFormatter(refValue)
            }
            val averageLineDataSet = LineDataSet(averageEntry, "下方平均線圖").apply {
                this.setDrawCircles(false)
                this.setDrawCircleHole(false)
                this.setDrawValues(false)
                this.axisDependency = YAxis.AxisDependency.LEFT
                this.color = Color.WHITE
                this.lineWidth = .7f
                this.setHighlightEnabled(false)
            }
            lineData.addDataSet(dataset)
            lineData.addDataSet(averageLineDataSet)
        }
        val combinedData = CombinedData().apply {
            setData(lineData)
        }

        downLineChart.data = combinedData
        downLineChart.axisLeft.textColor = ColorCollection.GENERAL_GREEN
    }

    /**
     * Y runs from refValue to the caller's limitUp rather than a range derived from the data, and
     * limitUp is also what the right-axis renderer receives.
     */
    private fun setUpLineChart(limitUp: Float, entries: ArrayList<Entry>,
                               averageEntry: ArrayList<Entry>, refValue: Float) {
        /** 設定參考線 */
        val refValueLine = LimitLine(refValue).apply {
            this.lineColor = Color.WHITE
        }

        dealUpLineChartEntryData(entries, averageEntry, refValue)
        lineChartSetting(upLineChart, refValueLine, refValue, limitUp)
        checkAxisMaxium(entries.last().x, upLineChart)
        setChartRender(upLineChart, limitUp, ColorCollection.GENERAL_RED)
        upLineChart.post {
            upLineChart.notifyDataSetChanged()
            upLineChart.invalidate()
        }
    }

    /**
     * Lower-chart mirror of the limit-based setter: Y runs from limitDown up to refValue, so the
     * reference line sits at the top.
     */
    @SuppressLint("ClickableViewAccessibility", "DefaultLocale")
    private fun setDownLineChart(limitDown: Float, entries: ArrayList<Entry>,
                                 refValue: Float) {
        /** 設定參考線 */
        val refValueLine = LimitLine(refValue).apply {
            this.lineColor = Color.WHITE
        }

        dealDownChartEntryData(entries , refValue)
        lineChartSetting(downLineChart, refValueLine, limitDown, refValue)
        checkAxisMaxium(entries.last().x, downLineChart)
        setChartRender(downLineChart, limitDown, ColorCollection.GENERAL_GREEN)
        downLineChart.post {
            downLineChart.notifyDataSetChanged()
            downLineChart.invalidate()
        }
    }

    @SuppressLint("ClickableViewAccessibility", "DefaultLocale")
    private fun setDownLineChart(limitDown: Float, entries: ArrayList<Entry> , averageEntry: ArrayList<Entry> , refValue: Float) {
        /** 設定參考線 */
        val refValueLine = LimitLine(refValue).apply {
            this.lineColor = Color.WHITE
        }

        dealDownChartEntryData(entries , averageEntry , refValue)
        lineChartSetting(downLineChart, refValueLine, limitDown, refValue)
        checkAxisMaxium(entries.last().x, downLineChart)
        setChartRender(downLineChart, limitDown, ColorCollection.GENERAL_GREEN)
        downLineChart.post {
            downLineChart.notifyDataSetChanged()
            downLineChart.invalidate()
        }
    }

    /**
     * Y runs from refValue minus 1.25 times difference up to refValue; with ref 100 and difference
     * 4 that is 95 to 100, mirroring the upper chart.
     */
    @SuppressLint("ClickableViewAccessibility", "DefaultLocale")
    private fun setDownLineChart(entries: ArrayList<Entry>, refValue: Float , difference: Float) {
        /** 設定參考線 */
        val refValueLine = LimitLine(refValue).apply {
            this.lineColor = Color.WHITE
        }

        dealDownChartEntryData(entries , refValue)
        lineChartSetting(
                downLineChart,
                refValueLine,
            refValue - COEFFICIENT * difference,
                refValue
        )
        checkAxisMaxium(entries.last().x, downLineChart)
        setChartRender(
                downLineChart,
                refValue - COEFFICIENT * difference,
                ColorCollection.GENERAL_GREEN)
        downLineChart.post {
            downLineChart.notifyDataSetChanged()
            downLineChart.invalidate()
        }
    }

    /**
     * The reference text is updated even when chartData is empty; the early return then leaves the
     * charts showing whatever they had before.
     */
    fun setLineData(chartData: ArrayList<Entry>, averageData: ArrayList<Entry> ,refValue: Float, limitUp: Float, limitDown: Float) {
        refTextView.text  = String.format("%.1f",refValue)
        if (chartData.size == 0) {
            return
        }
        val upLineEntry = arrayListOf<Entry>()
        val downLineEntry = arrayListOf<Entry>()
        val upLineAverageEntry = arrayListOf<Entry>()
        val downLineAverageEntry = arrayListOf<Entry>()
        setLineChartEntry(chartData , upLineEntry , downLineEntry , refValue)
        // The average series is split against the same refValue, so where it lies below the
        // reference the upper chart draws it flat at refValue, and the lower chart does the same
        // where it lies above.
        setLineChartEntry(averageData , upLineAverageEntry , downLineAverageEntry , refValue)
        // Uses limitUp and limitDown for the Y ranges; upLineEntry is non-empty here because every
        // input point adds one entry to each list.
        setUpLineChart(limitUp , upLineEntry , upLineAverageEntry , refValue)
        setDownLineChart(limitDown, downLineEntry , downLineAverageEntry , refValue)
    }

    /**
     * Appends to the two output lists: a point at or above refValue goes to the upper list and its
     * X paired with refValue goes to the lower list, and the reverse for points below. Example
     * with ref 10 and points (0,9),(2,11): the upper list gets (0,10),(1,10),(2,11) and the lower
     * list gets (0,9),(1,10),(2,10).
     */
    private fun setLineChartEntry(chartData: ArrayList<Entry> , upLineEntry : ArrayList<Entry> ,
                         downLineEntry : ArrayList<Entry> ,refValue: Float){
        var lastY = refValue
        var lastX = 0f

        chartData.forEach { entry ->
            val y = entry.y
            val x = entry.x
            // A strict crossing of refValue between consecutive points adds one shared point at
            // the X midpoint, not an interpolated crossing. Because lastY starts at refValue, the
            // first point never adds one, and neither does a point that sits exactly on the
            // reference.
            if (lastY < refValue && y > refValue || lastY > refValue && y < refValue) {
                val addEntry = Entry((lastX + x) / 2, refValue)
                upLineEntry.add(addEntry)
                downLineEntry.add(addEntry)
            }

            val hasChartEntry = Entry(x, y)
            val hasRefValueEntry = Entry(x, refValue)

            if (entry.y >= refValue) {
                upLineEntry.add(hasChartEntry)
                downLineEntry.add(hasRefValueEntry)

            } else if (entry.y < refValue) {
                downLineEntry.add(hasChartEntry)
                upLineEntry.add(hasRefValueEntry)
            }

            lastY = hasChartEntry.y
            lastX = x
        }
    }

    /**
     * Besides splitting the data, tracks the largest distance above and below refValue and uses
     * the larger of the two for both charts, so both halves share one scale.
     */
    @SuppressLint("DefaultLocale")
    fun setLineData(chartData: ArrayList<Entry>, refValue: Float) {
        refTextView.text  = String.format("%.1f",refValue)
        if (chartData.size == 0) {
            return
        }
        var lastY = refValue
        var lastX = 0f
        var maxUpDifference = .0
        var maxDownDifference = .0
        val upLineEntry = arrayListOf<Entry>()
        val downLineEntry = arrayListOf<Entry>()
        chartData.forEach { entry ->
            val y = entry.y
            val x = entry.x
            if (lastY < refValue && y > refValue || lastY > refValue && y < refValue) {
                val addEntry = Entry((lastX + x) / 2, refValue)
                upLineEntry.add(addEntry)
                downLineEntry.add(addEntry)
            }

            val hasChartEntry = Entry(x, y)
            val hasRefValueEntry = Entry(x, refValue)

            if (entry.y >= refValue) {
                upLineEntry.add(hasChartEntry)
                downLineEntry.add(hasRefValueEntry)
                if (entry.y - refValue > maxUpDifference) {
                    maxUpDifference = (entry.y - refValue).toDouble()
                }
            } else if (entry.y < refValue) {
                downLineEntry.add(hasChartEntry)
                upLineEntry.add(hasRefValueEntry)
                if (refValue - entry.y > maxDownDifference ) {
                    maxDownDifference = (refValue - entry.y).toDouble()
                }
            }

            lastY = hasChartEntry.y
            lastX = x
        }
        // Example: ref 100 with a high of 103 and a low of 98 gives 3 and 2, so difference is 3,
        // the upper range is 100 to 103.75 and the lower range is 96.25 to 100. If every point
        // equals refValue, difference is 0 and both ranges collapse to refValue.
        val difference = max(maxUpDifference, maxDownDifference).toFloat()

        setUpLineChart(upLineEntry, refValue , difference)
        setDownLineChart(downLineEntry, refValue ,difference)
    }

    /**
     * Does nothing for null. Lines are added on top of existing ones, so repeated calls stack
     * duplicates until removeCdpLine or a line-data setter clears them.
     */
    fun setCdpLine(cdp: TrendFragment.Cdp?) {
        if (cdp == null) {
            return
        }
        addCdpLine(cdp.ah, Color.RED, upLineChart)
        addCdpLine(cdp.nh, Color.GREEN, upLineChart)
        addCdpLine(cdp.al, Color.GREEN, downLineChart)
        addCdpLine(cdp.nl, Color.RED, downLineChart)
        upLineChart.apply {
            invalidate()
        }
        downLineChart.apply {
            invalidate()
        }
    }

    /**
     * Strips every limit line, CDP or not, then puts back a single white line at refValue; both
     * axes share one LimitLine instance.
     */
    fun removeCdpLine(refValue: Float) {
        //Remove All Limit Line
        upLineChart.axisLeft.removeAllLimitLines()
        downLineChart.axisLeft.removeAllLimitLines()

        val refValueLine = LimitLine(refValue).apply {
            this.lineColor = Color.WHITE
        }
        // Add refValue Limit Line
        upLineChart.axisLeft.addLimitLine(refValueLine)
        downLineChart.axisLeft.addLimitLine(refValueLine)

        upLineChart.apply {
            invalidate()
        }
        downLineChart.apply {
            invalidate()
        }
    }

    /**
     * Dashes and gaps of 7 with an empty label set these apart from the solid white reference
     * line.
     */
    private fun addCdpLine(value: Float, lineColor: Int, combinedChart: CombinedChart) {
        val limitLine = LimitLine(value, "").apply {
            this.lineColor = lineColor
            this.enableDashedLine(7f, 7f, 0f)
        }
        combinedChart.axisLeft.addLimitLine(limitLine)
    }

    /**
     * Called by setBarData after the data is set; the X maximum is left to checkAxisMaxium, which
     * runs after this.
     */
    private fun barChartSetting() {
        /** 設定 Y 軸旁 Description */
        barChart.description.isEnabled = false
        // 拖曳手勢
        barChart.isDragEnabled = false
        // 縮放手勢
        barChart.setScaleEnabled(false)
        // 各軸同時放大縮小
        barChart.setPinchZoom(false)
        /** 去掉折線 Label */
        barChart.legend.isEnabled = false
        /** y axis ，不顯示右邊的 */
        barChart.axisRight.isEnabled = false
        /** y axis ，顯示左邊的 */
        val axisLeft = barChart.axisLeft.apply {
            /**   設定 axis 從 0 開始  */
            this.axisMinimum = 0f
            this.enableGridDashedLine(5f, 5f, 0f)
            this.setDrawLabels(true)
            this.valueFormatter = TrendBarChartViewYaxiaVauleFormatter()
            this.textColor = ColorCollection.TREND_BAR_CHART_LABEL_COLOR
        }
        /** xAxis  */
        barChart.xAxis.let {
            it.axisMinimum = 0f
            it.position = XAxis.XAxisPosition.BOTTOM
            it.setDrawGridLines(false)
            // Ten forced labels over 0 to 271 land about 30.1 apart: 0, 30.1, 60.2, 90.3, 120.4,
            // 150.6, 180.7, 210.8, 240.9 and 271. The X formatter turns these into 09:00, blank,
            // 10:00, blank, 11:00, blank, 12:00, blank, 13:00 and blank.
            it.setLabelCount(10, true)
            it.textColor = Color.WHITE
            it.valueFormatter = SuperChartViewXAxisValueFormatter()
        }
    }

    /**
     * An empty list returns without touching the bar chart, so it keeps its previous bars;
     * otherwise the order is data, settings, X maximum, then a posted redraw.
     */
    fun setBarData(chartData: ArrayList<BarEntry>) {
        if (chartData.size == 0) {
            return
        }
        val dataSet = BarDataSet(chartData, "柱狀圖").apply {
            this.color = ColorCollection.TRADING_VOLUME_BAR_COLOR
            this.setDrawValues(false)
        }
        val barData = BarData(dataSet)
        val combinedData = CombinedData().apply {
            setData(barData)
        }
        barChart.data = combinedData
        barChartSetting()
        checkAxisMaxium(chartData.last().x, barChart)
        barChart.post {
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        }
    }


}
