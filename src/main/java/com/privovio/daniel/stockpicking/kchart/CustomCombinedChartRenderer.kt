/*
 * Builds the sub-renderers for a combined chart in its configured draw order, swapping the
 * library's candle renderer for one that labels only the min and max prices. Each draw-order entry
 * adds a renderer only when the chart holds data of that kind, so list order decides which layer
 * paints over which.
 */
package com.privovio.daniel.stockpicking.kchart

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
    animator: ChartAnimator, viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun createRenderers() {

        // Cleared first so repeated calls rebuild the list instead of stacking duplicate
        // renderers.
        this.mRenderers.clear()

        // mChart is held as a weak reference; if the chart is gone or is not a CombinedChart, the
        // renderer list stays empty.
        val chart = mChart.get() as? CombinedChart ?: return

        val orders = chart.drawOrder

        for (order in orders.filterNotNull()) {
            when (order) {
                CombinedChart.DrawOrder.BAR -> if (chart.barData != null) this.mRenderers.add(
                    BarChartRenderer(chart, mAnimator, mViewPortHandler)
                )
                CombinedChart.DrawOrder.BUBBLE -> if (chart.bubbleData != null) this.mRenderers.add(
                    BubbleChartRenderer(chart, mAnimator, mViewPortHandler)
                )
                CombinedChart.DrawOrder.LINE -> if (chart.lineData != null) this.mRenderers.add(
                    LineChartRenderer(chart, mAnimator, mViewPortHandler)
                )
                // Candle data goes to the min/max-labelling renderer rather than the library's
                // CandleStickChartRenderer.
                CombinedChart.DrawOrder.CANDLE -> if (chart.candleData != null) this.mRenderers.add(
                    ShowOnlyMinMaxValueCandleStickChartRenderer(chart, mAnimator, mViewPortHandler)
                )
                CombinedChart.DrawOrder.SCATTER -> if (chart.scatterData != null) this.mRenderers.add(
                    ScatterChartRenderer(chart, mAnimator, mViewPortHandler)
                )
                else -> {
                }
            }
        }
    }
}
