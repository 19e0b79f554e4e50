/*
 * Draws a crosshair over an MPAndroidChart CombinedChart of candles: a vertical line at the
 * highlighted candle, a horizontal line at its close price, a rounded price label at the right
 * edge and a date label. bindingData must run first, since it hands over the chart and the list
 * whose offset maps chart x values to list items. A long press turns on long-press mode, and until
 * UP or CANCEL each DOWN or MOVE snaps the crosshair to the touched candle and is kept in
 * mLastMotion. Outside that mode touches go to the chart so it can scroll, and the kept event is
 * replayed so the crosshair tracks whatever candle is now under that pixel. Placement runs
 * copyMotionEventAndUpdateHighLightLineView, then updateHighLightLineView, performCustomHighlight
 * and changePosition, and ends in onDraw; changeDisplay switches the crosshair on and off.
 */
package com.privovio.daniel.stockpicking.kchart

import android.content.Context
import android.content.res.Resources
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
import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.MPPointD
import kotlin.math.floor
import kotlin.math.roundToInt

class HighLightLineView : View {

    /**
     * Callback for crosshair visibility; in this class it is only invoked with true, from
     * onLongPress.
     */
    interface IOnHighLightViewVisibleChange {
        fun onVisibleChange(isVisible: Boolean)
    }

