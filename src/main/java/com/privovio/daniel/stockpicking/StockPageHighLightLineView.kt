/*
 * Draws a crosshair over a CombinedChart of candles: a vertical line at a candle, a horizontal
 * line at its close price, a rounded price tag at the right edge and a date tag. The view receives
 * touches first. A long press, detected by the gesture detector, switches it into a mode where
 * DOWN and MOVE events snap the line to the candle under the finger instead of reaching the chart;
 * UP or CANCEL ends that mode. Outside that mode every event is forwarded to the chart and the
 * last snapped touch is re-applied, so the line keeps tracking its candle while the chart scrolls.
 * bindingData must be called first to supply the chart and the price list, and onDraw only paints
 * the positions that performCustomHighlight caches in fields.
 */
package com.privovio.daniel.stockpicking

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
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.stockpicking.kchart.KChartSetting
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import kotlin.math.roundToInt

/**
 * show highlight line object with interact method
 */
class StockPageHighLightLineView : View {

    companion object {
        private const val TAG = "HighLightLineView"
    }

    /**
     * Supplies the candle data and the transforms between touch pixels, chart values and entries;
     * null until bindingData.
     */
    private var combinedChart: CombinedChart? = null
    /**
     * Last event handed to performCustomHighlight, stored as the same object rather than a copy.
     */
    var touchEvent: MotionEvent? = null
    /**
     * Copy of the touch position the line last snapped to, obtained and recycled by this view, and
     * replayed when the chart scrolls or the line is shown again.
     */
    var mLastMotion: MotionEvent? = null
    /**
     * Chart x of the highlighted candle, rounded from the touch; restored to its previous value
     * when the touched entry lies left of the visible range.
     */
    private var highlightXIndex = 0
    private val linePaint = Paint()
    private val textPaint = Paint()
    private val rectPaint = Paint()
    private val rectangleRect = RectF()
    private val priceRect = RectF()
    private val rectHeight = asDpToPx(20)
    private val rectRound = asDpToPx(6)
    /**
     * Width of the price tag in raw pixels, unlike the dp-converted sizes around it.
     */
    private val priceRectSpace = 100f
    /**
     * Also used as the baseline offset of the price text below startY.
     */
    private val priceRectRightSpace = asDpToPx(4)
    private val dateLeftStart = asDpToPx(34)
    private val dateRectWidth = asDpToPx(64)
    private val textLeftMargin = asDpToPx(2)
    /**
     * startX and startY are the crosshair's pixel coordinates; only the changePosition overloads
     * set them.
     */
    private var startX = 0f
    private var startY = 0f
    private var yCloseValue = 0f
    private var showDate = ""
    /**
     * Fraction of the view height at which the date tag sits when it is not centred.
     */
    private var searchRectVerticalBias = 0.5f
    /**
     * Gates both drawing and updateHighLightLineView; set by a long press or by changeDisplay.
     */
    var isNeedToShow = false
    private var startPosition = 0
    private var length = 0
    // to control disappear depend on switch status and just switch into this page or not
    var showBySwitchAndIsFirstShow = true
    /**
     * Entry startPosition plus the chart x supplies the date shown in the tag.
     */
    private var kLineDataList = mutableListOf<PoolingKLineData>()
    private var kChartSetting: KChartSetting? = null
    /**
     * Receives the chart x of each snapped candle, not the index into the price list.
     */
    var onHighLightLineViewPositionChangeListener: ((Int) -> Unit)? = null

    /**
     * when true, touches move the highlight line instead of being passed to the chart
     */
    private var isLongPressed = false
    /**
     * Copy of the most recent event seen by onTouchEvent, replayed by update().
     */
    private var lastMotionEvent: MotionEvent? = null

