/*
 * Draws a touch-driven crosshair over a chart: a vertical line at startX, a horizontal line at
 * startY and, when a date string has been set, a rounded label box holding that date next to the
 * vertical line. performCustomHighlight maps a touch on a CombinedChart to a candle index and its
 * close-price pixel and passes them to changePosition, which stores the coordinates and calls
 * invalidate so onDraw repaints. The date text is set separately through the other changePosition
 * overloads or setDateText, and nothing is drawn until isNeedToShow is true. Every touch is passed
 * raw to continueTouchCallBack and also to a gesture detector that reports only long presses
 * outward.
 */
package com.privovio.daniel.moduleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.privovio.daniel.ext.asDpToPx
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import kotlin.math.roundToInt

class HighLightLineView : View {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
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
     * Property initializers run before this body, so the value set here is not reset by
     * isDateLabelMid's false initializer.
     */
    constructor(context: Context, isDateLabelMiddle: Boolean) : super(context) {
        isDateLabelMid = isDateLabelMiddle
        init()
    }

    /**
     * Receives every MotionEvent this view gets, before gesture detection runs.
     */
    var continueTouchCallBack: ((MotionEvent) -> Unit)? = null
    var mLastMotion: MotionEvent? = null

    var longPressCallBack: (() -> Unit)? = null

