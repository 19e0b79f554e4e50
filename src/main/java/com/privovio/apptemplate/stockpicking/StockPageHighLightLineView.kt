/*
 * Draws a crosshair over a CombinedChart of candles: a vertical line at the highlighted candle, a
 * horizontal line at its close with a price box on the right, and a date box beside the vertical
 * line. A long press, or changeDisplay(true), turns the crosshair on. While the press lasts, each
 * down or move event is snapped to a visible candle, stored in mLastMotion and passed through
 * performCustomHighlight, which sets startX, startY and yCloseValue for onDraw. Without a long
 * press, touches go on to the chart, and the stored motion is re-applied so the crosshair follows
 * whatever candle sits under that point. Highlighting needs bindingData to have supplied the chart
 * and list first.
 */
package com.privovio.apptemplate.stockpicking

import android.annotation.SuppressLint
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
import com.privovio.apptemplate.stockpicking.kchart.KChartSetting
import com.privovio.model.dayk.PoolingKLineData
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.utils.MPPointD
import kotlin.math.max
import kotlin.math.roundToInt

class StockPageHighLightLineView : View {
    /**
     * Receives the highlighted entry's x value as an Int; adding startPosition gives its index in
     * the bound list, as updateHighLightLineView does for the date.
     */
    var onHighLightLineViewPositionChangeListener: ((index: Int) -> Unit)? = null
    /**
     * In this class it is only told true, from onLongPress.
     */
    var onHighLightViewChange: IOnHighLightViewVisibleChange? = null
    /**
     * Last event passed to performCustomHighlight, which may be a synthetic event built at the
     * last visible candle.
     */
    var touchEvent: MotionEvent? = null
    private val linePaint = Paint()
    private val textPaint = Paint()
    private val rectPaint = Paint()
    /**
     * Crosshair point in view pixels and the close shown in the price box, set by changePosition
     * and read by onDraw.
     */
    private var startX = 0f
    private var startY = 0f
    private var yCloseValue = 0f

    private val rectangleRect = RectF()
    private val priceRect = RectF()
    private val rectHeight = asDpToPx(20)
    private val rectRound = asDpToPx(6)
    /**
     * Width of the price box in raw pixels, not converted by asDpToPx like the neighbouring sizes.
     */
    private val priceRectSpace = 100f
    private val priceRectRightSpace = asDpToPx(4)

    /**
     * The date box starts this far left of the vertical line, clamped at 0, and is dateRectWidth
     * wide.
     */
    private val dateLeftStart = asDpToPx(34)
    private val dateRectWidth = asDpToPx(64)
    private val textLeftMargin = asDpToPx(2)
    /**
     * Formatted date for the date box, which is drawn only while this is non-empty.
     */
    private var showDate = ""

    private var combinedChart: CombinedChart? = null
    /**
     * Bound candle list; entry x values are offsets from startPosition into it.
     */
    private var kLineDataList = mutableListOf<PoolingKLineData>()
    private var length = 0
    /**
     * Touch point of the current highlight, re-applied after scrolling, animation or re-showing;
     * recycled here when replaced.
     */
    var mLastMotion: MotionEvent? = null
    private var kChartSetting: KChartSetting? = null
    private var startPosition = 0
    /**
     * True from onLongPress until UP or CANCEL; while true, touches move the crosshair and are not
     * passed to the chart.
     */
    private var isLongPressed = false
    private var lastMotionEvent: MotionEvent? = null
    private var isDateLabelMid = false
    /**
     * Last accepted x index, restored when a touch lands left of the visible range.
     */
    private var highlightXIndex: Int = 0
    var isNeedToShow = false
    /**
     * Stays true until the crosshair is first shown; changeDisplay then places it on the last
     * visible candle instead of replaying mLastMotion.
     */
    var showBySwitchAndIsFirstShow = true

