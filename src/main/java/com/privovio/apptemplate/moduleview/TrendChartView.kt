/*
 * Shows a split intraday line chart above a volume bar chart, drawn as three stacked
 * CombinedCharts inflated from one layout. The line series is split at a reference value: points
 * at or above it go to the upper chart, points below it go to the lower chart, and each side is
 * padded with the reference value. Callers pass line data through setLineData and volume data
 * through setBarData. Each setter fills data sets, then configures the axes, then widens the x
 * axis, and only then posts the redraw. CDP limit lines can be added on top of the line charts and
 * removed again later, and removing them puts the white reference line back.
 */
package com.privovio.apptemplate.moduleview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.TrendFragment
import com.privovio.module.ChartMethod.CenterFillFormatter
import com.privovio.module.ColorCollection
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
 * Sets the x-axis maximum to whichever is larger, lastX or the fixed floor of 271. For example,
 * lastX 100 gives a maximum of 271 and lastX 300 gives 300, so the axis never gets narrower than
 * 271. Callers run this after lineChartSetting or barChartSetting, because lineChartSetting sets
 * the maximum back to 271.
 */
internal fun checkAxisMaxium(lastX: Float, chart: CombinedChart) {
    val maxSize = 271
    if (lastX > maxSize) {
        chart.xAxis.axisMaximum = lastX
    } else {
        chart.xAxis.axisMaximum = maxSize.toFloat()
    }
}

class TrendChartView : ConstraintLayout {

    /**
     * All four views are lateinit and are assigned in init, which every constructor calls. Reading
     * one before init throws an exception.
     */
    private lateinit var upLineChart: CombinedChart
    private lateinit var downLineChart: CombinedChart
    private lateinit var barChart: CombinedChart
    private lateinit var refTextView: TextView

    /**
     * All three charts use the same LEFT and RIGHT offsets, so their plot areas line up
     * horizontally. LEFT is also the width of refTextView, so the label fits in the left margin.
     */
    private val LEFT = 120f
    private val RIGHT = 30f
    private val TOP = 20f
    private val BOTTOM = 50f
    /**
     * Headroom factor used when the y range is derived from the largest deviation. A deviation of
     * 4 gives an axis extent of 5.
     */
    private val COEFFICIENT = 1.25f

    /**
     * Passes a null AttributeSet to the parent and then inflates the layout the same way as the
     * other constructors.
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

    private fun init() {
        // Inflates the layout with this view as its parent, so the findViewById calls below look
        // up the charts inside it.
        View.inflate(context, R.layout.layout_super_chart_view, this)
        upLineChart = findViewById(R.id.up_line_combinedChart)
        downLineChart = findViewById(R.id.down_line_combinedChart)
        barChart = findViewById(R.id.bar_combinedChart)
        refTextView = findViewById(R.id.refprice_textView)


        // The upper chart has top padding only and the lower chart has almost none, so the two
        // charts meet at the reference line. The bar chart keeps BOTTOM so its x-axis labels have
        // room.
        upLineChart.setViewPortOffsets(LEFT, TOP, RIGHT, 0f)
        downLineChart.setViewPortOffsets(LEFT, 0f, RIGHT, 10f)
        barChart.setViewPortOffsets(LEFT, 0f, RIGHT, BOTTOM)

        refTextView.layoutParams.width = LEFT.toInt()
    }

    /**
     * Clears data from all three charts but leaves their axis settings and limit lines in place.
     */
    fun reset() {
        upLineChart.clear()
        downLineChart.clear()
        barChart.clear()
    }

    /**
     * Sets up a line chart with hidden x labels and a left y axis fixed to [yMin, yMax]. Every
     * existing limit line is removed first, so any CDP lines disappear whenever line data is set
     * again. Five evenly spaced labels are forced, and they are formatted relative to the
     * reference line's limit.
     */
    private fun lineChartSetting(
        chart: CombinedChart, refValueLine: LimitLine,
        yMin: Float, yMax: Float
    ) {

        val legend = chart.legend
        legend.isEnabled = false

        val description = chart.description
        description.isEnabled = false

        chart.apply {
            setTouchEnabled(true)
            isDragEnabled = false
            setScaleEnabled(false)
            setDrawGridBackground(false)
            isHighlightPerDragEnabled = false
            isScaleYEnabled = false
            setPinchZoom(false)
        }

        val xAxis = chart.xAxis
        xAxis.apply {
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = 0f
            // This is a placeholder maximum that checkAxisMaxium later overwrites, so it must be
            // called after this method.
            axisMaximum = 271f
        }

        val yAxis = chart.axisLeft
        yAxis.apply {
            removeAllLimitLines()
            enableGridDashedLine(5f, 5f, 0f)
            addLimitLine(refValueLine)
            axisMinimum = yMin
            axisMaximum = yMax
            setDrawLabels(true)
            valueFormatter = SuperLineChartViewYAxisValueFormatter(refValueLine.limit)
            setLabelCount(5, true)
        }

        chart.axisRight.isEnabled = false

    }


