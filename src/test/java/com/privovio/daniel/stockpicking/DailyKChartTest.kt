/*
 * Builds two CombinedCharts set up like the day K main chart and checks that
 * MultiChartGestureListener copies a drag on the main chart to the sub chart. chart() zooms, lays
 * out, positions and fills a chart with candles. The test links the charts with setSrcChart and
 * addDstCharts, dispatches down, move and up, and compares the two touch matrices. It then checks
 * that updateHighLightView ran once the main looper advanced.
 */
package com.privovio.daniel.stockpicking

import android.app.Application
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.privovio.daniel.stockpicking.kchart.MultiChartGestureListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The day-K main chart as daykpage/ChartManager sets it up: the program's MultiChartGestureListener
 * keeps the sub chart in step with a drag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyKChartTest {
    /**
     * Colour of candles whose close is below their open; the other candle colours are set inline
     * in chart().
     */
    private val decreasing = Color.parseColor("#7af254")

    /** open, high, low, close of each day */
    private val days = listOf(
        floatArrayOf(100f, 104f, 99f, 103f), floatArrayOf(103f, 106f, 101f, 102f),
        floatArrayOf(102f, 108f, 101f, 107f), floatArrayOf(107f, 109f, 103f, 104f),
        floatArrayOf(104f, 105f, 98f, 99f), floatArrayOf(99f, 103f, 97f, 102f),
    )

    /**
     * The chart is zoomed 2x on X and laid out at 800 by 500. The axis maximum is set to size
     * minus 0.5 (59.5 for 60 days) and the view moved there, so the chart opens at its last days
     * with earlier days off to the left.
     */
    private fun chart(days: List<FloatArray>, gestures: MultiChartGestureListener): CombinedChart {
        val chart = CombinedChart(RuntimeEnvironment.getApplication())
        chart.onChartGestureListener = gestures
        chart.zoom(2f, 1f, 1f, 1f)
        chart.layout(0, 0, 800, 500)
        chart.xAxis.axisMaximum = days.size - 0.5f
        chart.moveViewToX(chart.xAxis.axisMaximum)
        // CandleEntry takes x, shadow high, shadow low, open, close, so each open/high/low/close
        // array is reordered as d[1], d[2], d[0], d[3]. The first day becomes CandleEntry(0, 104,
        // 99, 100, 103).
        val set = CandleDataSet(days.mapIndexed { i, d -> CandleEntry(i.toFloat(), d[1], d[2], d[0], d[3]) }, "CandleChart").apply {
            axisDependency = YAxis.AxisDependency.LEFT
            setShadowColorSameAsCandle(true)
            shadowWidth = 0.7f
            setIncreasingColor(Color.RED)
            increasingPaintStyle = Paint.Style.FILL
            decreasingPaintStyle = Paint.Style.FILL
            shadowColor = Color.parseColor("#fefefe")
            neutralColor = Color.parseColor("#4f4f4f")
            decreasingColor = decreasing
            setDrawValues(false)
        }
        chart.data = CombinedData().apply { setData(CandleData(set)) }
        chart.minOffset = 0f
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.isHighlightPerDragEnabled = false
        chart.isHighlightPerTapEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        chart.isScaleYEnabled = false
        chart.setExtraOffsets(5f, 5f, 0f, 5f)
        // With 60 entries and a minimum visible range of 30, the chart can show at most half of
        // the days at once.
        chart.setVisibleXRangeMinimum(30f)
        chart.axisLeft.apply { setDrawAxisLine(false); setDrawGridLines(false); setDrawLabels(false) }
        chart.axisRight.apply {
            setDrawAxisLine(false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textColor = Color.WHITE
            textSize = 11f
            maxWidth = 40f
            minWidth = 40f
        }
        // An axis minimum of -0.5 together with the maximum of size minus 0.5 leaves half a candle
        // of room at each end.
        chart.xAxis.apply { axisMinimum = -0.5f; setDrawGridLines(false); setDrawLabels(false); setDrawAxisLine(false) }
        chart.setAutoScaleMinMaxEnabled(true)
        chart.notifyDataSetChanged()
        return chart
    }

    @Test
    fun draggingTheMainChartMovesTheSubChart() {
        // Sixty entries made by cycling the six days; index 7 repeats day 1, since 7 % 6 is 1.
        val sixtyDays = List(60) { days[it % days.size] }
        val gestures = MultiChartGestureListener()
        var refreshed = false
        gestures.updateHighLightView = { refreshed = true }
        val main = chart(sixtyDays, gestures)
        val sub = chart(sixtyDays, MultiChartGestureListener())
        gestures.setSrcChart(main)
        gestures.addDstCharts(sub)
        // The main chart's X translation before the drag, used to prove the drag moved it.
        val before = FloatArray(9).also { main.viewPortHandler.matrixTouch.getValues(it) }[Matrix.MTRANS_X]

        val t = SystemClock.uptimeMillis()
        // One gesture sharing downTime t: a 200-pixel drag to the right through the chart's middle
        // row.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400f, 250f, 0))
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 600f, 250f, 0))
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 600f, 250f, 0))

        val mainValues = FloatArray(9).also { main.viewPortHandler.matrixTouch.getValues(it) }
        val subValues = FloatArray(9).also { sub.viewPortHandler.matrixTouch.getValues(it) }
        assertNotEquals(before, mainValues[Matrix.MTRANS_X])
        // Equal translation and scale show that the listener copied the main chart's matrix to the
        // sub chart, which has the same size.
        assertEquals(mainValues[Matrix.MTRANS_X], subValues[Matrix.MTRANS_X])
        assertEquals(mainValues[Matrix.MSCALE_X], subValues[Matrix.MSCALE_X])
        // The looper must run 500 ms of posted work before updateHighLightView is seen to have
        // been called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(refreshed)
    }
}
