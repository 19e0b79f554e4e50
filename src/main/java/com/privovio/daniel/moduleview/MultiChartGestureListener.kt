/*
 * Keeps destination charts horizontally in step with one source chart: on each scale or translate
 * callback, the source's touch-matrix X scale and X translation are copied into every visible
 * destination, whose Y values stay as they were. A gesture start halts fling deceleration on the
 * source and on visible destinations, and a gesture end runs updateHighLightView one second later
 * on the main thread.
 */
package com.privovio.daniel.moduleview

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

class MultiChartGestureListener : OnChartGestureListener{

    private var srcChart: CombinedChart? = null
    private val dstCharts: MutableList<CombinedChart> = mutableListOf()
    var updateHighLightView: (()->Unit)? = null

    fun setSrcChart(chart: CombinedChart) {
        srcChart = chart
    }

    fun addDstCharts(chart: CombinedChart){
        dstCharts.add(chart)
    }

    fun removeDstChats(chart: CombinedChart){
        dstCharts.remove(chart)
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // Each gesture end posts its own delayed call, so quick successive gestures each trigger
        // the callback once.
        Handler(Looper.getMainLooper()).postDelayed({
            updateHighLightView?.invoke()
        },1000L)
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // The cast yields null when the chart uses another touch listener type, and then nothing
        // is stopped.
        val srcTouchListener = srcChart?.onTouchListener as? BarLineChartTouchListener
        srcTouchListener?.stopDeceleration()

        dstCharts.forEach {
            if (it.visibility == View.VISIBLE){
                val dstToucherListener = it.onTouchListener as? BarLineChartTouchListener
                dstToucherListener?.stopDeceleration()
            }
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        syncCharts()
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        syncCharts()
    }

    private fun syncCharts(){

        // Returns without syncing until setSrcChart has been called.
        val srcMatrix: Matrix = srcChart?.viewPortHandler?.matrixTouch?:return
        val value = FloatArray(9)
        val dstValue = FloatArray(9)
        srcMatrix.getValues(value)

        for (chart in dstCharts){
            // Hidden destinations are skipped and keep their old matrix until a later sync.
            if (chart.visibility == View.VISIBLE){
                val dstMatrix = chart.viewPortHandler.matrixTouch
                dstMatrix.getValues(dstValue)
                dstValue[Matrix.MSCALE_X] = value[Matrix.MSCALE_X]
                dstValue[Matrix.MTRANS_X] = value[Matrix.MTRANS_X]
                dstMatrix.setValues(dstValue)
                // Passing true makes refresh invalidate the destination chart so it redraws with
                // the copied values.
                chart.viewPortHandler.refresh(dstMatrix,chart,true)
            }
        }
    }


}
