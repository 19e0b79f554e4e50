/*
 * Draws a bar chart's highlight as a thin vertical line across the whole content area, in place of
 * the library's default highlighted-bar overlay. drawHighlighted finds each highlighted entry,
 * converts it to pixels, stores that point on the Highlight and passes its x to
 * drawHighlightLines.
 */
package com.privovio.daniel.stockpicking.datatablebase

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class BarChartLineHighlightRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * The width is set in dp but stored and returned in pixels. For example, setting 1 reads back
     * as 2.0 on a density-2 screen.
     */
    var highlightStrokeWidth: Float
        get() = mHighlightStrokeWidth
        set(value) {
            mHighlightStrokeWidth = Utils.convertDpToPixel(value)
        }

    private var mHighlightStrokeWidth = Utils.convertDpToPixel(0.5f)

    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>) {
        val barData = mChart.barData

        indices.forEach {
            val set = barData.getDataSetByIndex(it.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) {
                return@forEach
            }
            val e = set.getEntryForXValue(it.x, it.y)

            // Highlights whose entry lies outside the bar data's visible x range are skipped.
            if (!isInBoundsX(e, set)) {
                return@forEach
            }
            val trans = mChart.getTransformer(set.axisDependency)
            // y is scaled by the animation phase, so the point follows a bar that is still growing
            // in.
            val pixels = trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)
            // setDraw records the pixel point on the Highlight, and the chart places its marker
            // from that point.
            it.setDraw(pixels.x.toFloat(), pixels.y.toFloat())
            drawHighlightLines(c, pixels.x.toFloat(), set)
        }
    }

    // Draws a vertical line through the whole content area at x.
    private fun drawHighlightLines(c: Canvas, x: Float, set: IBarDataSet) {
        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.strokeWidth = mHighlightStrokeWidth

        // This clears any dash effect left on the shared paint from earlier drawing.
        mHighlightPaint.pathEffect = null

        if (set.isHighlightEnabled) {
            c.drawLine(
                x, mViewPortHandler.contentTop(), x,
                mViewPortHandler.contentBottom(), mHighlightPaint
            )
        }
    }
}
