/*
 * Keeps the destination charts horizontally in step with one source chart. Whenever the source is
 * scaled or dragged, the X scale and X translation of its touch matrix are copied into every
 * visible destination chart, and each destination keeps its own vertical values. setSrcChart must
 * be called before syncing does anything, and the owner adds and removes destinations. When a
 * gesture starts, any fling is stopped. 500 ms after a gesture ends, updateHighLightView runs on
 * the main thread.
 */
package com.privovio.apptemplate.stockpicking.kchart

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

/**
 * 目前在多個圖表中 除了主K 會顯示縮放 其他副圖只會反應同方向的放大比例和位置
 */
class MultiChartGestureListener: OnChartGestureListener {

    private var srcChart:CombinedChart? = null
    private val dstCharts:MutableList<CombinedChart> = mutableListOf()

    var updateHighLightView:(()->Unit)? = null

    fun setSrcChart(chart: CombinedChart){
        this.srcChart = chart
    }

    fun addDstCharts(chart: CombinedChart){
        this.dstCharts.add(chart)
    }

    fun removeDstChats(chart: CombinedChart){
        this.dstCharts.remove(chart)
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // A new Handler is made on each call and the post is never cancelled, so several quick
        // gestures each trigger the callback once.
        Handler(Looper.getMainLooper()).postDelayed({
            updateHighLightView?.invoke()
        }, 500)

    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        (srcChart?.onTouchListener as? BarLineChartTouchListener)?.stopDeceleration()
        // Only visible destinations are stopped, matching syncCharts, which also skips hidden
        // charts.
        dstCharts.forEach {dstChat->
            if(dstChat.visibility == View.VISIBLE) {
                (dstChat.onTouchListener as? BarLineChartTouchListener)?.stopDeceleration()
            }
        }
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        syncCharts()
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        syncCharts()
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartFling(
            me1: MotionEvent?,
            me2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
    ) {
    }

    override fun onChartLongPressed(me: MotionEvent?) {
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
    }

    private fun syncCharts() {
        // Get the matrix of the chart that initiated the change
        val srcMatrix: Matrix
        val srcValues = FloatArray(9)

        // If no source chart is set, there is nothing to copy and the sync returns early.
        srcMatrix = srcChart?.viewPortHandler?.matrixTouch ?: return
        srcMatrix.getValues(srcValues)

        // Apply the horizontal scale and translation to the visible destination charts
        dstCharts.forEach {dstChat->
            if(dstChat.visibility == View.VISIBLE) {
                val dstVph = dstChat.viewPortHandler
                val dstMatrix = dstVph.matrixTouch
                val dstValues = FloatArray(9)
                dstMatrix.getValues(dstValues)
                // Only the X scale and X translation are copied. MSCALE_Y and MTRANS_Y stay as
                // they were, so a sub chart keeps its own vertical zoom and offset.
                dstValues[Matrix.MSCALE_X] = srcValues[Matrix.MSCALE_X]
                dstValues[Matrix.MTRANS_X] = srcValues[Matrix.MTRANS_X]
                dstMatrix.setValues(dstValues)
                // With invalidate set to true, refresh applies the matrix after limiting it to the
                // viewport bounds and then redraws the destination.
                dstChat.getViewPortHandler().refresh(dstMatrix, dstChat as View, true)

            }

        }

    }
}
