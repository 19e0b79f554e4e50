/*
 * Draws a crosshair over a CombinedChart candle chart: a vertical line at the highlighted bar, a
 * horizontal line at its close price, a price box at the right edge and a date box next to the
 * vertical line. Touches arrive in onTouchEvent and go to the chart until a long press. After that
 * they move the crosshair through copyMotionEventAndUpdateHighLightLineView,
 * updateHighLightLineView and performCustomHighlight, which ends in changePosition and invalidate.
 * bindingData must run first, because the chart reference, kLineDataList and startPosition are
 * needed to map a chart x value to a KLineData item. The last touch point is kept in mLastMotion
 * so the crosshair can be placed again after the chart moves or when changeDisplay shows it again.
 */
package com.privovio.apptemplate.stockpicking.kchart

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
import com.privovio.kotlinbackendlib.Variable.KLineData
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import kotlin.math.roundToInt

/**
 * Sits over the chart as a separate View and draws only while isNeedToShow is true.
 */
class HighLightLineView : View {
    private var combinedChart: CombinedChart? = null
    private var isLongPressed = false
    var isNeedToShow = false
    private val linePaint = Paint()
    private val textPaint = Paint()
    private val rectPaint = Paint()
    private val rectangleRect = RectF()
    private val priceRect = RectF()
    /**
     * Height of both the price box and the date box; the text baselines are derived from it.
     */
    private val rectHeight = asDpToPx(20)
    private val rectRound = asDpToPx(6)
    /**
     * Distance of the price box's left edge from the right edge, in raw pixels, while the
     * neighbouring sizes are converted from dp.
     */
    private val priceRectSpace = 100f
    private val priceRectRightSpace = asDpToPx(4)
    private val dateLeftStart = asDpToPx(34)
    private val dateRectWidth = asDpToPx(64)
    private val textLeftMargin = asDpToPx(2)
    /**
     * Index in kLineDataList of the item drawn at chart x 0; set by bindingData.
     */
    private var startPosition = 0
    private var length = 0
    private var showDate = ""
    /**
     * Fraction of the view height used for the date box when isDateLabelMid is false.
     */
    private var searchRectVerticalBias = 0.5f

    var showBySwitchAndIsFirstShow = true
    private var startX = 0f
    private var startY = 0f
    private var yCloseValue = 0f
    private var kLineDataList = ArrayList<KLineData>()
    private var isDateLabelMid = false
    private var kChartSetting : KChartSetting? = null
    /**
     * A copy owned by this view, recycled each time it is replaced.
     */
    var mLastMotion : MotionEvent? = null
    var onHighLightLineViewPositionChangeListener: ((pointX: Int) -> Unit)? = null
    var touchEvent : MotionEvent? = null
    private var highlightXIndex: Int = 0
    var onHighLightViewChange :IOnHighLightViewVisibleChange? =null

    companion object {
        private const val TAG = "HighLightLineView"
    }