    /**
     * onDown returns true, and onTouchEvent returns the detector's result, so this view keeps
     * receiving the gesture and a long press can be detected.
     */
    private val gestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent?): Boolean {
            Log.i(TAG, "onDown")
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            Log.i(TAG, "onLongPress")
            isLongPressed = true
            isNeedToShow = true
            showBySwitchAndIsFirstShow = false
            onHighLightViewChange?.onVisibleChange(true)
            copyMotionEventAndUpdateHighLightLineView(e)
        }
    })

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * True centres the date box vertically; otherwise its height follows searchRectVerticalBias.
     */
    constructor(context: Context, isDateLabelMiddle: Boolean) : super(context) {
        isDateLabelMid = isDateLabelMiddle
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun setDateTextIsMiddle(isMid: Boolean) {
        this.isDateLabelMid = isMid
    }

    /**
     * Uses the system display density, not the context's resources.
     */
    private fun asDpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    private fun init() {
        linePaint.apply {
            color = Color.WHITE
            strokeWidth = 1f
        }
        textPaint.apply {
            color = Color.parseColor("#2f2f2f")
            textSize = asDpToPx(11)
            isAntiAlias = true
        }
        rectPaint.apply {
            color = Color.parseColor("#DEDEDE")
        }
    }

    fun bindingData(data: List<PoolingKLineData>, combinedChart: CombinedChart, kChartSetting: KChartSetting) {
        kLineDataList = data.toMutableList()
        val kLineDataList = kLineDataList.size

        // Example: 300 candles with displaySize 100 give startPosition 200, so entry x 5 maps to
        // list index 205; 60 candles clamp it to 0.
        startPosition = kLineDataList - kChartSetting.displaySize
        if (startPosition < 0) {
            startPosition = 0
        }

        length = if (kLineDataList >= kChartSetting.displaySize) {
            kChartSetting.displaySize
        } else {
            kLineDataList
        }

        this.kChartSetting = kChartSetting
        this.combinedChart = combinedChart
    }

    /**
     * Replays through onTouchEvent; its identity check keeps the replayed copy from being recycled
     * while in use.
     */
    fun update() {
        lastMotionEvent?.also {
            onTouchEvent(it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A copy is kept so update() can replay the latest touch.
        if (event !== lastMotionEvent) {
            lastMotionEvent?.recycle()
            lastMotionEvent = MotionEvent.obtain(event)
        }
        // Without a chart or data only the gesture detector sees the event, so a long press still
        // sets the flags.
        if (combinedChart == null || kLineDataList.isEmpty()) {
            return gestureDetectorCompat.onTouchEvent(event)
        }

        // During a long press the crosshair follows the finger; otherwise the stored point is
        // re-applied before the chart handles the event.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (isLongPressed) {
                    copyMotionEventAndUpdateHighLightLineView(event)
                } else {
                    mLastMotion?.let { updateHighLightLineView(it) }
                }
            }
            // Ending the gesture ends the long press; the crosshair stays where it is and later
            // touches reach the chart.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isLongPressed = false
            }
            else -> {}
        }

        if (!isLongPressed) {
            combinedChart?.dispatchTouchEvent(event)
        }
        return gestureDetectorCompat.onTouchEvent(event)
    }

    /**
     * A touch at or right of the last visible candle is swapped for a synthetic ACTION_DOWN at
     * that candle's pixel; a copy then becomes mLastMotion and drives updateHighLightLineView.
     */
    internal fun copyMotionEventAndUpdateHighLightLineView(event: MotionEvent) {
        combinedChart?.run {
            val highlight = getEntryByTouchPoint(event.x, event.y)

            if (highlight != null) {
                var event = event
                val d: ICandleDataSet? = combinedChart?.data?.candleData?.dataSets?.get(0)
                val maxIndex = d?.entryCount ?: 0
                // Last visible index is floor(highestVisibleX) capped at entryCount - 1; e.g. 99.6
                // with 80 entries gives 79.
                val xVal = Math.floor(highestVisibleX.toDouble()).toInt()
                val finalIndex = if (xVal >= maxIndex) maxIndex - 1 else xVal
                val entry = d?.getEntryForIndex(finalIndex)
                if (entry != null) {
                    if(highlight.x >= entry.x) {
                        // 末端了，使用最後一個可見 entry 替換位置
                        val pts = combinedChart!!.getPixelForValues(entry.x, entry.y, combinedChart?.axisLeft?.axisDependency)
                        // If the pixel lookup gives null, the whole call returns without updating.
                        event = MotionEvent.obtain(
                            0,
                            0,
                            MotionEvent.ACTION_DOWN,
                            pts?.x?.toFloat() ?: return,
                            pts.y.toFloat(),
                            0
                        ) ?: return
                    }
                    // A copy is kept because the sender may recycle the incoming event after
                    // dispatch.
                    mLastMotion?.recycle()
                    val temp = MotionEvent.obtain(event)
                    if (temp != null) {
                        mLastMotion = temp
                        updateHighLightLineView(event)
                    }
                }
            }
        }
    }

    /**
     * Re-applies the stored point once the chart stops moving, so the crosshair jumps to the
     * candle now under it.
     */
    fun onChartMoveAnimationEnd() {
        mLastMotion?.let { updateHighLightLineView(it) }
    }

    /**
     * Positions the lines, sets the date from kLineDataList at entry x plus startPosition,
     * notifies the listener with entry x and redraws.
     */
    private fun updateHighLightLineView(event: MotionEvent) {
        if (!isNeedToShow) {
            return
        }

        val index = combinedChart?.getEntryByTouchPoint(event.x, event.y) ?: return
        if (index.x < combinedChart?.lowestVisibleX!!) return
        if (index.x > combinedChart?.highestVisibleX!!) return

        performCustomHighlight(combinedChart!!, event)

        val i = index.x.toInt()
        val startPosition = i + startPosition
        val date = kLineDataList[startPosition].date ?: ""

        setDateText(date)

        onHighLightLineViewPositionChangeListener?.invoke(i)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 如果不能顯示就直接 return 不畫圖
        if (!isNeedToShow) {
            return
        }
        // Right edge for the horizontal line and price box: the view's x property plus its width.
        val x2 = x + width
        canvas.apply {
            drawLine(startX, 0f, startX, bottom.toFloat(), linePaint) //垂直
            drawLine(x, startY, x2 - priceRectRightSpace, startY, linePaint) //水平
            // The price box is rectHeight tall, centred on the horizontal line, and ends
            // priceRectRightSpace short of the right edge.
            priceRect.set(x2 - priceRectSpace, startY - rectHeight / 2, x2 - priceRectRightSpace, startY + rectHeight / 2)
            drawRoundRect(priceRect, rectRound, rectRound, rectPaint)
            drawText(formatYValue(yCloseValue), priceRect.left + textLeftMargin, startY + priceRectRightSpace, textPaint)
            if (showDate != "") {
                val startLeft = max(startX - dateLeftStart, 0f)
                val endRight = startLeft + dateRectWidth
                val textStart = startLeft + textLeftMargin
                // The box reaches 70% of rectHeight above the text baseline and 30% below it, so
                // the text sits inside.
                rectangleRect.set(startLeft, getTextPosition(isDateLabelMid) - (rectHeight * 7 / 10), endRight, getTextPosition(isDateLabelMid) + (rectHeight * 3 / 10))
                drawRoundRect(rectangleRect, rectRound, rectRound, rectPaint)
                drawText(showDate, textStart, getTextPosition(isDateLabelMid), textPaint)
            }
        }
    }

    fun changePosition(x: Float, y: Float, close: Float) {
        startX = x
        startY = y
        this.yCloseValue = close
        invalidate()
    }

    /**
     * Moves only the vertical line: 8 or more chars ABCDEFGH become ABCD/EF/GH, exactly 6 chars
     * ABCDEF become ABCD/EF, any other length keeps the previous date.
     */
    fun changePosition(x: Float, date: String) {
        this.startX = x
        invalidate()
        if (date.length >= 8) {
            showDate = String.format("%s/%s/%s", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8))
        } else if (date.length == 6) {
            showDate = String.format("%s/%s", date.substring(0, 4), date.substring(4, 6))
        }
    }

    /**
     * needYear 為 false 時只顯示月/日
     */
    fun changePosition(x: Float, date: String, needYear: Boolean) {
        if (needYear) {
            changePosition(x, date)
        } else {
            startX = x
            invalidate()
            // Takes characters 4 to 8, so the string needs at least 8 characters.
            showDate = String.format("  %s/%s", date.substring(4, 6), date.substring(6, 8))
        }
    }

    /**
     * Same formatting as changePosition(x, date) without moving the line; a 7-character string
     * leaves showDate unchanged.
     */
    fun setDateText(date: String) {
        if (date.length >= 8) {
            showDate = String.format("%s/%s/%s", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8))
        } else if (date.length == 6) {
            showDate = String.format("%s/%s", date.substring(0, 4), date.substring(4, 6))
        }
    }

    /**
     * Fraction of the view height for the date box when not centred; 0.5 matches the centred
     * position up to integer rounding.
     */
    private var searchRectVerticalBias = 0.5f
    fun setRectVerticalBias(bias: Float) {
        searchRectVerticalBias = bias
    }

    /**
     * Rounds the touch to a whole x value on the right axis and places the crosshair at that
     * candle's x and close price.
     */
    private fun performCustomHighlight(mainChart: CombinedChart, e: MotionEvent) {
        touchEvent = e
        var trans = mainChart.getValuesByTouchPoint(e.x, e.y, YAxis.AxisDependency.RIGHT)

        var index2 = highlightXIndex
        // E.g. value x 41.6 gives 42; 130.2 with xMax 120 is clamped to 120.
        val x = Math.round(trans.x).toInt()
        highlightXIndex = x
        if (highlightXIndex.toFloat() > mainChart.data.xMax) {
            highlightXIndex = mainChart.data.xMax.toInt()
        }
        // Here the method returns with highlightXIndex already changed but no redraw.
        if (highlightXIndex.toFloat() < mainChart.data.xMin) {
            return
        }

        // 取得觸摸點對應的 entry
        val xVal = mainChart.getEntryByTouchPoint(e.x, e.y)

        if (mainChart.lowestVisibleX > xVal.x) {
            highlightXIndex = index2
            return
        }

        val high = mainChart.candleData.dataSets[0] as ICandleDataSet
        // The candle closest to the index is used; its close, not the touch y, sets the horizontal
        // line and price.
        val e3 = high.getEntryForXValue(highlightXIndex.toFloat(), 0f)
        val pointValue = mainChart.getPixelForValues(e3.x, e3.close, YAxis.AxisDependency.RIGHT)
        val point = floatArrayOf(highlightXIndex.toFloat(), 0f)
        // The vertical line uses the pixel of highlightXIndex itself, converted in place, while
        // the horizontal line uses the close's pixel y.
        mainChart.getTransformer(YAxis.AxisDependency.RIGHT).pointValuesToPixel(point)
        changePosition(point[0], pointValue.y.toFloat(), e3.close)
    }

    /**
     * Date baseline: integer half height, or height times searchRectVerticalBias, minus half
     * rectHeight; height 301 and rectHeight 60 give 120 centred and 120.5 at bias 0.5.
     */
    private fun getTextPosition(isMid: Boolean) : Float {
        return if(isMid) {
            (height / 2 + 0 - rectHeight / 2).toFloat()
        } else {
            (height * searchRectVerticalBias - rectHeight / 2)
        }
    }

    // 大於等於 10000 時取整數，否則顯示小數後一位
    private fun formatYValue(yValue: Float): String {
        // 12345.6 shows as 12346 and 98.76 as 98.8; %.1f follows the default locale's decimal
        // separator.
        return if (yValue >= 10000) {
            yValue.roundToInt().toString()
        } else {
            "%.1f".format(yValue)
        }
    }

    /**
     * Hiding keeps mLastMotion; showing again replays it, while the first show simulates a press
     * at the last visible candle.
     */
    fun changeDisplay(isDisplay: Boolean) {
        if (!isDisplay) {
            isNeedToShow = false
            invalidate()
            return
        }

        isNeedToShow = true
        combinedChart?.apply {
            if (data.dataSetCount == 0) return

            if (!showBySwitchAndIsFirstShow) {
                mLastMotion?.let { updateHighLightLineView(it) }
                return
            }
            showBySwitchAndIsFirstShow = false

            // 以第一個 DataSet 最後一個可見的 entry 當作顯示點位
            val d: ICandleDataSet = data.candleData.dataSets[0]
            val maxIndex = d.entryCount
            val xVal = Math.floor(highestVisibleX.toDouble()).toInt()
            val finalIndex = if (xVal >= maxIndex) maxIndex - 1 else xVal
            val entry = d.getEntryForIndex(finalIndex)
            if (entry != null) {
                val pts: MPPointD =
                    getPixelForValues(entry.x, entry.y, axisLeft.axisDependency)
                val motionPF = MotionEvent.obtain(
                    0,
                    0,
                    MotionEvent.ACTION_DOWN,
                    pts.x.toFloat(),
                    pts.y.toFloat(),
                    0
                )

                // Set first so onTouchEvent routes the synthetic down through
                // copyMotionEventAndUpdateHighLightLineView.
                isLongPressed = true
                this@StockPageHighLightLineView.dispatchTouchEvent(motionPF)
                // The copy stored during dispatch is replaced by motionPF itself.
                mLastMotion?.recycle()
                mLastMotion = motionPF
                // The cancel clears isLongPressed, so this cancel and later touches also reach the
                // chart.
                val motionUp = MotionEvent.obtain(
                    0, 0, MotionEvent.ACTION_CANCEL, motionPF.x, motionPF.y, 0
                )
                this@StockPageHighLightLineView.dispatchTouchEvent(motionUp)
                motionUp.recycle()
            }
        }
    }

    companion object {
        private const val TAG = "HighLightLineView"
    }

    /**
     * Implemented by the host to learn when a long press shows the crosshair.
     */
    interface IOnHighLightViewVisibleChange {
        fun onVisibleChange(isVisible: Boolean)
    }
}
