/*
 * Labels only the highest high and the lowest low among the visible candles, and places highlight
 * lines at an entry's close. For each data set, drawValues first scans the visible index range to
 * find the two extremes. It then walks the transformed pixel positions and passes matching entries
 * to the private drawValue, which sets the text alignment and size. The drawn flags persist across
 * data sets, so each extreme is labelled at most once per draw.
 */
package com.privovio.apptemplate.stockpicking.kchart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log

import com.privovio.utils.formatPrice
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max

class ShowOnlyMinMaxValueCandleStickChartRenderer(chart: CandleDataProvider?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) : CandleStickChartRenderer(chart,animator,viewPortHandler) {

    override fun drawValues(c: Canvas) {
        val candleData = mChart.candleData

        val dataSets = candleData.dataSets

        // These flags are declared outside the data set loop, so a label drawn for one set stops
        // any later set from drawing its own.
        var lowDrawn = false
        var highDrawn = false

        for (i in dataSets.indices) {

            val dataSet = dataSets[i] as ICandleDataSet

            if (!shouldDrawValues(dataSet)) continue

            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet)

            val trans = mChart.getTransformer(dataSet.axisDependency)

            mXBounds.set(mChart, dataSet)

            // no entries in the visible range
            if ((mXBounds.max - mXBounds.min) * mAnimator.phaseX + 1 < 0) return

            val positions = trans.generateTransformedValuesCandle(
                dataSet, mAnimator.phaseX, mAnimator.phaseY,
                mXBounds.min, mXBounds.max
            )

            val yOffset = Utils.convertDpToPixel(1f)

            val iconsOffset = MPPointF.getInstance(dataSet.iconsOffset)
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)
            // The extremes come from the entries between mXBounds.min and mXBounds.max. For
            // example, highs 12, 15, 14 and lows 9, 8, 10 give maxValue 15 and minValue 8.
            var minValue = Float.MAX_VALUE
            var maxValue = 0F

            for (j in mXBounds.min..mXBounds.max) {

                val e: CandleEntry = dataSet.getEntryForIndex(j) ?: continue
                if(e.high > maxValue){
                    maxValue = e.high
                }
                if(e.low < minValue){
                    minValue = e.low
                }
            }
            Log.i("${maxValue}","${minValue}")
            var j = 0
            // positions holds x/y pixel pairs, which is why the entry index is j / 2 +
            // mXBounds.min. The walk stops at the first x past the right edge.
            while (j < positions.size) {

                val x = positions[j]
                val y = positions[j + 1]

                if (!mViewPortHandler.isInBoundsRight(x))
                    break

                if (!mViewPortHandler.isInBoundsY(y)) {
                    j += 2
                    continue
                }

                val entry: CandleEntry = dataSet.getEntryForIndex(j / 2 + mXBounds.min) ?: continue

                val high = entry.high
                val low = entry.low
                // The equality test picks the first visible entry that reaches the extreme. Later
                // ties are skipped by the flag.
                if(high == maxValue && !highDrawn){
                    drawValue(c, dataSet.valueFormatter, high, entry, x, y - yOffset, Color.parseColor("#ea272d"))
                    highDrawn = true
                }
                if(low == minValue && !lowDrawn){
                    // Only the low's y is converted to pixels; x is reused from positions. The
                    // label is then moved 2 dp further down.
                    val point2 = FloatArray(2)
                    point2[0] = 0F
                    point2[1] = (entry.low * mAnimator.phaseY)

                    trans.pointValuesToPixel(point2)
                    drawValue(c, dataSet.valueFormatter, low, entry, x, point2[1] + 2 * yOffset, Color.parseColor("#39b54a"))
                    lowDrawn = true
                }
                j += 2
            }
        }
    }

    /**
     * Entries at or past the midpoint of the visible bounds are right-aligned so their text
     * extends inward. For example, bounds 10..50 give midpoint 30, so an entry at x 40 gets RIGHT.
     */
    private fun drawValue(c: Canvas?,valueFormatter: ValueFormatter,value:Float,entry: CandleEntry, x:Float,y:Float,color: Int){
        val s = if ((mXBounds.max + mXBounds.min) / 2F <= entry.x) {
            mValuePaint.setTextAlign(Paint.Align.RIGHT)
            formatPrice(value).toString()
        }else{
            mValuePaint.setTextAlign(Paint.Align.LEFT)
            formatPrice(value).toString()
        }
        val bounds = Rect()
        // The size is fixed at 30 px before measuring, replacing the size set by
        // applyValueTextStyle, so the measured bounds match the drawn text.
        mValuePaint.textSize = 30F
        mValuePaint.getTextBounds(s, 0, s.length, bounds)
        drawValue(
            c,
            s,
            max(x,bounds.width() / 2F),
            y + bounds.height() / 2F,
            color
        )
    }

    /**
     * Lines are placed at the entry's close value. Sets that are missing or not highlightable are
     * skipped, as are entries outside the visible x range.
     */
    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>) {

        val candleData = mChart.candleData

        for (high in indices) {

            val set = candleData.getDataSetByIndex(high.dataSetIndex)

            if (set == null || !set.isHighlightEnabled)
                continue

            val e = set.getEntryForXValue(high.x, high.y)

            if (!isInBoundsX(e, set))
                continue

            val low = (e as CandleEntry).close * mAnimator.phaseY

            val pix = mChart.getTransformer(set.axisDependency)
                .getPixelForValues(e.getX(), low)

            high.setDraw(pix.x.toFloat(), pix.y.toFloat())

            // draw the lines
            drawHighlightLines(c, pix.x.toFloat(), pix.y.toFloat(), set)
        }
    }
}