    private val gestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true here makes the detector report ACTION_DOWN as consumed, so the view keeps
        // receiving the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean {
            Log.i(TAG, "onDown")
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            Log.i(TAG, "onDoubleTap")
            return super.onDoubleTap(e)
        }

        override fun onContextClick(e: MotionEvent): Boolean {
            Log.i(TAG, "onContextClick")
            return super.onContextClick(e)
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            Log.i(TAG, "onDoubleTapEvent")
            return super.onDoubleTapEvent(e)
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            Log.i(TAG, "onFling")
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        override fun onLongPress(e: MotionEvent) {
            Log.i(TAG, "onLongPress")
            // This is the only gesture passed outward; the other overrides just log and fall back
            // to the default behaviour.
            longPressCallBack?.invoke()
            super.onLongPress(e)
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            Log.i(TAG, "onScroll")
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onShowPress(e: MotionEvent) {
            Log.i(TAG, "onShowPress")
            super.onShowPress(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Log.i(TAG, "onSingleTapConfirmed")
            return super.onSingleTapConfirmed(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            Log.i(TAG, "onSingleTapUp")
            return super.onSingleTapUp(e)
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        continueTouchCallBack?.invoke(event)
        return gestureDetectorCompat.onTouchEvent(event)
    }

    private val linePaint = Paint()
    private val textPaint = Paint()//data 字體顏色
    private val rectPaint = Paint()//data 的底色
    private val rectangleRect = RectF()
    private val priceRect = RectF() //price 的底色
    private val rectHeight = 20.asDpToPx()
    private val rectRound = 6.asDpToPx().toFloat()
    private val priceRectRightSpace = 4.asDpToPx()
    private val dateLeftStart = 34.asDpToPx()
    private val dateRectWidth = 64.asDpToPx()
    private val textLeftMargin = 2.asDpToPx()


    private var startX: Float = 0f
    private var startY: Float = 0f
    private var yCloseValue: Float = 0f
    private var showDate = ""

    var isNeedToShow = false

    private var searchRectVerticalBias = 0.5f

    var touchEvent: MotionEvent? = null

    /**
     * Last index chosen by performCustomHighlight, kept so that a touch left of the visible range
     * can restore it.
     */
    private var highlightXIndex = 0

    override fun onDraw(canvas: Canvas) {
        if (!isNeedToShow) {
            return
        }

        val endX = this@HighLightLineView.x + this@HighLightLineView.width
        //畫線
        canvas.run {
            drawLine(
                startX,
                0f,
                startX,
                this@HighLightLineView.bottom.toFloat(),
                linePaint
            )
            drawLine(
                this@HighLightLineView.x,
                startY,
                endX - priceRectRightSpace,
                startY,
                linePaint
            )


            if (showDate != "") {
                // The box starts dateLeftStart to the left of the line and is clamped to the
                // view's left edge, so when startX is smaller than dateLeftStart the line sits
                // further right inside the box.
                var rectLeft = startX - dateLeftStart
                if (rectLeft < 0) {
                    rectLeft = 0f
                }

                val rectRight = rectLeft + dateRectWidth
                val textStart = rectLeft + textLeftMargin

                // The box spans 70% of rectHeight above the text baseline and 30% below it; with a
                // 60 px rectHeight and a baseline at 170, it runs from 128 to 188.
                rectangleRect.set(
                    rectLeft,
                    getTextPosition(isDateLabelMid) - rectHeight * 7 / 10,
                    rectRight,
                    getTextPosition(isDateLabelMid) + rectHeight * 3 / 10
                )
                canvas.drawRoundRect(
                    rectangleRect,
                    rectRound,
                    rectRound,
                    rectPaint
                )
                canvas.drawText(
                    showDate,
                    textStart,
                    getTextPosition(isDateLabelMid),
                    textPaint
                )
            }
        }
    }

    private var isDateLabelMid = false

    fun setDateTextIsMiddle(isMid: Boolean) {
        isDateLabelMid = isMid
    }

    /**
     * Sets the crosshair centre in pixels and stores yCloseValue with it; invalidate schedules the
     * redraw.
     */
    fun changePosition(startX: Float, startY: Float, yCloseValue: Float) {
        this.startX = startX
        this.startY = startY
        this.yCloseValue = yCloseValue
        invalidate()
    }

    fun changePosition(startX: Float, showDate: String) {
        this@HighLightLineView.startX = startX
        invalidate()
        // Eight or more characters become "1234/56/78" from "12345678", with any extra characters
        // ignored; six become "1234/56"; any other length leaves the previous label in place.
        if (showDate.length >= 8) {
            this.showDate = String.format(
                "%s/%s/%s",
                showDate.substring(0, 4),
                showDate.substring(4, 6),
                showDate.substring(6, 8)
            )
        } else if (showDate.length == 6) {
            this.showDate = String.format(
                "%s/%s",
                showDate.substring(0, 4),
                showDate.substring(4, 6)
            )
        }
    }

    fun changePosition(startX: Float, showDate: String, needYear: Boolean) {
        if (needYear) {
            changePosition(startX, showDate)
        } else {
            this@HighLightLineView.startX = startX
            invalidate()
            // Without the year, showDate needs at least 8 characters or substring throws;
            // "12345678" becomes "  56/78", including the two leading spaces.
            this.showDate = String.format(
                "  %s/%s",
                showDate.substring(4, 6),
                showDate.substring(6, 8)
            )
        }
    }

    /**
     * Uses the same formatting as the two-argument changePosition but neither moves the line nor
     * calls invalidate, so the new text appears at the next redraw.
     */
    fun setDateText(showDate: String) {

        if (showDate.length >= 8) {
            this.showDate = String.format(
                "%s/%s/%s",
                showDate.substring(0, 4),
                showDate.substring(4, 6),
                showDate.substring(6, 8)
            )
        } else if (showDate.length == 6) {
            this.showDate = String.format(
                "%s/%s",
                showDate.substring(0, 4),
                showDate.substring(4, 6)
            )
        }
    }

    fun setRectVerticalBias(verticalBias: Float) {
        searchRectVerticalBias = verticalBias
    }

    /**
     * Snaps the crosshair to the index nearest the touch: the vertical line follows that rounded
     * index, and the horizontal line follows the close price of the matching candle on the right
     * axis.
     */
    fun performCustomHighlight(mainChart: CombinedChart, event: MotionEvent) {
        touchEvent = event

        var newRealXAxis =
            mainChart.getValuesByTouchPoint(
                event.x,
                event.y,
                YAxis.AxisDependency.RIGHT
            )

        var oldXIndex = highlightXIndex
        highlightXIndex = Math.round(newRealXAxis.x).toInt()


        // Clamps the index to the axis range: with axisMaximum 100, an index of 100 becomes 99,
        // and with axisMinimum -0.5, an index of -1 becomes 0.
        if (highlightXIndex >= mainChart.xAxis.axisMaximum.toInt()) {
            highlightXIndex = (mainChart.xAxis.axisMaximum - 0.5).toInt()
        }
        if (highlightXIndex < mainChart.xAxis.axisMinimum.toInt()) {
            highlightXIndex = (mainChart.xAxis.axisMinimum + 0.5).toInt()
        }

        // Returns without moving the crosshair when no entry lies under the touch; highlightXIndex
        // keeps its new value in that case.
        var entry = mainChart.getEntryByTouchPoint(event.x, event.y) ?: return

        // Touched entry lies left of the visible range: keep the previous highlight.
        if (entry.x < mainChart.lowestVisibleX) {
            highlightXIndex = oldXIndex
            return
        }
        // Only the first candle data set is read; the entry closest to the clamped index supplies
        // the close price used for the horizontal line.
        val candle = mainChart.candleData.dataSets[0].getEntryForXValue(
            highlightXIndex.toFloat(),
            0f
        )

        val pts =
            mainChart.getPixelForValues(
                candle.x,
                candle.close,
                YAxis.AxisDependency.RIGHT
            )


        // Converting the index itself rather than candle.x keeps the vertical line on the index
        // even when the closest candle's x differs.
        var highlightPoint = floatArrayOf(highlightXIndex.toFloat(), 0f)

        mainChart.getTransformer(YAxis.AxisDependency.RIGHT).pointValuesToPixel(highlightPoint)
        changePosition(highlightPoint[0], pts.y.toFloat(), candle.close)
    }


    private fun init() {
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = 1f
        textPaint.color = Color.parseColor("#2f2f2f")
        textPaint.textSize = 11.asDpToPx().toFloat()
        textPaint.isAntiAlias = true
        rectPaint.color = Color.parseColor("#DEDEDE")
    }

    /**
     * At 10000 and above the value is rounded to a whole number (12345.6 gives "12346"); below
     * that it keeps one decimal in the default locale (12.34 gives "12.3").
     */
    private fun formatYValue(yValue: Float): String {
        return if (yValue >= 10000f) {
            yValue.roundToInt().toString()
        } else {
            "%.1f".format(yValue)
        }
    }

    /**
     * Returns the text baseline: when centred, half the height minus half of rectHeight; otherwise
     * the height times the bias minus half of rectHeight, e.g. 400 × 0.5 − 30 = 170 for a 60 px
     * box.
     */
    private fun getTextPosition(isMid: Boolean): Float {
        return if (isMid) {
            (0 + this.height / 2 - rectHeight / 2).toFloat()
        } else {
            this.height * searchRectVerticalBias - rectHeight / 2
        }
    }

    companion object{
        private const val TAG = "HighLightLineView"
    }
}
