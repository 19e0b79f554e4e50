/*
 * Draws Y-axis labels for an MPAndroidChart chart, highlighting the single label whose text
 * matches the limit value. That label is drawn in white over a filled rectangle in mTextBackColor.
 * Every other label is drawn in the axis's normal text colour.
 */
package com.privovio.apptemplate.moduleview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

internal class TrendChartYAisRender constructor(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
    val mTextBackColor: Int,
    limitValue: Float
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    private val mTextColor = Color.WHITE

    /**
     * Each formatted axis label is compared with this string, so the highlight only appears when
     * the axis formatter produces exactly the same one-decimal text; for example, a limit of
     * 12.345 gives "12.3".
     */
    val formatValue = String.format("%.1f", limitValue)

    override fun drawYLabels(
        c: Canvas?,
        fixedPosition: Float,
        positions: FloatArray?,
        offset: Float
    ) {
        val from = 0
        val to = mYAxis.mEntryCount
        for (i in from until to) {
            val text = mYAxis.getFormattedLabel(i)

            if (text != formatValue) {
                mAxisLabelPaint.color = mYAxis.textColor
                // positions holds x,y pairs, so i * 2 + 1 is the y of label i.
                c?.drawText(text, fixedPosition, (positions?.get(i * 2 + 1) ?: 0f) + offset, mAxisLabelPaint)
            } else {
                mAxisLabelPaint.color = mTextColor

                val width = mAxisLabelPaint.measureText(text)
                val height = mAxisLabelPaint.textSize
                val padding = 5f
                val paint = Paint()
                paint.color = mTextBackColor
                paint.style = Paint.Style.FILL

                val y = (positions?.get(i * 2 + 1) ?: 0f) + offset


                // The box runs from width + 5 px left of fixedPosition to 5 px right of it, and
                // from one text size above the baseline to 5 px below it.
                c?.drawRect(
                    fixedPosition - width - padding, y - height,
                    fixedPosition + padding, y + padding, paint
                )
                c?.drawText(
                    text, fixedPosition, y,
                    mAxisLabelPaint
                )
            }
        }
    }
}