    /**
     * Installs TrendChartYAisRender as the chart's right-axis renderer. It is built from the left
     * axis and the left transformer, together with the given colour and limit value.
     */
    private fun setChartRender(chart: CombinedChart, limitValue: Float, color: Int) {
        val viewPortHandler = chart.viewPortHandler
        val leftAxis = chart.axisLeft
        val leftTrans = chart.getTransformer(YAxis.AxisDependency.LEFT)

        chart.rendererRightYAxis = TrendChartYAisRender(viewPortHandler,
            leftAxis, leftTrans, color, limitValue)
    }

    /**
     * Builds the upper chart's data from one red series that is filled using CenterFillFormatter
     * with refValue. If entries is empty, an empty LineData is still assigned, which replaces any
     * earlier lines.
     */
    private fun dealUpLineChartEntryData(entries: ArrayList<Entry>,
                                         refValue: Float) {
        val data = LineData()
        if(entries.size != 0) {
            val dataSet = LineDataSet(entries, "上方線圖")
            dataSet.setDrawCircles(false)
            dataSet.setDrawCircleHole(false)
            dataSet.setDrawValues(false)
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            // 設置曲線顏色
            dataSet.color = ColorCollection.GENERAL_RED

            // 設置線寬
            dataSet.lineWidth = 0.7f
            dataSet.isHighlightEnabled = false
            dataSet.setDrawFilled(true)

            // 設置填充曲線内容
            dataSet.fillColor = ColorCollection.GENERAL_RED
            dataSet.fillFormatter = CenterFillFormatter(refValue)
            data.addDataSet(dataSet)
        }
        val combinedData = CombinedData().apply { setData(data) }
        // The data is wrapped in CombinedData because the view is a CombinedChart.
        upLineChart.data = combinedData

        val leftAxis = upLineChart.axisLeft
        leftAxis.textColor = ColorCollection.GENERAL_RED
    }

    /**
     * Fixes the y range to [refValue, refValue + difference * 1.25]. For example, a refValue of
     * 100 and a difference of 4 give an axis from 100 to 105. entries must not be empty, because
     * last() throws on an empty list.
     */
    private fun setUpLineChart(entries: ArrayList<Entry>, refValue: Float, difference: Float) {

        val refValueLine = LimitLine(refValue)
        refValueLine.lineColor = Color.WHITE

        dealUpLineChartEntryData(entries, refValue)

        lineChartSetting(
            upLineChart, refValueLine, refValue,
            refValue + (difference * COEFFICIENT)
        )

        val maxX = entries.last().x
        checkAxisMaxium(maxX, upLineChart)

        setChartRender(upLineChart, refValue + (difference * COEFFICIENT), ColorCollection.GENERAL_RED)

        // notifyDataSetChanged and invalidate are posted to the view's message queue, so they run
        // after every setting in this call has been applied.
        upLineChart.post {
            upLineChart.notifyDataSetChanged()
            upLineChart.invalidate()
        }
    }

