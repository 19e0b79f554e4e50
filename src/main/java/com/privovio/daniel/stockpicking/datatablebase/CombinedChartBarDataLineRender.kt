/*
 * Builds a combined chart's sub-renderers the way the library default does, except that bar data
 * gets BarChartLineHighlightRenderer, so bars show line highlights while the other data types keep
 * the stock drawing. createRenderers walks the chart's drawOrder and adds a renderer only for data
 * types that are present when it runs. A type that is null at that moment gets no renderer until
 * createRenderers runs again. The barChartLineHighlightRenderer property then finds the bar
 * renderer so callers can adjust it, for example its stroke width.
 */
package com.privovio.daniel.stockpicking.datatablebase

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.DataRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class CombinedChartBarDataLineRender(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(chart, animator, viewPortHandler) {
    // Same renderers as the default, except bars use BarChartLineHighlightRenderer.
    override fun createRenderers() {
        // The list is cleared first so that a rebuild does not stack new renderers on top of the
        // earlier ones.
        mRenderers.clear()

        // mChart is a weak reference. If the chart has been collected, nothing is added and the
        // list stays empty.
        val chart = mChart.get() as CombinedChart?
        chart?.drawOrder?.forEach {
            // The casts succeed because CombinedChart implements every one of these provider
            // interfaces.
            @Suppress("UNCHECKED_CAST")
            when (it) {
                CombinedChart.DrawOrder.BAR -> {
                    // For example, a drawOrder of BAR then LINE with only bar data set yields a
                    // single renderer, the bar one.
                    if (chart.barData != null) {
                        mRenderers.add(
                            BarChartLineHighlightRenderer(
                                chart as BarDataProvider,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }
                }
                CombinedChart.DrawOrder.BUBBLE -> {
                    if (chart.bubbleData != null) {
                        mRenderers.add(
                            BubbleChartRenderer(
                                chart as BubbleDataProvider,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }
                }
                CombinedChart.DrawOrder.LINE -> {
                    if (chart.lineData != null) {
                        mRenderers.add(
                            LineChartRenderer(
                                chart as LineDataProvider,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }
                }
                CombinedChart.DrawOrder.CANDLE -> {
                    if (chart.candleData != null) {
                        mRenderers.add(
                            CandleStickChartRenderer(
                                chart as CandleDataProvider,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }
                }
                CombinedChart.DrawOrder.SCATTER -> {
                    if (chart.scatterData != null) {
                        mRenderers.add(
                            ScatterChartRenderer(
                                chart as ScatterDataProvider,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }
                }else -> {

                }
            }
        }
    }

    /**
     * Scans every renderer and keeps the last bar match. It is null when there was no bar data at
     * the last build or the chart was gone.
     */
    val barChartLineHighlightRenderer: BarChartLineHighlightRenderer? get() {
        var renderer: BarChartLineHighlightRenderer? = null
        mRenderers.forEach {
            if (it is BarChartLineHighlightRenderer) {
                renderer = it
            }
        }

        return renderer
    }
}
