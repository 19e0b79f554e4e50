/*
 * Keeps several CombinedCharts scrolled and zoomed together along x. The source chart reports to
 * this listener, and on each translate or scale the x scale and x translation of its touch matrix
 * are copied into every visible destination chart. At gesture start, decelerating flings are
 * stopped on the source and the visible destinations. One second after a gesture ends, the
 * highlight callback runs.
 */
package com.privovio.apptemplate.moduleview

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.core.view.isVisible
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

class MultiChartGestureListener : OnChartGestureListener {
    private var srcChart: CombinedChart? = null
    private val dstCharts = mutableListOf<CombinedChart>()
    var updateHighLightView:(()->Unit)? = null

    fun setSrcChart(chart: CombinedChart) {
        srcChart = chart
    }

    fun addDstCharts(chart: CombinedChart) {
        dstCharts.add(chart)
    }

    fun removeDstChats(chart:CombinedChart){
        dstCharts.remove(chart)
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        //延遲一秒後更新highlight
        Handler(Looper.getMainLooper()).postDelayed({
            updateHighLightView?.invoke()
        },1000)
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        syncCharts()
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        (srcChart?.onTouchListener as? BarLineChartTouchListener)?.stopDeceleration()
        dstCharts.forEach {
            if (it.isVisible) {
                (it.onTouchListener as? BarLineChartTouchListener)?.stopDeceleration()
            }
        }
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        syncCharts()
    }

    override fun onChartLongPressed(me: MotionEvent?) {
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
    }

    private fun syncCharts() {
        // Nothing happens until setSrcChart has been called.
        srcChart?.viewPortHandler//持有此圖 取得圖視覺狀態
            ?.matrixTouch?.let { src ->
                val matrix = FloatArray(9)
                val dstMatrix = FloatArray(9)
                src.getValues(matrix)
                dstCharts.forEach {dst->//其他圖同步
                    if (dst.isVisible) {
                        // 只有visible才需要同步
                        val viewPort = dst.viewPortHandler
                        // Reference to the dst chart's matrix which will be used in refresh().
                        val dstMatrixInChart = viewPort.matrixTouch
                        dstMatrixInChart.getValues(dstMatrix)
                        // Copy the src chart's x-axis trans and scale to dst chart.
                        dstMatrix[Matrix.MSCALE_X] = matrix[Matrix.MSCALE_X]
                        dstMatrix[Matrix.MTRANS_X] = matrix[Matrix.MTRANS_X]
                        dstMatrixInChart.setValues(dstMatrix)
                        // refresh applies the edited matrix to the destination's viewport and
                        // invalidates the chart so it redraws.
                        dst.viewPortHandler.refresh(dstMatrixInChart, dst, true)
                    }
                }
            }
    }
}