    /**
     * Works like the single-series version, but also adds an unfilled white average series. The
     * average series is added only when the main entries are not empty.
     */
    private fun dealUpLineChartEntryData(entries: ArrayList<Entry>,
                                         averageEntry: ArrayList<Entry>,
                                         refValue: Float){
        val data = LineData()
        if(entries.size != 0) {
            val dataSet = LineDataSet(entries, "上方線圖")
            dataSet.setDrawCircles(false)
            dataSet.setDrawCircleHole(false)
            dataSet.setDrawValues(false)
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            // 設置曲線顏色
            dataSet.color = ColorCollection.GENERAL_RED

            // 設置線寬
            dataSet.lineWidth = 0.7f
            dataSet.isHighlightEnabled = false
            dataSet.setDrawFilled(true)

            // 設置填充曲線内容
            dataSet.fillColor = ColorCollection.GENERAL_RED
            dataSet.fillFormatter = CenterFillFormatter(refValue)
            data.addDataSet(dataSet)

            val averageDataSet = LineDataSet(averageEntry, "上方線平均價圖")
            averageDataSet.setDrawCircles(false)
            averageDataSet.setDrawCircleHole(false)
            averageDataSet.setDrawValues(false)
            averageDataSet.axisDependency = YAxis.AxisDependency.LEFT
            averageDataSet.color = Color.WHITE
            averageDataSet.lineWidth = 0.7f
            averageDataSet.isHighlightEnabled = false
            data.addDataSet(averageDataSet)
        }
        val combinedData = CombinedData().apply { setData(data) }
        upLineChart.data = combinedData

        val leftAxis = upLineChart.axisLeft
        leftAxis.textColor = ColorCollection.GENERAL_RED
    }

    /**
     * Works the same as the three-argument setUpLineChart, but also draws the average series.
     */
    private fun setUpLineChart(entries: ArrayList<Entry>, averageEntry: ArrayList<Entry>,
                               refValue: Float, difference: Float) {

        val refValueLine = LimitLine(refValue)
        refValueLine.lineColor = Color.WHITE

        dealUpLineChartEntryData(entries, averageEntry, refValue)

        lineChartSetting(
            upLineChart, refValueLine, refValue,
            refValue + (difference * COEFFICIENT)
        )

        val maxX = entries.last().x
        checkAxisMaxium(maxX, upLineChart)

        setChartRender(upLineChart, refValue + (difference * COEFFICIENT), ColorCollection.GENERAL_RED)

        upLineChart.post {
            upLineChart.notifyDataSetChanged()
            upLineChart.invalidate()
        }
    }

    /**
     * Mirrors the upper-chart builder for values below the reference line, using a green line and
     * fill and green axis text.
     */
    private fun dealDownChartEntryData(
        entries: ArrayList<Entry>,
        refValue: Float
    ) {
        val data = LineData()
        if(entries.size != 0) {
            val dataSet = LineDataSet(entries, "下方線圖")
            dataSet.setDrawCircles(false)
            dataSet.setDrawCircleHole(false)
            dataSet.setDrawValues(false)
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            // 設置曲線顏色
            dataSet.color = ColorCollection.GENERAL_GREEN

            // 設置線寬
            dataSet.lineWidth = 0.7f
            dataSet.isHighlightEnabled = false
            dataSet.setDrawFilled(true)

            // 設置填充曲線内容
            dataSet.fillColor = ColorCollection.GENERAL_GREEN
            dataSet.fillFormatter = CenterFillFormatter(refValue)
            data.addDataSet(dataSet)
        }
        val combinedData = CombinedData().apply { setData(data) }
        downLineChart.data = combinedData

        val leftAxis = downLineChart.axisLeft
        leftAxis.textColor = ColorCollection.GENERAL_GREEN
    }

    /**
     * Works like the single-series lower builder, with an added unfilled white average series that
     * is shown only when entries is not empty.
     */
    private fun dealDownChartEntryData(
        entries: ArrayList<Entry>,
        averageEntry: ArrayList<Entry>,
        refValue: Float
    ){
        val data = LineData()
        if(entries.size != 0) {
            val dataSet = LineDataSet(entries, "下方線圖")
            dataSet.setDrawCircles(false)
            dataSet.setDrawCircleHole(false)
            dataSet.setDrawValues(false)
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            // 設置曲線顏色
            dataSet.color = ColorCollection.GENERAL_GREEN

            // 設置線寬
            dataSet.lineWidth = 0.7f
            dataSet.isHighlightEnabled = false
            dataSet.setDrawFilled(true)

            // 設置填充曲線内容
            dataSet.fillColor = ColorCollection.GENERAL_GREEN
            dataSet.fillFormatter = CenterFillFormatter(refValue)
            data.addDataSet(dataSet)

            val averageDataSet = LineDataSet(averageEntry, "下方平均線圖")
            averageDataSet.setDrawCircles(false)
            averageDataSet.setDrawCircleHole(false)
            averageDataSet.setDrawValues(false)
            averageDataSet.axisDependency = YAxis.AxisDependency.LEFT
            averageDataSet.color = Color.WHITE
            averageDataSet.lineWidth = 0.7f
            averageDataSet.isHighlightEnabled = false
            data.addDataSet(averageDataSet)
        }
        val combinedData = CombinedData().apply { setData(data) }
        downLineChart.data = combinedData

        val leftAxis = downLineChart.axisLeft
        leftAxis.textColor = ColorCollection.GENERAL_GREEN
    }

