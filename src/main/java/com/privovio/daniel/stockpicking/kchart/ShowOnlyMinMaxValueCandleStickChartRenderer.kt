/*
 * Draws candlesticks with the library's body rendering but replaces per-candle value labels with
 * two: the highest high and lowest low among the visible candles, in fixed red and green.
 * drawValues scans the visible range for the extremes, then walks the transformed positions to
 * place labels, while the private drawValue picks alignment by which half of the range a candle is
 * in. drawHighlighted anchors highlight lines at the close price.
 */
package com.privovio.daniel.stockpicking.kchart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import com.privovio.daniel.utils.formatPrice
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class ShowOnlyMinMaxValueCandleStickChartRenderer(chart: CandleDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler
) :
    CandleStickChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Also requires entries, so empty sets are skipped before any scanning.
     */
    override fun shouldDrawValues(set: IDataSet<*>?): Boolean {
        return super.shouldDrawValues(set) && (set?.entryCount ?: 0) > 0
    }

    override fun drawValues(c: Canvas) {
        val candleData = mChart.candleData
        // only the first max and min value found across all data sets are drawn
        var hadDrawMaxValue = false
        var hadDrawMinValue = false
        for (dataSetIndex in 0 until candleData.dataSetCount) {
            val dataSet = candleData.getDataSetByIndex(dataSetIndex)
            if (!shouldDrawValues(dataSet)) continue
            applyValueTextStyle(dataSet)
            val trans = mChart.getTransformer(dataSet.axisDependency)
            mXBounds.set(mChart, dataSet)
            val phaseY: Float = mAnimator.phaseY
            if ((mXBounds.max - mXBounds.min) * mAnimator.phaseX + 1 < 0f) {
                return
            }
            val positions =
                trans.generateTransformedValuesCandle(
                    dataSet,
                    mAnimator.phaseX,
                    phaseY,
                    mXBounds.min,
                    mXBounds.max
                )
            val yOffset =
                Utils.convertDpToPixel(1f)
            val iconsOffset: MPPointF = MPPointF.getInstance(dataSet.iconsOffset)
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)
            // Extremes come only from entries within mXBounds, so the labels follow the visible
            // window as the user scrolls.
            var minYVal = Float.MAX_VALUE
            var maxYVal = 0F

            for (index in mXBounds.min..mXBounds.max) {
                val entry = dataSet.getEntryForIndex(index)

                if(entry != null){
                    if(entry.high > maxYVal)
                        maxYVal = entry.high
                    if(entry.low < minYVal)
                        minYVal = entry.low
                }

            }

            Log.i(maxYVal.toString(), minYVal.toString())

            // positions holds x,y pairs starting at mXBounds.min, so pair j/2 maps to entry j/2 +
            // mXBounds.min; e.g. j = 6 with min 40 reads entry 43.
            var j = 0
            while (j < positions.size) {
                val x = positions[j]
                val y = positions[j + 1]
                // Past the right edge no later point is visible, so the loop stops; points outside
                // vertical bounds are skipped but scanning continues.
                if (!mViewPortHandler.isInBoundsRight(x)) break
                if (!mViewPortHandler.isInBoundsY(y)) {
                    j += 2
                    continue
                }
                val entry: CandleEntry? =
                    dataSet.getEntryForIndex((j/2 + mXBounds.min))

                entry?.let {
                    val entryHigh = it.high
                    val entryLow = it.low

                    if (entryHigh == maxYVal && !hadDrawMaxValue) {
                        drawValue(c,
                            dataSet.valueFormatter,
                            entryHigh,
                            it, x, y - yOffset, Color.parseColor("#ea272d"))
                        hadDrawMaxValue = true
                    }

                    if (entryLow == minYVal && !hadDrawMinValue) {
                        // The position array carries the high, so the low is converted to pixels
                        // separately and its label goes 2 dp below it.
                        val rowY = floatArrayOf(0f, it.low * phaseY)
                        trans.pointValuesToPixel(rowY)
                        drawValue(c,
                            dataSet.valueFormatter,
                            entryLow,
                            it, x, rowY[1] + 2*yOffset, Color.parseColor("#39b54a"))
                        hadDrawMinValue = true
                    }

                    j += 2
                }
            }
        }
    }

    private fun drawValue(
        c: Canvas, valueFormatter: ValueFormatter, value: Float,
        entry: CandleEntry, x: Float,
        y: Float,
        color: Int
    ) {

        var text: String?
        if ((mXBounds.max + mXBounds.min)/2F <= entry.x) {
            mValuePaint.textAlign = Paint.Align.RIGHT
            text = formatPrice(value).toString()
        } else {
            mValuePaint.textAlign = Paint.Align.LEFT
            text = formatPrice(value).toString()
        }


        val bound = Rect()

        // Forced to 30 px, overriding applyValueTextStyle, and set before measuring so the bounds
        // match the drawn text.
        mValuePaint.textSize = 30F

        mValuePaint.getTextBounds(text, 0, text.length, bound)

        // x is clamped to at least half the text width, pushing labels near the left edge inward,
        // and y shifts down half the text height.
        drawValue(c, text, x.coerceAtLeast(bound.width()/2F), y + bound.height()/2F, color)
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val candleData = mChart.candleData
        for (high in indices) {
            val set = candleData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue
            // Lines pass through the close scaled by the animation phase, not the touched y;
            // setDraw stores that point on the Highlight.
            val low = e.close * mAnimator.phaseY
            val pix =
                mChart.getTransformer(set.axisDependency)
                    .getPixelForValues(e.x, low)
            high.setDraw(
                pix.x.toFloat(),
                pix.y.toFloat()
            )
            // draw the lines
            drawHighlightLines(c, pix.x.toFloat(), pix.y.toFloat(), set)
        }
    }

}
