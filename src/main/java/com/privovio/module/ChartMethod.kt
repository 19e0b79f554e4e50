/*
 * Builds MPAndroidChart data sets for price charts: moving-average lines from K-line closes,
 * filled price lines, bars and candles, all on the right Y axis. The MA builders compute trailing
 * averages, with one x per list index, and pass the points to getMaLineDataSet for styling. The
 * dynamic-entry methods compute only the newest MA point. CenterFillFormatter lets the filled line
 * shade against a fixed reference price.
 */
package com.privovio.module

import android.graphics.Color
import android.graphics.Paint
import com.privovio.android_backend.service.dtnoservice.api.getklindata.KLineData
import com.privovio.apptemplate.indexpicking.recontructure.IndexIndicatorKData
import com.privovio.apptemplate.indexpicking.recontructure.MyKLineData
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class ChartMethod {
  // Maps the x index (minutes since the open) to hourly labels.
  class MyCustomXAxisValueFormatter : IAxisValueFormatter {

    /**
     * Each window is open at both ends, so the edges and the gaps between windows get an empty
     * label. For example, 75 gives "10:00" while 60, 100 and 300 give "".
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {

      return when {
        value < 30 -> {
          "09:00"
        }
        value < 90 && value > 60 -> {
          "10:00"
        }
        value < 150 && value > 120 -> {
          "11:00"
        }
        value < 210 && value > 180 -> {
          "12:00"
        }
        value < 270 && value > 240 -> {
          "13:00"
        }
        else -> {
          ""
        }
      }

    }
  }

  companion object {

    /**
     * Each point at index k averages the closes from k-avgPeriod+1 through k, so points start at
     * index avgPeriod-1. A list shorter than avgPeriod yields an empty set. A null close is
     * skipped and shrinks the divisor: with period 3 and closes 10, null, 14 the point is 24/2 =
     * 12.
     */
    fun getMALine(avgPeriod: Int, list: ArrayList<KLineData>, color: Int): LineDataSet {
      val startAvgPeriod = avgPeriod - 1
      val firstAvg = startAvgPeriod
      val tickListSize: Int = list.size
      val valueCollection = arrayListOf<Entry>()
      for (k in firstAvg until tickListSize) {
        var avg = 0f
        var nullCount = 0
        for (i in 0 until avgPeriod) {
          list[k - i].closePrice?.let {
            avg += it.toFloat()
          } ?: run {
            nullCount += 1
          }
        }
        valueCollection.add(Entry(k.toFloat(), avg / (avgPeriod - nullCount)))
      }

      val maDesc = String.format("%sMA", avgPeriod)
      return getMaLineDataSet(
          entries = valueCollection,
          label = maDesc,
          color = color
      )

    }

    /**
     * Computes the same null-skipping average as above, but only for indices at or after
     * size-showMax, clamped to 0, while x stays the full-list index. With 100 items, showMax 60
     * and period 5, points run from x=40 to x=99.
     */
    fun getIndexKMaLine(avgPeriod: Int, list: List<MyKLineData>, color: Int, showMax: Int): LineDataSet {
      val startAvgPeriod = avgPeriod - 1
      val firstAvg = startAvgPeriod
      val tickListSize: Int = list.size
      val valueCollection = arrayListOf<Entry>()
      var showTickList = tickListSize - showMax
      showTickList = if (showTickList < 0) {
        0

      } else {
        tickListSize - showMax
      }
      for (k in firstAvg until tickListSize) {
        if (k >= showTickList) {
          var avg = 0f
          var nullCount = 0
          for (i in 0 until avgPeriod) {
            list[k - i].closePrice?.let {
              avg += it.toFloat()
            } ?: run {
              nullCount += 1
            }
          }
          valueCollection.add(Entry(k.toFloat(), avg / (avgPeriod - nullCount)))
        }
      }
      val maDesc = String.format("%sMA", avgPeriod)
      return getMaLineDataSet(
          entries = valueCollection,
          label = maDesc,
          color = color
      )
    }

    /**
     * Computes only the MA point for the last item, placed at x=size-1, and returns null when the
     * list is shorter than avgPeriod. With 5 items and period 3, it averages indices 2 to 4 and
     * places the point at x=4.
     */
    fun getDynamicMaEntry(avgPeriod: Int, list: ArrayList<MyKLineData>): Entry? {
      val tickListSize: Int = list.size
      if (tickListSize < avgPeriod) {
        return null
      } else {
        var avg = 0f
        var nullCount = 0
        for (k in (tickListSize - avgPeriod) until tickListSize) {
          list[k].closePrice?.let {
            avg += it.toFloat()
          } ?: run {
            nullCount += 1
          }
        }
        return Entry((tickListSize - 1).toFloat(), avg / (avgPeriod - nullCount))
      }
    }

    /**
     * Applies the same last-point calculation as getDynamicMaEntry to IndexIndicatorKData lists.
     */
    fun getIndicatorDynamicMaEntry(avgPeriod: Int, list: ArrayList<IndexIndicatorKData>): Entry? {
      val tickListSize: Int = list.size
      return if (tickListSize < avgPeriod) {
        null
      } else {
        var avg = 0f
        var nullCount = 0
        for (k in (tickListSize - avgPeriod) until tickListSize) {
          list[k].closePrice?.let {
            avg += it.toFloat()
          } ?: run {
            nullCount += 1
          }
        }
        Entry((tickListSize - 1).toFloat(), avg / (avgPeriod - nullCount))
      }
    }

    /**
     * Unlike the other MA builders, a null close adds nothing but the sum is still divided by the
     * full avgPeriod. With period 3 and closes 10, null, 14 the point is 24/3 = 8.
     */
    fun getMALine(avgPeriod: Int, color: Int, showMax: Int, list: ArrayList<IndexIndicatorKData>): LineDataSet {
      val startAvgPeriod = avgPeriod - 1
      val firstAvg = startAvgPeriod
      val tickListSize: Int = list.size
      val valueCollection = arrayListOf<Entry>()
      var showTickList = tickListSize - showMax
      showTickList = if (showTickList < 0) {
        0

      } else {
        tickListSize - showMax
      }
      for (k in firstAvg until tickListSize) {
        if (k >= showTickList) {
          var avg = 0f
          for (i in 0 until avgPeriod) {
            list[k - i].closePrice?.let {
              avg += it.toFloat()
            }
          }
          valueCollection.add(Entry(k.toFloat(), avg / avgPeriod))
        }
      }
      val maDesc = String.format("%sMA", avgPeriod)
      return getMaLineDataSet(
          entries = valueCollection,
          label = maDesc,
          color = color
      )
    }

    /**
     * Wraps a single filled line set in LineData with white value text.
     */
    fun getLineData(
      entries: ArrayList<Entry>,
      label: String,
      color: Int,
      refPrice: Float
    ): LineData {
      val dataSet: LineDataSet =
        getLineDataSet(
            entries = entries, label = label, color = color, refPrice = refPrice
        )
      dataSet.axisDependency = YAxis.AxisDependency.RIGHT
      val data = LineData()
      data.addDataSet(dataSet)
      data.setValueTextColor(Color.WHITE)
      return data
    }

    /**
     * Fills the area between the line and refPrice through CenterFillFormatter rather than down to
     * the axis, so the shading runs above or below the reference level.
     */
    fun getLineDataSet(
      entries: ArrayList<Entry>,
      label: String,
      color: Int,
      refPrice: Float
    ): LineDataSet {
      val set1 =
        LineDataSet(
            entries, label
        )
      set1.setDrawCircles(false)
      set1.setDrawCircleHole(false)
      set1.setDrawValues(false)
      set1.axisDependency = YAxis.AxisDependency.RIGHT
      set1.color = color
      set1.lineWidth = 0.7f
      set1.isHighlightEnabled = false
      set1.setDrawFilled(true)
      set1.fillColor = color
      set1.fillFormatter = CenterFillFormatter(
          refPrice
      )
      return set1
    }

    /**
     * Uses the same thin, non-highlightable styling as getLineDataSet, but without fill, for MA
     * overlays.
     */
    fun getMaLineDataSet(entries: ArrayList<Entry>, label: String, color: Int): LineDataSet {
      val set1 =
        LineDataSet(
            entries, label
        )
      set1.setDrawCircles(false)
      set1.setDrawCircleHole(false)
      set1.setDrawValues(false)
      set1.axisDependency = YAxis.AxisDependency.RIGHT
      set1.color = color
      set1.lineWidth = 0.7f
      set1.isHighlightEnabled = false
      return set1
    }

    /**
     * Colors each segment from the given list instead of a single color.
     */
    fun getLineDataSet(
      entries: ArrayList<Entry>,
      label: String,
      colors: ArrayList<Int>
    ): LineDataSet {
      val set1 =
        LineDataSet(
            entries, label
        )
      set1.setDrawCircles(false)
      set1.setDrawCircleHole(false)
      set1.setDrawValues(false)
      set1.axisDependency = YAxis.AxisDependency.RIGHT
      set1.colors = colors
      set1.lineWidth = 0.7f
      set1.isHighlightEnabled = false

      return set1
    }

    /**
     * Sets no color, so the library's default data set color applies.
     */
    fun getBarDataSet(entries: ArrayList<BarEntry>, label: String): BarDataSet {
      val set1 =
        BarDataSet(
            entries, label
        )
      set1.setDrawValues(false)
      set1.axisDependency = YAxis.AxisDependency.RIGHT

      return set1
    }

    fun getBarData(entries: ArrayList<BarEntry>, label: String, color: Int): BarData {
      val set1 =
        BarDataSet(
            entries, label
        )
      set1.setDrawValues(false)
      set1.color = color
      set1.axisDependency = YAxis.AxisDependency.RIGHT
      return BarData(set1)
    }

    fun getBarData(entries: ArrayList<BarEntry>, label: String): BarData {
      val set1 =
        BarDataSet(
            entries, label
        )
      set1.setDrawValues(false)
      set1.axisDependency = YAxis.AxisDependency.RIGHT
      return BarData(set1)
    }

    /**
     * Rising candles use GENERAL_RED and falling ones use GENERAL_GREEN, both filled. Candles
     * whose open equals their close are white, and wicks take the candle's own color.
     */
    fun getCandleData(entries: ArrayList<CandleEntry>, label: String): CandleData {
      val set1 =
        CandleDataSet(
            entries, label
        )
      set1.axisDependency = YAxis.AxisDependency.RIGHT
      set1.shadowColorSameAsCandle = true
      set1.shadowWidth = 0.7f
      set1.shadowColorSameAsCandle = true
      set1.increasingColor = ColorCollection.GENERAL_RED
      set1.increasingPaintStyle = Paint.Style.FILL
      set1.neutralColor = Color.WHITE
      set1.decreasingColor = ColorCollection.GENERAL_GREEN
      set1.decreasingPaintStyle = Paint.Style.FILL
      set1.setDrawValues(false)
      return CandleData(set1)
    }
  }

  /**
   * Returns the constant it was given as the fill boundary for every data set, ignoring both
   * arguments.
   */
  class CenterFillFormatter(private val average: Float) : IFillFormatter {

    override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
      return average
    }
  }
}