    /**
     * Fixes the lower chart's y range to [limitDown, refValue]. This puts the reference line at
     * the top edge, where it meets the bottom of the upper chart.
     */
    private fun setDownLineChart(limitDown: Float, entries: ArrayList<Entry>, refValue: Float) {

        val refValueLine = LimitLine(refValue)
        refValueLine.lineColor = Color.WHITE

        dealDownChartEntryData(entries, refValue)
        lineChartSetting(downLineChart, refValueLine, limitDown, refValue)

        val maxX = entries.last().x
        checkAxisMaxium(maxX, downLineChart)

        setChartRender(downLineChart, limitDown, ColorCollection.GENERAL_GREEN)

        downLineChart.post {
            downLineChart.notifyDataSetChanged()
            downLineChart.invalidate()
        }
    }

    /**
     * Works the same as the lower-chart setter above, but also draws the average series. entries
     * must not be empty.
     */
    private fun setDownLineChart(limitDown: Float, entries: ArrayList<Entry>,
                                 averageEntry: ArrayList<Entry>, refValue: Float) {

        val refValueLine = LimitLine(refValue)
        refValueLine.lineColor = Color.WHITE

        dealDownChartEntryData(entries, averageEntry, refValue)
        lineChartSetting(downLineChart, refValueLine, limitDown, refValue)

        val maxX = entries.last().x
        checkAxisMaxium(maxX, downLineChart)

        setChartRender(downLineChart, limitDown, ColorCollection.GENERAL_GREEN)

        downLineChart.post {
            downLineChart.notifyDataSetChanged()
            downLineChart.invalidate()
        }
    }

    /**
     * Makes the lower range mirror the upper one: [refValue - difference * 1.25, refValue].
     * Because both halves use the same difference, they share one scale.
     */
    private fun setDownLineChart(entries: ArrayList<Entry>, refValue: Float, difference: Float) {

        val refValueLine = LimitLine(refValue)
        refValueLine.lineColor = Color.WHITE

        dealDownChartEntryData(entries, refValue)

        lineChartSetting(
            downLineChart, refValueLine, refValue - (difference * COEFFICIENT),
            refValue
        )

        val maxX = entries.last().x
        checkAxisMaxium(maxX, downLineChart)

        setChartRender(downLineChart, refValue - (difference * COEFFICIENT), ColorCollection.GENERAL_GREEN)

        downLineChart.post {
            downLineChart.notifyDataSetChanged()
            downLineChart.invalidate()
        }

    }

    /**
     * Splits both the price series and the average series at refValue and scales the two charts to
     * the caller's limits. The reference label is updated even when chartData is empty. In that
     * case nothing else changes, so the earlier lines stay on screen.
     */
    fun setLineData(chartData: ArrayList<Entry>, averageData: ArrayList<Entry>,
                    refValue: Float, limitUp: Float, limitDown: Float) {

        refTextView.text = String.format("%.1f", refValue)

        //判斷資料長度是否有資料
        if (chartData.size == 0) {
            return
        }

        val upEntries = arrayListOf<Entry>()
        val downEntries = arrayListOf<Entry>()

        val averageUpEntries = arrayListOf<Entry>()
        val averageDownEntries = arrayListOf<Entry>()

        // Every input point adds at least one entry to each output list. That keeps upEntries and
        // downEntries non-empty for the last() calls further down.
        setLineChartEntry(chartData, upEntries, downEntries, refValue)
        // averageData can be empty. It is only drawn, and last() is never called on it.
        setLineChartEntry(averageData, averageUpEntries, averageDownEntries, refValue)

        setUpLineChart(limitUp, upEntries, averageUpEntries, refValue)
        setDownLineChart(limitDown, downEntries, averageDownEntries, refValue)
    }

