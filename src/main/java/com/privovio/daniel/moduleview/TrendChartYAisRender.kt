/*
 * Replaces the chart library's Y-axis label drawing so that one label stands out: the label whose
 * text equals the limit value, formatted to one decimal, is drawn in white over a filled rectangle
 * of the given color. Every other label is drawn normally in the axis text color.
 */
package com.privovio.daniel.moduleview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/***
 * YAxis renderer that draws the label equal to the limit value (formatted with one decimal)
 * in white on a filled background of [mTextBackColor].
 */
internal class TrendChartYAisRender(
  viewPortHandler: ViewPortHandler,
  yAxis: YAxis,
  trans: Transformer,
  val mTextBackColor: Int,
  limitValue: Float,
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

  private val mTextColor = Color.WHITE
  /**
   * Labels are matched by text, so only an axis label that formats to exactly this string is
   * highlighted; for example, limit 12.34 becomes "12.3" in the default locale.
   */
  val formatValue = String.format("%.1f", limitValue)

  /**
   * draws the y-labels on the specified x-position
   */
  override fun drawYLabels(
    c: Canvas?,
    fixedPosition: Float,
    positions: FloatArray?,
    offset: Float
  ) {
    val from = 0
    val to = mYAxis.mEntryCount

    for (i in from until to) {
      var text = mYAxis.getFormattedLabel(i)

      if (formatValue == text) {
        // The label paint is shared across all labels, so its color is set on every pass; the else
        // branch restores the axis color after a highlighted label.
        mAxisLabelPaint.color = mTextColor
        val textWidth = mAxisLabelPaint.measureText(text)
        val textHeight = mAxisLabelPaint.textSize
        val rect = Paint().apply {
          this.color = mTextBackColor
          this.style = Paint.Style.FILL
        }
        // The positions array holds x,y pairs, so label i's y value is at index i*2+1.
        val y = (positions?.get(i * 2 + 1) ?: 0f) + offset
        // The background reaches 5 px past the text on the left, on the right and below the
        // baseline, and textSize above it.
        c?.drawRect(fixedPosition - textWidth - 5, y - textHeight,
          fixedPosition + 5, y + 5, rect)
        c?.drawText(text, fixedPosition, y, mAxisLabelPaint)
      } else {
        mAxisLabelPaint.color = mYAxis.textColor
        c?.drawText(text, fixedPosition, (positions?.get(i * 2 + 1) ?: 0f) + offset, mAxisLabelPaint)
      }
    }

  }
}
