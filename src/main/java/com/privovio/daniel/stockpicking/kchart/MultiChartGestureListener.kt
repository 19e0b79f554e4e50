/*
 * Keeps several CombinedCharts scrolled and zoomed together by copying the horizontal part of one
 * source chart's touch matrix onto each visible destination chart. Scale and translate gestures
 * both run syncCharts, while gesture start halts fling deceleration on the source and visible
 * destinations so they don't drift apart. setSrcChart must be called before gestures arrive,
 * otherwise syncing does nothing. Gesture end schedules updateHighLightView on the main thread.
 */
package com.privovio.daniel.stockpicking.kchart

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
 * 主要是同步興趣區間
 */
class MultiChartGestureListener : OnChartGestureListener {

    /**
     * Chart whose matrix is the reference for every destination; while null, no syncing happens.
     */
    private var srcChart: CombinedChart? = null
    private val dstCharts: MutableList<CombinedChart> = mutableListOf()

    var updateHighLightView: (() ->Unit)? = null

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
        // Runs 500 ms after the gesture ends on the main looper, so the charts can settle before
        // the highlight view refreshes; each gesture end posts its own callback and none are
        // cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            updateHighLightView?.invoke()
        }, 500)
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        (this.srcChart?.onTouchListener as? BarLineChartTouchListener)
            ?.stopDeceleration()

        dstCharts.forEach {
            if(it.visibility == View.VISIBLE){
                (it.onTouchListener as? BarLineChartTouchListener)
                    ?.stopDeceleration()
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
        // Returns early when no source chart is set; only scale X and translate X are copied, so
        // each destination keeps its own vertical zoom and offset.
        val srcMatrix: Matrix? = this.srcChart?.viewPortHandler?.matrixTouch ?: return
        val valsSrc = FloatArray(9)
        val valsDst = FloatArray(9)
        srcMatrix?.getValues(valsSrc)

        dstCharts.forEach {
            if(it.visibility == View.VISIBLE){
                val dstMatrix: Matrix = it.viewPortHandler.matrixTouch
                dstMatrix.getValues(valsDst)
                valsDst[Matrix.MSCALE_X] = valsSrc[Matrix.MSCALE_X]
                valsDst[Matrix.MTRANS_X] = valsSrc[Matrix.MTRANS_X]
                dstMatrix.setValues(valsDst)
                // refresh applies the matrix to the destination's view port and, with the
                // invalidate flag true, redraws that chart.
                it.viewPortHandler.refresh(dstMatrix, it, true)
            }
        }
    }
}