    /**
     * Splits chartData into an upper list and a lower list. Each point goes to one side with its
     * real y value, and the other side gets a copy at refValue. When the series strictly crosses
     * refValue between two points, a point at refValue is first added to both lists at the
     * midpoint x. For example, with refValue 100, (0,98) gives down (0,98) and up (0,100). Then
     * (2,103) adds (1,100) to both, followed by up (2,103) and down (2,100). Input is expected to
     * be in ascending x order so that the midpoint falls between its neighbours.
     */
    private fun setLineChartEntry(
        chartData: ArrayList<Entry>, upLineEntry: ArrayList<Entry>,
        downLineEntry: ArrayList<Entry>, refValue: Float
    ) {
        var lastX = 0f
        // Starting lastY at refValue means the first point can never count as a crossing.
        var lastY = refValue

        for (entry in chartData) {
            val entryY = entry.y
            val entryX = entry.x


            // A crossing needs strict inequality on both sides. A point exactly on refValue, or a
            // move away from such a point, does not insert a midpoint.
            if ((lastY < refValue && entryY > refValue) ||
                (lastY > refValue && entryY < refValue)
            ) {
                //與前一個點建立一虛擬點、使其線圖成平行線
                val crossPoint = Entry((entryX + lastX) / 2, refValue)
                upLineEntry.add(crossPoint)
                downLineEntry.add(crossPoint)
            }

            val curEntry = Entry(entryX, entryY)
            val refEntry = Entry(entryX, refValue)

            when {
                // A value equal to refValue is counted as an upper value.
                entry.y >= refValue -> {
                    upLineEntry.add(curEntry)
                    downLineEntry.add(refEntry)
                }
                entry.y < refValue -> {
                    downLineEntry.add(curEntry)
                    upLineEntry.add(refEntry)
                }
            }

            lastY = curEntry.y
            lastX = entryX
        }

    }

    /**
     * Fixes the upper y range to the caller's [refValue, limitUp]. The same limitUp is passed to
     * the renderer.
     */
    private fun setUpLineChart(limitUp: Float, entries: ArrayList<Entry>,
                               averageEntry: ArrayList<Entry>, refValue: Float) {

        val refValueLine = LimitLine(refValue)
        refValueLine.lineColor = Color.WHITE

        dealUpLineChartEntryData(entries, averageEntry, refValue)

        lineChartSetting(upLineChart, refValueLine, refValue, limitUp)

        val maxX = entries.last().x
        checkAxisMaxium(maxX, upLineChart)

        setChartRender(upLineChart, limitUp, ColorCollection.GENERAL_RED)

        upLineChart.post {
            upLineChart.notifyDataSetChanged()
            upLineChart.invalidate()
        }
    }

    /**
     * Handles a single series without fixed limits. It does the same split as setLineChartEntry,
     * but also tracks the largest deviation above and below refValue so the axes scale to fit the
     * data.
     */
    fun setLineData(
        chartData: ArrayList<Entry>, refValue: Float
    ) {

        refTextView.text = String.format("%.1f", refValue)

        //判斷資料長度是否有資料
        if (chartData.size == 0) {
            return
        }

        val upEntries = arrayListOf<Entry>()
        val downEntries = arrayListOf<Entry>()

        var upDifference = 0.0
        var downDifference = 0.0


        var lastX = 0f
        var lastY = refValue

        for (entry in chartData) {
            val entryY = entry.y
            val entryX = entry.x


            if ((lastY < refValue && entryY > refValue) ||
                (lastY > refValue && entryY < refValue)
            ) {

                val averagePoint = Entry((entryX + lastX) / 2, refValue)
                upEntries.add(averagePoint)
                downEntries.add(averagePoint)
            }

            val curEntry = Entry(entryX, entryY)
            val refEntry = Entry(entryX, refValue)

            when {
                entry.y >= refValue -> {
                    upEntries.add(curEntry)
                    downEntries.add(refEntry)
                    // The running maximum starts at 0. An upper point's deviation is entry.y minus
                    // refValue, which is never negative here.
                    upDifference = max((entry.y - refValue).toDouble(), upDifference)
                }
                entry.y < refValue -> {
                    downEntries.add(curEntry)
                    upEntries.add(refEntry)
                    downDifference = max((refValue - entry.y).toDouble(), downDifference)
                }
            }

            lastY = curEntry.y
            lastX = entryX
        }

        // The larger of the two deviations sets the scale for both charts. With refValue 100 and
        // values 103 and 98, the deviations are 3 and 2, so difference is 3. The upper axis then
        // runs from 100 to 103.75 and the lower from 96.25 to 100.
        val difference = max(upDifference, downDifference).toFloat()

        setUpLineChart(upEntries, refValue, difference)
        setDownLineChart(downEntries, refValue, difference)

    }

