/*
 * Draws a chart marker at a fixed spot instead of the touched point. Its left edge sits at a set
 * fraction of the content width, on the right half for touches in the left half and on the left
 * half otherwise, and its top sits at a set fraction of chart height. Subclasses fill in the text
 * in setTextAction, which refreshContent calls before the base refresh.
 */
package com.privovio.daniel.stockpicking.datatablebase

import android.content.Context

import androidx.annotation.LayoutRes

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

abstract class DataTableMarkerView(context: Context,
                                   @LayoutRes resId: Int,
                                   rightStartPercent: Float,
                                   leftStartPercent: Float,
                                   private val highPercent: Float) : MarkerView(context, resId) {
    companion object {
        private const val HALF_WIDTH_PERCENT = 0.5f
    }

    /**
     * One offset object is changed and returned by every getOffsetForDrawingAtPoint call.
     */
    private var mOffset = MPPointF()
    /**
     * The start fractions are stored relative to the content midpoint, e.g. a right start of 0.7
     * becomes 0.2.
     */
    private val realRightPercent = rightStartPercent - HALF_WIDTH_PERCENT
    private val realLeftPercent = HALF_WIDTH_PERCENT - leftStartPercent

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val chart = chartView as? CombinedChart
        // 設定TextView的文字行為
        setTextAction(e, highlight, chart)
        super.refreshContent(e, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val chart: Chart<*>? = chartView
        val width: Float = width.toFloat()
        val height: Float = height.toFloat()
        chart?.run {
            val startX =
                (chart.width - chart.extraLeftOffset - chart.extraRightOffset).toInt()
                    .toFloat()
            val middleX =
                (chart.extraLeftOffset + startX * HALF_WIDTH_PERCENT).toInt().toFloat()
            // Example: content width 1000 with no extra offsets gives middleX 500, and with
            // realRightPercent 0.2 a touch at 300 gives an offset of 400, putting the left edge at
            // 700.
            if (posX < middleX) {
                mOffset.x = middleX + startX * realRightPercent - posX
            } else {
                mOffset.x = middleX - startX * realLeftPercent - posX
            }
            mOffset.y = (chart.height * highPercent) - posY
        }

        // Keeps the marker inside the chart, and the left and top checks win over the right and
        // bottom ones.
        if (posX + mOffset.x < 0) {
            mOffset.x = -posX
        } else if (chart != null && posX + width + mOffset.x > chart.width) {
            mOffset.x = chart.width - posX - width
        }

        if (posY + mOffset.y < 0) {
            mOffset.y = -posY
        } else if (chart != null && posY + height + mOffset.y > chart.height) {
            mOffset.y = chart.height - posY - height
        }

        return mOffset
    }

    /**
     * 設定TextView的文字行為
     */
    abstract fun setTextAction(e: Entry?, highlight: Highlight?, combinedChart: CombinedChart?)
}