    /**
     * Uses the system display density, so 20 dp at density 2 becomes 40f.
     */
    private fun asDpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density)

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

    constructor(context: Context, isDateLabelMiddle: Boolean) : super(context) {
        this.isDateLabelMid = isDateLabelMiddle
        init()
    }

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

    /**
     * onDown returns true so the detector keeps following the gesture; otherwise onLongPress could
     * not fire.
     */
    private val gestureDetectorCompat = GestureDetectorCompat(
        context,
        object : GestureDetector.SimpleOnGestureListener() {

            override fun onDown(e: MotionEvent): Boolean {
                Log.i(TAG, "onDown")
                return true
            }

            // Enters snapping mode, makes the line visible and marks the first show as done, so a
            // later changeDisplay restores this candle instead of jumping to the last visible one.
            override fun onLongPress(e: MotionEvent) {
                Log.i(TAG, "onLongPress")
                isLongPressed = true
                isNeedToShow = true
                showBySwitchAndIsFirstShow = false
                onHighLightViewChange?.onVisibleChange(true)
                copyMotionEventAndUpdateHighLightLineView(e)
            }
        }
    )
    /**
     * notify whether it should show or not
     */
    var onHighLightViewChange: IOnHighLightViewVisibleChange? = null

    fun bindingData(
        data: List<PoolingKLineData>,
        combinedChart: CombinedChart,
        KChartSetting: KChartSetting
    ) {
        kLineDataList = data.toMutableList()
        val chartDataSize: Int = kLineDataList.size
        // Example: 300 entries with a display size of 120 give startPosition 180 and length 120;
        // 50 entries give 0 and 50.
        startPosition = (chartDataSize - KChartSetting.displaySize)
        if (startPosition < 0) startPosition = 0
        length =
            if (chartDataSize >= KChartSetting.displaySize) KChartSetting.displaySize else chartDataSize
        this.kChartSetting = KChartSetting
        this.combinedChart = combinedChart
    }

    /**
     * Replays the stored copy through onTouchEvent; the identity check there keeps it from being
     * copied again.
     */
    fun update() {
        lastMotionEvent?.let {
            onTouchEvent(it)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A replayed event is the stored copy itself; recycling it before copying would destroy
        // the event being handled.
        if (event !== lastMotionEvent) {
            lastMotionEvent?.recycle()
            lastMotionEvent = MotionEvent.obtain(event)
        }

        // Without a chart or data, a long press can still set the flags, but nothing is snapped or
        // forwarded.
        if (combinedChart == null || kLineDataList.size == 0) {
            return gestureDetectorCompat.onTouchEvent(event)
        }
        when (event.action) {
            // During a long press DOWN and MOVE snap the line to the finger; otherwise the last
            // snapped motion is re-applied so the line follows its candle as the chart moves.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> if (isLongPressed) {
                copyMotionEventAndUpdateHighLightLineView(event)
            } else {
                mLastMotion?.let { updateHighLightLineView(it) }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> isLongPressed = false
        }
        // 主圖表長按或移動不予處理，其他不變
        if (!isLongPressed) {
            combinedChart?.dispatchTouchEvent(event)
        }
        // Because onDown returns true, the view claims every gesture from its DOWN on.
        return gestureDetectorCompat.onTouchEvent(event)
    }

    /**
     * 將長按等事件，移動到 k 線上吸附
     * @param event Long-Press Event
     */
    private fun copyMotionEventAndUpdateHighLightLineView(event: MotionEvent) {
        // Stays the real touch unless the touch is at or right of the last visible candle.
        var upEvent = event
        // motionEvent balance magnetic effect
        val candleEntry =
            combinedChart?.getEntryByTouchPoint(event.x, event.y) ?: return

            val candleDataSet: ICandleDataSet? =
                combinedChart?.data?.candleData?.dataSets?.get(0) as? ICandleDataSet
            // Example: highestVisibleX 119.6 floors to 119; with only 100 entries the index is
            // clamped to 99.
            var xIndex = Math.floor(combinedChart!!.highestVisibleX.toDouble()).toInt()
            val entryCount: Int = candleDataSet?.entryCount ?: 0
            if (xIndex >= entryCount) {
                xIndex = entryCount - 1
            }
            val entry = candleDataSet?.getEntryForIndex(xIndex) ?: return
            // Touching at or beyond that candle pins the line to it through a synthetic DOWN at
            // its pixel position.
            if (candleEntry.x >= entry.x) {
                val pixel =
                    combinedChart!!.getPixelForValues(entry.x, entry.y, combinedChart?.axisLeft?.axisDependency) ?: return
                upEvent = MotionEvent.obtain(
                    0,
                    0,
                    MotionEvent.ACTION_DOWN,
                    pixel.x.toFloat(),
                    pixel.y.toFloat(),
                    0) ?: return
            }

        // The previous copy is recycled before a new one is stored, so only one saved copy is
        // held.
        mLastMotion?.recycle()
        mLastMotion = MotionEvent.obtain(upEvent) ?: return
        updateHighLightLineView(upEvent)
    }

    /**
     * 當 k 線圖停止滑動，更新線上的資訊
     * 如果線不在螢幕內，則不予同步
     */
    fun onChartMoveAnimationEnd() {
        // Nothing to resync until a touch has snapped the line at least once.
        if (mLastMotion == null) return
        updateHighLightLineView(mLastMotion!!)
    }

    /**
     * 更新線的資訊
     * @param event 長按等事件
     */
    private fun updateHighLightLineView(event: MotionEvent) {
        if (!isNeedToShow) {
            return
        }

        val candleEntry =
            combinedChart?.getEntryByTouchPoint(event.x, event.y) ?: return

        // Entries outside the visible range leave the line and the date tag where they were.
        if (candleEntry.x < combinedChart!!.lowestVisibleX || candleEntry.x > combinedChart!!.highestVisibleX){
            // over bound, return
            return
        }

        performCustomHighlight(combinedChart!!, event)
        // The chart x is an offset into the displayed window: x 5 with startPosition 180 reads
        // list item 185.
        val index = candleEntry.x.toInt()
        val kLineData =
            kLineDataList.elementAt(startPosition + index)
        // A null date becomes an empty string, which setDateText ignores, keeping the previous
        // label.
        setDateText(kLineData.date ?: "")
        onHighLightLineViewPositionChangeListener?.invoke(index)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!isNeedToShow) {
            return
        }
        val width = this.width.toFloat()
        // The vertical line runs the full height; the horizontal one stops short of the right edge
        // by priceRectRightSpace.
        canvas.drawLine(startX, 0f, startX, this.bottom + 0f, linePaint)
        canvas.drawLine(
            0f,
            startY,
            width - priceRectRightSpace,
            startY,
            linePaint
        )

        // Right-aligned tag, 100 px wide and 20 dp tall, centred on the horizontal line.
        priceRect.set(
            width - priceRectSpace,
            startY - rectHeight / 2,
            width - priceRectRightSpace,
            startY + rectHeight / 2
        )
        canvas.drawRoundRect(
            priceRect,
            rectRound,
            rectRound,
            rectPaint
        )
        canvas.drawText(
            formatYValue(yCloseValue),
            priceRect.left + textLeftMargin,
            startY + priceRectRightSpace,
            textPaint
        )

        if (showDate != "") {

            // The tag starts 34 dp left of the line and is clamped at 0 so it stays on screen near
            // the left edge.
            val start = if (startX - dateLeftStart >= 0) {
                startX - dateLeftStart
            } else {
                0f
            }
            val end = start + dateRectWidth
            val textStartPosition = start + textLeftMargin

            // The box reaches 0.7 of the tag height above the baseline and 0.3 below; at density 2
            // with height 400 and bias 0.5, the baseline is 180 and the box spans 152 to 192.
            rectangleRect.set(
                start,
                getTextPosition(isDateLabelMid) - this.rectHeight * 7 / 10,
                end,
                getTextPosition(isDateLabelMid) + this.rectHeight * 3 / 10
            )
            canvas.drawRoundRect(
                rectangleRect,
                rectRound,
                rectRound,
                rectPaint
            )
            canvas.drawText(
                showDate,
                textStartPosition,
                getTextPosition(isDateLabelMid),
                textPaint
            )
        }
    }

    private var isDateLabelMid = false

    fun setDateTextIsMiddle(isMid: Boolean) {
        isDateLabelMid = isMid
    }

    /**
     * Sets the crosshair and the value in the price tag; here only performCustomHighlight calls
     * it.
     */
    fun changePosition(
        x: Float,
        y: Float,
        close: Float
    ) {
        startX = x
        this.startY = y
        yCloseValue = close
        invalidate()
    }

    fun changePosition(
        x: Float,
        date: String
    ) {
        startX = x
        invalidate()

        // Eight or more characters give chars 0–3, 4–5 and 6–7 joined by slashes, dropping the
        // rest; exactly six give 0–3 and 4–5; other lengths keep the previous label.
        if (date.length >= 8) {
            showDate =
                String.format(
                    "%s/%s/%s",
                    date.substring(0, 4),
                    date.substring(4, 6),
                    date.substring(6, 8)
                )
        } else if (date.length == 6) {
            showDate =
                String.format("%s/%s", date.substring(0, 4), date.substring(4, 6))
        }
    }

    fun changePosition(
        x: Float,
        date: String,
        needYear: Boolean
    ) {
        // Without the year, the date must have at least 8 characters; chars 4–5 and 6–7 are shown
        // after two spaces.
        if (needYear) {
            changePosition(x, date)
        } else {
            startX = x
            invalidate()

            showDate =
                String.format(
                    "  %s/%s",
                    date.substring(4, 6),
                    date.substring(6, 8)
                )
        }
    }

    /**
     * Same formatting as changePosition without moving the line; updateHighLightLineView uses it
     * for the snapped candle.
     */
    fun setDateText(date: String) {
        if (date.length >= 8) {
            showDate =
                String.format(
                    "%s/%s/%s",
                    date.substring(0, 4),
                    date.substring(4, 6),
                    date.substring(6, 8)
                )
        } else if (date.length == 6) {
            showDate =
                String.format("%s/%s", date.substring(0, 4), date.substring(4, 6))
        }
    }

    /**
     * Only affects getTextPosition when the date tag is not centred.
     */
    fun setRectVerticalBias(bias: Float) {
        searchRectVerticalBias = bias
    }

    /**
     * Highlights the values at the given touch point inside the
     * provided DataSet.
     * @param mainChart        The chart object.
     * @param event The MotionEvent that has occurred in a highlight event.
     */
    private fun performCustomHighlight(
        mainChart: CombinedChart,
        event: MotionEvent
    ) {
        touchEvent = event

        // Converts the touch pixel to chart values against the right axis.
        val valsAtTouchPoint =
            mainChart.getValuesByTouchPoint(
                event.x,
                event.y,
                YAxis.AxisDependency.RIGHT
            )

        // get the x-position chosen by the user
        val tempHighlightXIndex = highlightXIndex
        // Example: a touch at x value 41.6 rounds to 42; values past the data's xMax are clamped
        // to it.
        highlightXIndex = Math.round(valsAtTouchPoint.x).toInt()
        if (highlightXIndex > mainChart.data.xMax) {
            highlightXIndex = mainChart.data.xMax.toInt()
        }

        // A touch left of the first data x changes nothing on screen.
        if (highlightXIndex < mainChart.data.xMin) {
            return
        }

        val entryByTouchPoint = mainChart.getEntryByTouchPoint(event.x, event.y)
        if (mainChart.lowestVisibleX > entryByTouchPoint.x){
            highlightXIndex = tempHighlightXIndex
            return
        }

        // The entry nearest the rounded x supplies the close price for the horizontal line and the
        // price tag.
        val entry =
            mainChart.candleData.dataSets[0].getEntryForXValue(
                highlightXIndex.toFloat(),
                0f
            )
        val pixelPosition =
            mainChart.getPixelForValues(
                entry.x,
                entry.close,
                YAxis.AxisDependency.RIGHT
            )

        // The x pixel comes from the rounded index and the y pixel from the entry's close.
        val pixel = floatArrayOf(
            highlightXIndex.toFloat(),
            0f
        )

        mainChart.getTransformer(YAxis.AxisDependency.RIGHT)
            .pointValuesToPixel(pixel)
        changePosition(
            pixel[0], pixelPosition.y.toFloat(), entry.close
        )
    }

    private fun getTextPosition(isMid: Boolean): Float {
        // Centred means half the height by integer division, otherwise height times the bias; both
        // are then raised by half the tag height, e.g. 200 minus 20 at density 2.
        var ret = if (isMid) {
            ((height / 2) + 0).toFloat()
        } else {
            (height * searchRectVerticalBias)
        }
        ret = (ret - this.rectHeight / 2)
        return ret
    }

    /**
     * when y axis label value is large than 500, remove the decimal digit
     * @param yValue
     * @return String Y axis Value after format
     */
    @SuppressLint("DefaultLocale")
    private fun formatYValue(yValue: Float): String {
        // Examples: 12.345 becomes "12.35", 123.4 stays "123.4" and 612.6 becomes "613"; the
        // two-decimal forms use the default locale.
        return when {
            yValue < 50 -> {
                String.format("%.2f", yValue)
            }
            yValue < 500 -> {
                String.format("%.1f", yValue)
            }
            else -> {
                yValue.roundToInt().toString()
            }
        }
    }

    /**
     * 進到這頁，設定是否要顯示，並且處理至開啟狀況的樣式
     * @param isDisplay show High Light Line View or not
     */
    fun changeDisplay(isDisplay: Boolean) {
        // Hiding only clears the flag and redraws; the saved motions stay, so a later show
        // restores the same candle.
        if (!isDisplay) {
            isNeedToShow = false
            invalidate()
        } else {
            isNeedToShow = true
            combinedChart?.let {
                // With no data sets the flag is set, but nothing is positioned.
                if (it.data.dataSetCount == 0) {
                    return
                }
                // 如果已經顯示過一次，則直接更新資料
                if (!showBySwitchAndIsFirstShow) {
                    // Replays the saved snap; if no touch was ever saved, nothing is drawn until
                    // the next one.
                    mLastMotion?.let { motion -> updateHighLightLineView(motion) }
                } else {
                    showBySwitchAndIsFirstShow = false
                    val firstDataSetKBar =
                        combinedChart!!.data.candleData.dataSets[0]
                    // The same clamp as in copyMotionEventAndUpdateHighLightLineView: the last
                    // visible candle, limited to the last entry.
                    val xIndex = Math.floor(combinedChart!!.highestVisibleX.toDouble())
                        .toInt()
                            .let {
                                if (it >= firstDataSetKBar.entryCount) {
                                    firstDataSetKBar.entryCount - 1
                                } else {
                                    it
                                }
                            }
                    val entry =
                        firstDataSetKBar.getEntryForIndex(xIndex) ?: return

                    val pixel =
                        combinedChart!!.getPixelForValues(
                            entry.x,
                            entry.y,
                            combinedChart!!.axisLeft.axisDependency
                        )

                        // This simulates a long press on the last visible candle. Because
                        // isLongPressed is set here, this DOWN snaps the line and is not
                        // forwarded to the chart.
                        val event = MotionEvent.obtain(
                            0, 0,
                            MotionEvent.ACTION_DOWN,
                            pixel.x.toFloat(), pixel.y.toFloat(), 0
                        )
                        // Setting this before dispatch sends the DOWN through the snapping branch
                        // instead of to the chart.
                        isLongPressed = true
                        dispatchTouchEvent(event)
                        // The synthetic event itself replaces the copy stored during dispatch, and
                        // that copy is recycled.
                        mLastMotion?.recycle()
                        mLastMotion = event
                        // follow with a cancel event to end the touch sequence
                        val cancelEvent = MotionEvent.obtain(
                                0, 0,
                                MotionEvent.ACTION_CANCEL,
                                event.x, event.y, 0
                            )
                        // The CANCEL clears isLongPressed, so it is forwarded to the chart and
                        // later touches reach the chart again.
                        dispatchTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                }
            }
        }
    }

    /**
     * notify View that is use this or not
     */
    interface IOnHighLightViewVisibleChange {
        /**
         * In this view it is only called, with true, when a long press starts.
         */
        fun onVisibleChange(isVisible: Boolean)
    }
}