    /**
     * Adds four dashed CDP lines next to the existing limit lines. ah (red) and nh (green) go on
     * the upper chart, and al (green) and nl (red) go on the lower chart. A null argument does
     * nothing. Repeated calls add more lines until removeCdpLine or a new setLineData call clears
     * them.
     */
    fun setCdpLine(cdp: TrendFragment.Cdp?) {
        if (cdp == null) return
        with(cdp) {
            val ah = ah
            addCdpLine(ah, Color.RED, upLineChart)
            val nh = nh
            addCdpLine(nh, Color.GREEN, upLineChart)

            val al = al
            addCdpLine(al, Color.GREEN, downLineChart)
            val nl = nl
            addCdpLine(nl, Color.RED, downLineChart)
        }

        // No data changed, so invalidate alone is enough to redraw the new limit lines.
        upLineChart.invalidate()
        downLineChart.invalidate()
    }

    /**
     * Removes every limit line from both charts and then puts back a single white reference line.
     * One LimitLine instance is shared by both axes. refValue should match the value the data was
     * split at, or the line will be drawn at a different height.
     */
    fun removeCdpLine(refValue: Float) {

        upLineChart.axisLeft.removeAllLimitLines()
        downLineChart.axisLeft.removeAllLimitLines()

        val refValueLine = LimitLine(refValue)
        refValueLine.lineColor = Color.WHITE

        upLineChart.axisLeft.addLimitLine(refValueLine)
        downLineChart.axisLeft.addLimitLine(refValueLine)

        upLineChart.invalidate()
        downLineChart.invalidate()
    }

    /**
     * The label is empty, so only the dashed line is drawn, with 7-unit dashes and 7-unit gaps.
     */
    private fun addCdpLine(value: Float, lineColor: Int, combinedChart: CombinedChart) {
        val cdpLimitLine = LimitLine(value, "")
        cdpLimitLine.apply {
            this.lineColor = lineColor
            enableDashedLine(7f, 7f, 0f)
        }
        combinedChart.axisLeft.addLimitLine(cdpLimitLine)
    }


    /**
     * Configures the volume chart. The y axis starts at 0, and this chart is the only one that
     * shows x-axis labels, with ten evenly spaced labels in white. It runs on every setBarData
     * call after the data has been assigned. Touch is left enabled, but dragging and scaling are
     * turned off.
     */
    private fun barChartSetting() {

        barChart.description.isEnabled = false

        barChart.apply {
            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            legend.isEnabled = false

        }

        barChart.axisRight.isEnabled = false


        barChart.axisLeft.apply {
            axisMinimum = 0f
            enableGridDashedLine(5f, 5f, 0f)
            setDrawLabels(true)
            valueFormatter = TrendBarChartViewYaxiaVauleFormatter()
            textColor = ColorCollection.TREND_BAR_CHART_LABEL_COLOR
        }


        barChart.xAxis.apply {
            axisMinimum = 0f
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setLabelCount(10, true)
            textColor = Color.WHITE
            valueFormatter = SuperChartViewXAxisValueFormatter()
        }
    }

    /**
     * Shows volume bars in a single colour. An empty list returns early and leaves the previous
     * bars on screen.
     */
    fun setBarData(chartData: ArrayList<BarEntry>) {
        if (chartData.size == 0) {
            return
        }

        val dataSet = BarDataSet(chartData, "柱狀圖")
        dataSet.color = ColorCollection.TRADING_VOLUME_BAR_COLOR
        dataSet.setDrawValues(false)

        val barData = BarData(dataSet)
        barChart.data = CombinedData().apply { setData(barData) }
        barChartSetting()

        // The x maximum is widened after barChartSetting so it lines up with the line charts
        // above. chartData is not empty at this point, so last() is safe to call.
        val maxX = chartData.last().x
        checkAxisMaxium(maxX, barChart)

        barChart.post {
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        }
    }
}
