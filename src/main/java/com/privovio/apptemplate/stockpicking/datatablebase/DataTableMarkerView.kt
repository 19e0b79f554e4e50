/*
 * Marker view that places itself at fixed fractions of the chart instead of beside the touch
 * point. A touch left of the plot's horizontal centre puts the marker's left edge at
 * rightStartPercent of the plot width; a touch right of the centre puts it at leftStartPercent.
 * Vertically the marker's top sits at highPercent of the chart height. The offset is then clamped
 * so the marker stays inside the chart. refreshContent lets the subclass set text through
 * setTextAction before the base refresh runs.
 */
package com.privovio.apptemplate.stockpicking.datatablebase

import android.content.Context
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * 本 Markerview 主要用來處理：
 * 依據使用者按壓的 point X 軸位置，顯示定點在正確位置
 */
abstract class DataTableMarkerView(
    context: Context,
    resId: Int,
    /**
     * 想要將 item 顯示在圖表的左右哪個位置起算，依據圖表 size 比例計算。
     */
    rightStartPercent: Float,
    leftStartPercent: Float,
    /**
     * 想要將 item 顯示在圖表的上下哪個位置起算，依據圖表 size 比例計算。
     */
    private val highPercent: Float
) : MarkerView(context, resId) {
    /**
     * 繪製時的偏移量
     */
    private var mOffset: MPPointF = MPPointF()

    companion object {
        private const val HALF_WIDTH_PERCENT = 0.5f
    }
    /**
     * 修正與中心線差距，當大於中心線時須修正偏移。小於為負數偏移。
     */
    private val realRightPercent = rightStartPercent - HALF_WIDTH_PERCENT
    private val realLeftPercent = HALF_WIDTH_PERCENT - leftStartPercent

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val combinedChart = (chartView as? CombinedChart)
        setTextAction(e, highlight, combinedChart)
        super.refreshContent(e, highlight)
    }

    /**
     * 將 OffsetX 移動到正確點擊座標位置
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // mOffset is reused across calls. When chartView is null, it keeps the previous values and
        // only the lower bounds of 0 are applied.
        val chart: Chart<*>? = chartView
        val mWidth = width.toFloat()
        val mHeight = height.toFloat()
        chart?.let {
            //取得圖表 real size
            val realWidth = (it.width - it.extraLeftOffset - it.extraRightOffset).toInt()
            //取得中心線
            val centerX = (realWidth * HALF_WIDTH_PERCENT + it.extraLeftOffset).toInt()
            if (posX < centerX) {
                mOffset.x = (realWidth * realRightPercent + centerX - posX).toFloat()
            } else {
                mOffset.x = (centerX - realWidth * realLeftPercent - posX).toFloat()
            }
            //取得 points Y
            mOffset.y = it.height * highPercent - posY
        }

        // 當超出圖表範圍時修正 offset
        if (posX + mOffset.x < 0) {
            mOffset.x = -posX
        } else if (chart != null && posX + mWidth + mOffset.x > chart.width) {
            mOffset.x = chart.width - posX - mWidth
        }

        if (posY + mOffset.y < 0) {
            mOffset.y = -posY
        } else if (chart != null && posY + mHeight + mOffset.y > chart.height) {
            mOffset.y = chart.height - posY - mHeight
        }
        return mOffset
    }

    abstract fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?)
}
