/*
 * Builds the combined chart's renderer list so that candle data is drawn by
 * ShowOnlyMinMaxValueCandleStickChartRenderer, while bar, bubble, line and scatter data use the
 * library's own renderers. createRenderers walks the chart's draw order and adds a renderer only
 * for each kind whose data is set, so the order of the list is the layering order on screen.
 */
package com.privovio.apptemplate.stockpicking.kchart

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomCombinedChartRenderer(
        chart: CombinedChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
) :
        CombinedChartRenderer(chart, animator, viewPortHandler) {
    override fun createRenderers() {
        // The list is cleared first so that repeated calls replace the renderers instead of
        // stacking them.
        mRenderers.clear()
        // mChart is a weak reference, so if the chart is gone or is not a CombinedChart, no
        // renderer is added and the list stays empty.
        val chart = mChart.get() as? CombinedChart
        // Null entries in drawOrder are skipped, and a kind that appears twice with data gets two
        // renderers.
        chart?.drawOrder?.filterNotNull()?.forEach { order ->
            when (order) {
                CombinedChart.DrawOrder.BAR -> {
                    if (chart.barData != null) {
                        mRenderers.add(BarChartRenderer(chart, mAnimator, mViewPortHandler))
                    }
                }
                CombinedChart.DrawOrder.BUBBLE -> {
                    if (chart.bubbleData != null) {
                        mRenderers.add(BubbleChartRenderer(chart, mAnimator, mViewPortHandler))
                    }
                }
                CombinedChart.DrawOrder.LINE -> {
                    if (chart.lineData != null) {
                        mRenderers.add(LineChartRenderer(chart, mAnimator, mViewPortHandler))
                    }
                }
                CombinedChart.DrawOrder.SCATTER -> {
                    if (chart.scatterData != null) {
                        mRenderers.add(ScatterChartRenderer(chart, mAnimator, mViewPortHandler))
                    }
                }
                CombinedChart.DrawOrder.CANDLE -> {
                    if (chart.candleData != null) {
                        mRenderers.add(ShowOnlyMinMaxValueCandleStickChartRenderer(chart,
                                                                                   mAnimator,
                                                                                   mViewPortHandler))
                    }
                }
                else -> {
                }
            }
        }
    }
}