    /**
     * Uses the system display density, not the view's context; for example, 20 at density 2.0
     * gives 40f.
     */
    private fun asDpToPx(value: Int) = value * Resources.getSystem().displayMetrics.density

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, isDateLabelMiddle: Boolean) : super(context) {
        isDateLabelMid = isDateLabelMiddle
        init()
    }

    private fun init() {
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = 1f
        textPaint.color = Color.parseColor("#2f2f2f")
        textPaint.textSize = asDpToPx(11).toFloat()
        textPaint.isAntiAlias = true
        rectPaint.color = Color.parseColor("#DEDEDE")
    }

    /**
     * Keeps only the newest displaySize items in view. For example, 300 items with displaySize 120
     * give startPosition 180 and length 120, while 50 items give startPosition 0 and length 50.
     */
    fun bindingData(data: ArrayList<KLineData>, combinedChart: CombinedChart, kChartSetting: KChartSetting) {
        kLineDataList = data
        var startIndex = data.size - kChartSetting.displaySize
        startIndex = if (startIndex < 0) 0 else startIndex
        startPosition = startIndex

        length = when (data.size >= kChartSetting.displaySize) {
            true -> kChartSetting.displaySize
            false -> data.size
        }

        this.kChartSetting = kChartSetting
        this.combinedChart = combinedChart
    }

    //長按時由這裡更新高亮線位置,否則把事件轉交給combinedChart
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector still sees the event, but no crosshair update can happen without a
        // chart or data.
        if (combinedChart == null) return gestureDetectorCompat.onTouchEvent(event)
        if (kLineDataList.isEmpty())
            return gestureDetectorCompat.onTouchEvent(event)
        // During a long press, DOWN and MOVE move the crosshair to the finger. Otherwise the saved
        // point is resolved again against the chart's current viewport, so the crosshair follows
        // bars that scroll under it.
        when (event.action) {
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_DOWN-> {
                if(isLongPressed){
                    copyMotionEventAndUpdateHighLightLineView(event,combinedChart)
                }
                else{
                    mLastMotion?.let {
                        updateHighLightLineView(it,combinedChart)
                    }
                }
            }
            // Ending the gesture leaves long-press mode, so the next touches go to the chart
            // again.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL->
                isLongPressed = false
        }
        // The chart gets the event only when no long press is active, so dragging the crosshair
        // does not also scroll the chart.
        if(! isLongPressed){
            combinedChart?.dispatchTouchEvent(event)
        }
        // Every event reaches the detector so that onLongPress can fire; onDown returning true
        // keeps the rest of the gesture coming here.
        return gestureDetectorCompat.onTouchEvent(event)
    }

    //依觸碰點更新高亮線,並保存一份MotionEvent供之後重新定位使用
    fun copyMotionEventAndUpdateHighLightLineView(event:MotionEvent,combinedChart: CombinedChart?){
        combinedChart?.let {
            val touchPoint = it.getEntryByTouchPoint(event.x, event.y)
            if (touchPoint == null)
                return
            // Assumes the candle data set is the first data set.
            val candleEntryList = (it.data.candleData.dataSets[0] as ICandleDataSet)

            // Last visible bar index, clamped to the last entry; for example, highestVisibleX
            // 119.6 with 100 entries gives index 99.
            val scaleHighestXIndex: Int = Math.floor(it.highestVisibleX.toDouble()).toInt()
            val lastData = candleEntryList.getEntryForIndex(minOf(scaleHighestXIndex, candleEntryList.entryCount - 1))?:return

            var tempMotionEvent = event
            //TouchPoint的X座標等於或大於最後一筆,就將最後一筆資料,用來生成MotionEvent
            if(touchPoint.x >= lastData.x){
                val pointForLastData = it.getPixelForValues(lastData.x, lastData.y, it.axisLeft.axisDependency)
                // A synthetic DOWN event with down time, event time and meta state all 0, placed
                // at the last visible bar's pixel position.
                tempMotionEvent = MotionEvent.obtain(
                        0L,
                        0L,
                        MotionEvent.ACTION_DOWN,
                        pointForLastData.x.toFloat(),
                        pointForLastData.y.toFloat(),
                        0
                )

            }
            //回收舊的MotionEvent,並保存更新後的點
            mLastMotion?.recycle()
            // The framework may reuse the event it passes to onTouchEvent, so an owned copy is
            // stored instead.
            mLastMotion = MotionEvent.obtain(tempMotionEvent)

            updateHighLightLineView(tempMotionEvent,combinedChart)
        }
    }

    /**
     * After a chart animation, the same screen point may lie over a different bar, so the saved
     * point is applied again.
     */
    fun onChartMoveAnimationEnd(){
        mLastMotion?.let {
            updateHighLightLineView(it,combinedChart)
        }
    }

    /**
     * Returns without any change when the crosshair is hidden, when no entry is under the point,
     * or when that entry lies outside the visible x range.
     */
    private fun updateHighLightLineView(event:MotionEvent,combinedChart: CombinedChart?){
        combinedChart?.let {
            //若高亮線沒有顯示,就不去更新他的位置
            //也不用呼叫callback,更新外面的View顯示內容
            if(isNeedToShow == false) return

            val touchPoint = it.getEntryByTouchPoint(event.x, event.y)
                    ?:return
            if(touchPoint.x < it.lowestVisibleX || touchPoint.x > it.highestVisibleX)
                return

            // Truncated chart x, relative to the displayed window; with startPosition 180, an x of
            // 12.0 reads kLineDataList[192].
            val actualIndex = touchPoint.x.toInt()

            // Crosshair coordinates are set first; the date text and the listener, which receives
            // the window-relative index, follow.
            performCustomHighlight(it,event)

            var target = kLineDataList[actualIndex + startPosition]
            setDateText(target.date ?: "")
            onHighLightLineViewPositionChangeListener?.invoke(actualIndex)
            invalidate()
        }
    }

    private fun filterXInRange(touchEntry: Entry, combinedChart: CombinedChart): Int {
        val candleEntryList = (combinedChart.data.candleData.dataSets[0] as ICandleDataSet)
        val scaleHighestXIndex: Int = Math.floor(combinedChart.highestVisibleX.toDouble()).toInt()
        val max = when {
            scaleHighestXIndex < candleEntryList.entryCount -> scaleHighestXIndex
            else -> candleEntryList.entryCount - 1
        }
        val correctionX = when {
            touchEntry.x < combinedChart.lowestVisibleX -> combinedChart.lowestVisibleX
            touchEntry.x > combinedChart.highestVisibleX -> scaleHighestXIndex
            else -> touchEntry.x
        }
        return 0
    }

    /**
     * Draws nothing while hidden, so hiding only needs an invalidate.
     */
    override fun onDraw(canvas: Canvas) {
        if (!isNeedToShow) return
        // Right edge taken from the view's x position plus its width.
        val lineWidth = x + width
        canvas.drawLine(startX, 0F, startX, bottom.toFloat(), linePaint)
        canvas.drawLine(x, startY, lineWidth - priceRectRightSpace, startY, linePaint)

        // Price box centred vertically on startY, rectHeight tall, ending priceRectRightSpace
        // short of the right edge.
        priceRect.set(lineWidth - priceRectSpace, startY - rectHeight / 2f, lineWidth - priceRectRightSpace, startY + rectHeight / 2f)
        canvas.drawRoundRect(priceRect, rectRound, rectRound, rectPaint)
        var closeString = formatYValue(yCloseValue)
        // The baseline is moved priceRectRightSpace below startY so the text sits near the box
        // centre.
        canvas.drawText(closeString, priceRect.left + textLeftMargin, startY + priceRectRightSpace, textPaint)

        if (showDate != "") {
            // Date box starts 34dp left of the vertical line and is clamped at 0. At density 2 and
            // startX 50, 50 - 68 is negative, so the 128px box runs from 0.
            var startX = startX - dateLeftStart
            startX = if (startX < 0) 0f else startX
            val endX = startX + dateRectWidth
            val textStartX = startX + textLeftMargin
            // The box reaches 7/10 of rectHeight above the text baseline and 3/10 below it, so the
            // text sits inside.
            rectangleRect.set(startX, getTextPosition(isDateLabelMid) - rectHeight * 7f / 10, endX, getTextPosition(isDateLabelMid) + rectHeight * 3f / 10)
            canvas.drawRoundRect(rectangleRect, rectRound, rectRound, rectPaint)
            canvas.drawText(showDate, textStartX, getTextPosition(isDateLabelMid), textPaint)
        }
    }

    fun setDateTextIsMiddle(isMid: Boolean) {
        isDateLabelMid = isMid
    }

    /**
     * Sets the vertical line, the horizontal line and the value shown in the price box in one
     * call.
     */
    fun changePosition(x: Float, y: Float, close: Float) {
        startX = x
        startY = y
        yCloseValue = close
        invalidate()
    }

    /**
     * Strings of eight or more characters become 4/2/2 groups joined by slashes, taken from the
     * first eight characters; six characters become 4/2. Any other length keeps the previous
     * showDate.
     */
    fun changePosition(x: Float, date: String) {
        startX = x
        invalidate()
        if (date.length >= 8) showDate = String.format("%s/%s/%s", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8))
        else if (date.length == 6) showDate = String.format("%s/%s", date.substring(0, 4), date.substring(4, 6))
    }

    /**
     * Without the year, characters 4 to 8 are shown after two leading spaces; a string shorter
     * than eight characters throws StringIndexOutOfBoundsException from substring.
     */
    fun changePosition(x: Float, date: String, needYear: Boolean) {
        if (needYear) changePosition(x, date)
        else {
            startX = x
            invalidate()
            showDate = String.format("  %s/%s", date.substring(4, 6), date.substring(6, 8))
        }
    }

    /**
     * Same formatting rules as changePosition(x, date); other lengths keep the previous showDate.
     */
    private fun setDateText(date: String) {
        if (date.length >= 8) showDate = String.format("%s/%s/%s", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8))
        else if (date.length == 6) showDate = String.format("%s/%s", date.substring(0, 4), date.substring(4, 6))
    }

    /**
     * Read by getTextPosition when the date box is not centred.
     */
    fun setRectVerticalBias(bias: Float) {
        searchRectVerticalBias = bias
    }

    /**
     * Turns a touch into the nearest bar on the right axis and moves the crosshair to that bar's
     * close price.
     */
    private fun performCustomHighlight(mainChart: CombinedChart,e: MotionEvent){
        touchEvent =e
        val touchY = e.y
        val touchX = e.x

        val valsByTouchPoint = mainChart.getValuesByTouchPoint(touchX, touchY, YAxis.AxisDependency.RIGHT)
        //highlightXIndex ,取四捨五入
        val temp = highlightXIndex
        // Rounds to the nearest bar; for example, 41.6 becomes 42.
        highlightXIndex = valsByTouchPoint.x.roundToInt()


        val mainData = mainChart.data
        // Clamped to the last x value; below the first x value it returns, keeping the rounded
        // index but leaving the crosshair where it was.
        if (highlightXIndex > mainData.xMax) {
            highlightXIndex = mainData.xMax.toInt()
        }
        if (highlightXIndex < mainData.xMin) {
            return
        }

        val touchPoint = mainChart.getEntryByTouchPoint(e.x, e.y)
        // A point left of the visible range restores the previous index and leaves the crosshair
        // unchanged.
        if(mainChart.lowestVisibleX > touchPoint.x){
            highlightXIndex = temp
            return
        }


        val candleDataSet: ICandleDataSet =
                mainChart.candleData.dataSets[0] as ICandleDataSet
        // Takes the entry closest to highlightXIndex.
        val pureCandlEntry = candleDataSet.getEntryForXValue(highlightXIndex.toFloat(), 0f)
        val candlEntryPixels = mainChart.getPixelForValues(
                pureCandlEntry.x,
                pureCandlEntry.close,
                YAxis.AxisDependency.RIGHT
        )
        // Only the x coordinate is converted to pixels; point[0] becomes the bar's centre on
        // screen.
        val point = floatArrayOf(highlightXIndex.toFloat(), 0f)
        mainChart.getTransformer(YAxis.AxisDependency.RIGHT)
                .pointValuesToPixel(point)

        changePosition(point[0], candlEntryPixels.y.toFloat(), pureCandlEntry.close)
    }

    /**
     * The centre line is height/2 or height times the bias, moved up by half a box. For example,
     * height 400, bias 0.5 and rectHeight 40 give 180.
     */
    private fun getTextPosition(isMid: Boolean): Float {
        val posY = if (isMid) height / 2 + 0f else height * searchRectVerticalBias
        return posY - rectHeight / 2
    }

    /**
     * Values of 10000 or more become rounded integers, such as 12345.6 to "12346"; smaller ones
     * keep one decimal, such as 23.46 to "23.5", using the default locale's separator.
     */
    private fun formatYValue(yValue: Float): String =
    when {
        ( yValue >= 10000 ) -> yValue.roundToInt().toString()
        else -> String.format("%.1f",yValue)
    }

    /**
     * Hiding only clears the flag. Showing again reuses mLastMotion, while the first show moves
     * the crosshair to the last visible bar with a synthetic DOWN followed by CANCEL.
     */
    fun changeDisplay(isDisplay:Boolean){
        if(!isDisplay){
            isNeedToShow = false
            invalidate()
            return
        }
        isNeedToShow = true

        //還沒取到資料前被強制顯示時,combinedChart可能尚未綁定或沒有資料,所以要做防呆
        if (combinedChart == null) return
        if (combinedChart?.data == null || combinedChart?.data?.dataSetCount == 0) return

        if(showBySwitchAndIsFirstShow==false){
            mLastMotion?.let {
                updateHighLightLineView(it,combinedChart)
            }
            return
        }
        showBySwitchAndIsFirstShow = false //完成初次顯示後,一定要歸false

        //以畫面上最後一根K棒的位置生成MotionEvent,讓高亮線移到該處
        val candleEntryList = (combinedChart!!.data.candleData.dataSets[0] as ICandleDataSet)
        val scaleHighestXIndex: Int = Math.floor(combinedChart!!.highestVisibleX.toDouble()).toInt()
        // Same clamp as in copyMotionEventAndUpdateHighLightLineView, so the index never passes
        // the last entry.
        val max = when {
            scaleHighestXIndex < candleEntryList.entryCount -> scaleHighestXIndex
            else -> candleEntryList.entryCount - 1
        }

        val lastCandleData = candleEntryList.getEntryForIndex(max)
        val pointForLastData = combinedChart!!.getPixelForValues(lastCandleData.x, lastCandleData.y, combinedChart!!.axisLeft.axisDependency)
        val temp = MotionEvent.obtain(
                0L,
                0L,
                MotionEvent.ACTION_DOWN,
                pointForLastData.x.toFloat(),
                pointForLastData.y.toFloat(),
                0
        )
        // Must be set before dispatching, so that onTouchEvent takes the long-press branch and
        // positions the crosshair instead of forwarding to the chart.
        isLongPressed = true
        dispatchTouchEvent(temp)
        // copyMotionEventAndUpdateHighLightLineView has just stored its own copy; that copy is
        // recycled and the synthetic event is kept instead.
        mLastMotion?.recycle()
        mLastMotion = temp
        val cancelEvent = MotionEvent.obtain(
                        0L,
                        0L,
                        MotionEvent.ACTION_CANCEL,
                        mLastMotion!!.x,
                        mLastMotion!!.y,
                        0
                )
        // CANCEL sets isLongPressed back to false; with the flag cleared, the event is also
        // forwarded to the chart.
        dispatchTouchEvent(cancelEvent)
        cancelEvent.recycle()
    }

    /**
     * Runs the same synthetic DOWN and CANCEL against the last visible bar as the first show in
     * changeDisplay, without the visibility and data checks. The result is true on every return.
     */
    fun canGetLastDataMotion(combinedChart: CombinedChart):Boolean{
        val candleEntryList = (combinedChart.data.candleData.dataSets[0] as ICandleDataSet)
        val scaleHighestXIndex: Int = Math.floor(combinedChart.highestVisibleX.toDouble()).toInt()
        val max = when {
            scaleHighestXIndex < candleEntryList.entryCount -> scaleHighestXIndex
            else -> candleEntryList.entryCount - 1
        }

        val lastCandleData = candleEntryList.getEntryForIndex(max)
        val pointForLastData = combinedChart.getPixelForValues(lastCandleData.x, lastCandleData.y, combinedChart.axisLeft.axisDependency)
        val temp = MotionEvent.obtain(
                0L,
                0L,
                MotionEvent.ACTION_DOWN,
                pointForLastData.x.toFloat(),
                pointForLastData.y.toFloat(),
                0
        )
        isLongPressed = true
        dispatchTouchEvent(temp)
        dispatchTouchEvent(
                MotionEvent.obtain(
                        0L,
                        0L,
                        MotionEvent.ACTION_CANCEL,
                        temp.x,
                        temp.y,
                        0
                )
        )

        return true
    }

    /**
     * This property initializer runs before any secondary constructor body, so the detector exists
     * before init() and the first touch.
     */
    private val gestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent?): Boolean {
            Log.i(TAG, "onDown")
            return true
        }

        // Marks the first show as done, so a later changeDisplay(true) reuses the pressed point
        // instead of jumping to the last bar.
        override fun onLongPress(e: MotionEvent) {
            Log.i(TAG, "onLongPress")
            isLongPressed = true
            isNeedToShow = true
            showBySwitchAndIsFirstShow = false
            onHighLightViewChange?.onVisibleChange(true)

            copyMotionEventAndUpdateHighLightLineView(e,combinedChart)

        }

    })

    /**
     * Implemented by callers that need to know when a long press makes the crosshair visible.
     */
    interface IOnHighLightViewVisibleChange {
        fun onVisibleChange(isVisible:Boolean)
    }
}