    companion object {
        private const val TAG = "HighLightLineView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * For views built in code; chooses whether the date label is vertically centred or placed by
     * searchRectVerticalBias.
     */
    constructor(context: Context, isDateLabelMiddle: Boolean) : super(context) {
        isDateLabelMid = isDateLabelMiddle
    }

    private var isDateLabelMid = false

    var touchEvent: MotionEvent? = null

    /**
     * True from a detected long press until UP or CANCEL; while true, touches move the crosshair
     * and are not passed to the chart.
     */
    private var isLongPressed = false

    //十字線要顯示嗎
    var isNeedToShow = false
    /**
     * Stays true until the first long press or the first changeDisplay(true) that finds data;
     * changeDisplay uses it to choose between simulating a touch on the last visible candle and
     * replaying mLastMotion.
     */
    var showBySwitchAndIsFirstShow = true
    /**
     * Index in kLineDataList of the candle at chart x 0; with 120 items and displaySize 60 it is
     * 60, so chart x 5 reads item 65, and with fewer items than displaySize it is clamped to 0.
     */
    private var startPosition = 0
    private var length = 0
    /**
     * Crosshair pixel position and the close price shown in the price label, all set through
     * changePosition(x, y, close).
     */
    private var startX = 0f
    private var startY = 0f
    private var yCloseValue = 0f
    private val linePaint = Paint()
    private val textPaint = Paint()
    private val rectPaint = Paint()
    private val rectangleRect = RectF()
    private val priceRect = RectF()
    private val rectHeight: Float = asDpToPx(20)
    private val rectRound: Float = asDpToPx(6)
    /**
     * Given in raw pixels, unlike the dp-based sizes around it, so the price label's width does
     * not scale with screen density.
     */
    private val priceRectSpace: Float = 100f
    private val priceRectRightSpace: Float = asDpToPx(4)
    private val dateLeftStart: Float = asDpToPx(34)
    private val dateRectWidth: Float = asDpToPx(64)
    private val textLeftMargin: Float = asDpToPx(2)
    private var showDate: String = ""
    /**
     * Fraction of the view height at which the date label sits when it is not centred.
     */
    private var searchRectVerticalBias: Float = 0.5f

    private var kLineDataList: ArrayList<KLineData> = ArrayList()

    private var kChartSetting: KChartSetting? = null

    private var combinedChart: CombinedChart? = null
    private val gestureDetectorCompat: GestureDetectorCompat
    /**
     * Last highlighted x index; performCustomHighlight restores it when a touch resolves left of
     * the visible range.
     */
    private var highlightXIndex = 0
    var onHighLightViewChange: IOnHighLightViewVisibleChange? = null
    var onHighLightLineViewPositionChangeListener: ((Int) -> Unit)? = null
    /**
     * Private copy of the event that last placed the crosshair; it is recycled before being
     * replaced and replayed when the chart scrolls or finishes an animation.
     */
    var mLastMotion: MotionEvent? = null

    /**
     * Converts dp to px.
     */
    private fun asDpToPx(dpValue: Int): Float {
        // Uses the system display density rather than this view's context resources.
        return dpValue * Resources.getSystem().displayMetrics.density
    }

    init {
        // onDown returns true so the detector claims the gesture and keeps getting the events it
        // needs to detect a long press.
        gestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                Log.i(TAG, "onDown")
                return true
            }

            // A long press shows the crosshair, marks it as already shown so a later
            // changeDisplay(true) replays the stored event instead of jumping to the last candle,
            // notifies the listener and places the crosshair at the pressed point.
            override fun onLongPress(event: MotionEvent) {
                Log.i(TAG, "onLongPress")
                isLongPressed = true
                isNeedToShow = true
                showBySwitchAndIsFirstShow = false
                onHighLightViewChange?.onVisibleChange(true)
                copyMotionEventAndUpdateHighLightLineView(event, combinedChart)
            }
        })
        init()
    }


    private fun init() {
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = 1f
        textPaint.color = Color.parseColor("#2f2f2f")
        textPaint.textSize = asDpToPx(11)
        textPaint.isAntiAlias = true
        rectPaint.color = Color.parseColor("#DEDEDE")
    }

    /**
     * 要讓這個view知道資料.
     * 也需要讓這個view知道如何轉換x position
     */
    fun bindingData(
        data: ArrayList<KLineData>,
        combinedChart: CombinedChart,
        kChartSetting: KChartSetting
    ) {
        this.kLineDataList = data
        startPosition = data.size - kChartSetting.displaySize
        if (startPosition < 0) {
            startPosition = 0
        }
        // length is the smaller of the list size and displaySize; with 40 items and displaySize 60
        // it is 40 and startPosition is 0.
        length = when {

            data.size >= kChartSetting.displaySize -> kChartSetting.displaySize
            else -> {
                data.size
            }
        }
        this.kChartSetting = kChartSetting
        this.combinedChart = combinedChart
    }

    //KChart最重要的會有combinedChart, 最重要的是在這邊交給combinedChart處理 touch事件
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a chart or data, only the gesture detector sees the event and nothing is
        // forwarded to the chart.
        if (combinedChart == null) {
            return gestureDetectorCompat.onTouchEvent(event)
        }
        if (kLineDataList.size == 0) {
            return gestureDetectorCompat.onTouchEvent(event)
        }

        // Read before the when, because the long-press branch replaces mLastMotion.
        val lastMotionEvent: MotionEvent? = mLastMotion
        when (event.action) {
            // In long-press mode the new point moves the crosshair and is stored; otherwise the
            // stored point is replayed, so the crosshair stays at the same screen spot and picks
            // up the candle the chart has scrolled under it.
            MotionEvent.ACTION_DOWN -> if (isLongPressed) {
                copyMotionEventAndUpdateHighLightLineView(
                    event,
                    combinedChart
                )
            } else {
                if (lastMotionEvent != null) {
                    updateHighLightLineView(lastMotionEvent, combinedChart)
                }
            }
            MotionEvent.ACTION_MOVE -> if (isLongPressed) {
                copyMotionEventAndUpdateHighLightLineView(
                    event,
                    combinedChart
                )
            } else {
                if (lastMotionEvent != null) {
                    updateHighLightLineView(lastMotionEvent, combinedChart)
                }
            }
            // Lifting the finger ends long-press mode but leaves the crosshair visible, because
            // isNeedToShow is not changed.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isLongPressed = false
            else -> {
            }
        }

        // The chart only gets events outside long-press mode, so dragging the crosshair does not
        // also scroll the chart.
        if (!isLongPressed) {
            combinedChart?.dispatchTouchEvent(event)
        }

        // The detector sees every event, including those the chart scrolled with, so a long press
        // can start in the middle of a scroll.
        return gestureDetectorCompat.onTouchEvent(event)
    }

    /**
     * Touches at or past the last visible candle are replaced by a synthetic DOWN at that candle's
     * pixel; with highestVisibleX 59.7 and 60 entries the index is min(59, 59) = 59, so a touch
     * resolving to x 61 snaps to candle 59.
     */
    private fun copyMotionEventAndUpdateHighLightLineView(
        event: MotionEvent,
        combinedChart: CombinedChart?
    ) {
        if (combinedChart == null) {
            return
        }
        val touchPoint = combinedChart.getEntryByTouchPoint(event.x, event.y) ?: return
        val combinedData = combinedChart.getData()
        val iCandleDataSet = combinedData.candleData.dataSets[0]
        val highestVisibleIndex = minOf(floor(combinedChart.highestVisibleX).toInt(), (iCandleDataSet?.entryCount ?: 0) - 1)
        val highestCandleEntry = iCandleDataSet?.getEntryForIndex(highestVisibleIndex) ?: return
        var tempMotionEvent = event
        if (touchPoint.x >= highestCandleEntry.x) {
            val pixel: MPPointD = combinedChart.getPixelForValues(
                highestCandleEntry.x,
                highestCandleEntry.y,
                combinedChart.axisLeft.axisDependency
            )
            tempMotionEvent = MotionEvent.obtain(
                0,
                0,
                MotionEvent.ACTION_DOWN,
                pixel.x.toFloat(),
                pixel.y.toFloat(),
                0
            )
        }
        // The old copy is recycled and a new one obtained, so mLastMotion never shares the event
        // object the caller passed in.
        mLastMotion?.recycle()
        mLastMotion = MotionEvent.obtain(tempMotionEvent)
        updateHighLightLineView(tempMotionEvent, combinedChart)
    }

    /**
     * Replays the stored event after the chart finishes moving, so the crosshair follows the
     * candle now under that pixel.
     */
    fun onChartMoveAnimationEnd() {
        mLastMotion?.let {
            updateHighLightLineView(it, combinedChart)
        }
    }


    /**
     * Does nothing while the crosshair is hidden or when the touch resolves outside the visible x
     * range; the list lookup relies on chart x values counting from 0 at startPosition.
     */
    private fun updateHighLightLineView(event: MotionEvent, combinedChart: CombinedChart?) {
        if (combinedChart == null) {
            return
        }
        if (!isNeedToShow) {
            return
        }
        val touchPoint = combinedChart.getEntryByTouchPoint(event.x, event.y) ?: return

        //超出可見範圍的touch不處理
        if (touchPoint.x < combinedChart.lowestVisibleX || touchPoint.x > combinedChart.highestVisibleX) {
            return
        }
        val xIndex = touchPoint.x.toInt()
        performCustomHighlight(combinedChart, event)

        // A null date becomes empty, and setDateText ignores strings that are not 6 or at least 8
        // characters long, so the previous label stays.
        val date: String = kLineDataList[startPosition + xIndex].date ?: ""
        setDateText(date)
        onHighLightLineViewPositionChangeListener?.invoke(xIndex)
        invalidate()
    }

    private fun filterXInRange(touchEntry: Entry, combinedChart: CombinedChart): Int {
        val combinedData = combinedChart.getData()
        val iCandleDataSet = combinedData.candleData.dataSets[0]
        var highestVisibleIndex = floor(combinedChart.highestVisibleX).toInt()
        if (highestVisibleIndex >= iCandleDataSet.entryCount) {
            highestVisibleIndex = iCandleDataSet.entryCount - 1
        }
        return 0
    }

    /**
     * Draws nothing while hidden; the price label spans from priceRectSpace to priceRectRightSpace
     * in from the right edge, is rectHeight tall and centred on startY, and its text baseline sits
     * 4dp below the line.
     */
    override fun onDraw(canvas: Canvas) {
        if (!isNeedToShow) {
            return
        }
        val right = x + width
        //draw vertical line
        canvas.drawLine(startX, 0f, startX, bottom.toFloat(), linePaint)

        //draw horizontal line
        canvas.drawLine(
            x,
            startY,
            right - priceRectRightSpace,
            startY,
            linePaint
        )

        //draw rect and text on price line
        priceRect.set(
            right - priceRectSpace,
            startY - rectHeight / 2,
            right - priceRectRightSpace,
            startY + rectHeight / 2
        )
        canvas.drawRoundRect(priceRect, rectRound, rectRound, rectPaint)
        canvas.drawText(
            formatYValue(yCloseValue),
            priceRect.left + textLeftMargin,
            startY + priceRectRightSpace,
            textPaint
        )

        //draw rect and text on date line
        if (showDate != "") {
            // The date box starts 34dp left of the vertical line and is clamped at 0, so near the
            // left edge it keeps its 64dp width instead of being cut off.
            var rectLeftPosition = startX - dateLeftStart
            if (rectLeftPosition < 0) {
                rectLeftPosition = 0f
            }
            val rectRightPosition = rectLeftPosition + dateRectWidth
            val textStartPosition = rectLeftPosition + textLeftMargin
            // The box reaches 70% of rectHeight above the text baseline and 30% below it, which is
            // 14dp and 6dp for the 20dp height.
            rectangleRect.set(
                rectLeftPosition,
                getTextPosition(isDateLabelMid) - rectHeight * 7 / 10,
                rectRightPosition,
                getTextPosition(isDateLabelMid) + rectHeight * 3 / 10
            )
            canvas.drawRoundRect(rectangleRect, rectRound, rectRound, rectPaint)
            canvas.drawText(
                showDate,
                textStartPosition,
                getTextPosition(isDateLabelMid),
                textPaint
            )
        }
    }


    fun setDateTextIsMiddle(isMid: Boolean) {
        isDateLabelMid = isMid
    }


    /**
     * Moves the crosshair to pixel x and y and records the close price for the label;
     * performCustomHighlight calls it with the snapped candle's values.
     */
    fun changePosition(x: Float, y: Float, close: Float) {
        this.startX = x
        this.startY = y
        yCloseValue = close
        invalidate()
    }

    /**
     * Eight or more characters read as yyyyMMdd and are shown as yyyy/MM/dd, six as yyyyMM shown
     * as yyyy/MM, and any other length keeps the previous label.
     */
    fun changePosition(x: Float, date: String) {
        startX = x
        invalidate()
        if (date.length >= 8) {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            showDate = String.format("%s/%s/%s", year, month, day)
        } else if (date.length == 6) {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            showDate = String.format("%s/%s", year, month)
        }
    }

    /**
     * Without the year it shows two leading spaces and MM/dd taken from characters 4 to 8, so the
     * date needs at least eight characters.
     */
    fun changePosition(x: Float, date: String, needYear: Boolean) {
        if (needYear) {
            changePosition(x, date)
        } else {
            this.startX = x
            invalidate()
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            showDate = String.format("  %s/%s", month, day)
        }
    }

    /**
     * Same formatting as changePosition(x, date), but it does not move the line or redraw;
     * updateHighLightLineView invalidates afterwards.
     */
    private fun setDateText(date: String) {
        if (date.length >= 8) {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            showDate = String.format("%s/%s/%s", year, month, day)
        } else if (date.length == 6) {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            showDate = String.format("%s/%s", year, month)
        }
    }

    fun setRectVerticalBias(bias: Float) {
        searchRectVerticalBias = bias
    }

    /**
     * Converts the touch to right-axis values, rounds x to the nearest index and clamps it to
     * xMax, so 12.6 becomes 13. It then positions the crosshair from that candle's x and close
     * price, not from the finger, so the lines always sit on a candle centre and its close.
     */
    private fun performCustomHighlight(mainChart: CombinedChart, e: MotionEvent) {
        touchEvent = e
        val yVal: MPPointD = mainChart.getValuesByTouchPoint(e.x, e.y, YAxis.AxisDependency.RIGHT)
        val oldIndex = highlightXIndex
        highlightXIndex = yVal.x.roundToInt()
        if (highlightXIndex > mainChart.data.xMax) {
            highlightXIndex = mainChart.data.xMax.toInt()
        }
        if (highlightXIndex < mainChart.data.xMin) {
            return
        }
        val touchPoint = mainChart.getEntryByTouchPoint(e.x, e.y)
        val lowestVisibleX = mainChart.lowestVisibleX
        if (lowestVisibleX > touchPoint.x) {
            highlightXIndex = oldIndex
            return
        }
        val e1: CandleEntry =
            mainChart.candleData.dataSets[0].getEntryForXValue(
                highlightXIndex.toFloat(),
                0f
            )
        val pix = mainChart.getPixelForValues(e1.x, e1.close, YAxis.AxisDependency.RIGHT)
        // Only the x of this pair matters; the transformer turns the index into its pixel column,
        // while the y pixel comes from the close price above.
        val pdfXY = floatArrayOf(highlightXIndex.toFloat(), 0f)
        val trans = mainChart.getTransformer(YAxis.AxisDependency.RIGHT)
        trans.pointValuesToPixel(pdfXY)
        changePosition(pdfXY[0], pix.y.toFloat(), e1.close)
    }

    /**
     * Centred mode uses integer half height: height 400px and rectHeight 40px give 180. Otherwise
     * the position is height times the bias minus half the box height, also 180 at a bias of 0.5.
     */
    private fun getTextPosition(isMid: Boolean): Float {
        return if (isMid) ((height / 2 + 0) - rectHeight / 2).toFloat() else height * searchRectVerticalBias - rectHeight / 2
    }

    /**
     * Values of 10000 or more are rounded to whole numbers, so 10234.6 shows as 10235, and smaller
     * ones keep one decimal, so 98.76 shows as 98.8, using the default locale's decimal separator.
     */
    private fun formatYValue(yValue: Float): String {
        return if (yValue >= 10000) {
            yValue.roundToInt().toString()
        } else {
            String.format("%.1f", yValue)
        }
    }

    /**
     * Hiding only clears the flag and redraws. Showing sets the flag, then needs a chart with
     * data, and replays the stored event on later shows.
     */
    fun changeDisplay(isDisplay: Boolean) {
        if (!isDisplay) {
            isNeedToShow = false
            invalidate()
            return
        }
        isNeedToShow = true
        //1. 看combinedChart有沒有被賦值  更看目前有沒有資料
        if (combinedChart == null) {
            return
        }
        if (combinedChart?.data == null || combinedChart?.data?.dataSetCount == 0) {
            return
        }
        //2. 看是不是第一次被顯示
        if (!showBySwitchAndIsFirstShow) {
            if (mLastMotion == null) {
                return
            }
            updateHighLightLineView(mLastMotion!!, combinedChart)
            return
        }
        // First show: a DOWN at the last visible candle is sent through this view with
        // isLongPressed set, so it moves the crosshair; the copy stored by that path is then
        // replaced by the synthetic event itself.
        showBySwitchAndIsFirstShow = false
        //3. 沒資料就馬上return, 否則模擬最後一根的touch event
        val combinedData = combinedChart!!.data
        val iCandleDataSet = combinedData.candleData.dataSets[0]
        var highestVisibleIndex = floor(combinedChart!!.highestVisibleX).toInt()
        if (highestVisibleIndex >= iCandleDataSet.entryCount) {
            highestVisibleIndex = iCandleDataSet.entryCount - 1
        }
        val targetEntry = iCandleDataSet.getEntryForIndex(highestVisibleIndex) ?: return
        val xValue = targetEntry.x
        val yValue = targetEntry.y
        val pixel: MPPointD = combinedChart!!.getPixelForValues(
            xValue,
            yValue,
            combinedChart!!.axisLeft.axisDependency
        )
        val simulationMotionEvent = MotionEvent.obtain(
            0, 0, MotionEvent.ACTION_DOWN,
            pixel.x.toFloat(), pixel.y.toFloat(), 0
        )
        // isLongPressed is set here, so this DOWN goes through
        // copyMotionEventAndUpdateHighLightLineView and moves the crosshair. The CANCEL below
        // clears isLongPressed again, so later touches scroll the chart.
        isLongPressed = true
        dispatchTouchEvent(simulationMotionEvent)
        mLastMotion?.recycle()
        mLastMotion = simulationMotionEvent
        // The CANCEL clears isLongPressed and, since long-press mode is now off, is also passed on
        // to the chart.
        val cancelMotionEvent = MotionEvent.obtain(
                0,
                0,
                MotionEvent.ACTION_CANCEL,
                simulationMotionEvent.x,
                simulationMotionEvent.y,
                0
            )
        dispatchTouchEvent(cancelMotionEvent)
        cancelMotionEvent.recycle()
    }

    /**
     * Sends a DOWN and then a CANCEL at the last visible candle without setting long-press mode,
     * so the DOWN replays any stored event and both reach the chart; it returns false only when no
     * entry is found at that index.
     */
    fun canGetLastDataMotion(combinedChart: CombinedChart): Boolean {
        val combinedData = combinedChart.data
        val iCandleDataSet = combinedData.candleData.dataSets[0]
        val highestVisibleIndex = floor(combinedChart.highestVisibleX).toInt()
        val targetEntry =
            iCandleDataSet.getEntryForIndex(if (highestVisibleIndex >= iCandleDataSet.entryCount) iCandleDataSet.entryCount - 1 else highestVisibleIndex)
                ?: return false
        val pixel: MPPointD = combinedChart.getPixelForValues(
            targetEntry.x, targetEntry.y,
            combinedChart.axisLeft.axisDependency
        )
        val simulationMotionEvent = MotionEvent.obtain(
            0, 0, MotionEvent.ACTION_DOWN,
            pixel.x.toFloat(), pixel.y.toFloat(), 0
        )
        dispatchTouchEvent(simulationMotionEvent)
        dispatchTouchEvent(
            MotionEvent.obtain(
                0,
                0,
                MotionEvent.ACTION_CANCEL,
                simulationMotionEvent.x,
                simulationMotionEvent.y,
                0
            )
        )
        return true
    }
}
