/*
 * Builds MPAndroidChart data for price charts: moving-average lines from close prices, area lines
 * shaded toward a reference price, bar and candle data, and an x-axis formatter that shows hour
 * labels. Each MA builder averages the closes in a window of period bars that ends at index handle
 * and plots the result at x = handle. It then passes the entries to getMaLineDataSet, so every MA
 * line gets the same styling. The dynamic-entry methods compute only the newest MA point, which
 * lets a caller add one point instead of rebuilding the whole line. Every data set built here is
 * plotted against the right Y axis.
 */
package com.privovio.daniel.module

import android.graphics.Color
import android.graphics.Paint
import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.indexpicking.recontructure.IndexIndicatorKData
import com.privovio.daniel.indexpicking.recontructure.MyKLineData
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
import java.util.ArrayList

class ChartMethod {

    /**
     * Tells the chart where the fill under a line should end. It returns a fixed y value instead
     * of the axis bottom, so the shaded area lies between the line and that value.
     */
    class CenterFillFormatter(average: Float): IFillFormatter {
        private val mAverageValue: Float = average

        override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
            return mAverageValue
        }
    }


    class MyCustomXAxisValueFormatter : IAxisValueFormatter {

        /**
         * Only some open ranges get a label. For example, 75 gives "10:00", while 30 through 60
         * and exact boundaries such as 90 or 120 give an empty string.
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
         * Null closes are left out of both the sum and the divisor. For example, with period 5 and
         * one null close, the four remaining closes are summed and divided by 4. If the list is
         * shorter than period, the line has no entries.
         */
        fun getMALine(period: Int, data: ArrayList<KLineData>, color: Int): LineDataSet {
            val size = data.size

            val closeMaList = arrayListOf<Entry>()

            // Starting at period-1 keeps handle-count at zero or above, so the line's first x is
            // period-1.
            for (handle in period - 1 until size) {

                var closeValue = 0f
                var invalidCount = 0
                for (count in 0 until period) {
                    val close = data[handle - count].closePrice
                    if (close != null) {
                        closeValue += close.toFloat()
                    } else {
                        invalidCount++
                    }
                }

                closeMaList.add(Entry(handle.toFloat(), closeValue / (period - invalidCount)))
            }

            // The label is the period followed by MA, for example "20MA".
            val maTitle = String.format("%sMA", period)
            val closeMa = getMaLineDataSet(
                closeMaList, maTitle, color
            )

            return closeMa

        }


        /**
         * Uses the same null-skipping average as getMALine, but only emits points for the last
         * showMax indexes.
         */
        fun getIndexKMaLine(period: Int, data: List<MyKLineData>, color: Int, showMax: Int): LineDataSet {
            val size = data.size

            val kMAList = arrayListOf<Entry>()

            // A negative value means showMax exceeds the data size, and it is clamped to 0 so that
            // every index from period-1 onward is emitted. For example, size 100 with showMax 60
            // gives 40, so x runs from max(period-1, 40) to 99.
            var validStartRange = size - showMax
            validStartRange = if (validStartRange < 0) {
                0
            } else {
                validStartRange
            }

            for (handle in period - 1 until size) {

                // Skipped indexes produce no entry, but the remaining points keep their original
                // index as x, so they line up with bars drawn at the same indexes.
                if (handle < validStartRange) {
                    continue
                }
                var kValue = 0f
                var invalidCount = 0
                for (count in 0 until period) {

                    val closeValue = data[handle - count].closePrice
                    if (closeValue != null) {
                        kValue += closeValue.toFloat()
                    } else {
                        invalidCount++
                    }

                }
                kMAList.add(Entry(handle.toFloat(), kValue / (period - invalidCount)))
            }

            val maTitle = String.format("%sMA", period)

            return getMaLineDataSet(
                kMAList, maTitle, color
            )
        }

        /**
         * 取得移動平均線
         * @return 移動平均線
         */
        fun getDynamicMaEntry(period: Int, data: ArrayList<MyKLineData>): Entry? {
            // Computes only the MA of the last period closes and places it at x = size-1, which is
            // the same value the full-line builders give at that index. It returns null when fewer
            // than period bars exist.
            val size = data.size

            if (size >= period) {
                var maTotal = 0f
                var invalidCount = 0
                for (count in (size - period) until size) {
                    val maValue = data[count].closePrice
                    if (maValue != null) {
                        maTotal += maValue.toFloat()
                    } else {
                        invalidCount++
                    }
                }
                val final = (size - 1)
                return Entry(final.toFloat(), maTotal / (period - invalidCount))
            }
            return null
        }

        /**
         * Same calculation as getDynamicMaEntry, applied to IndexIndicatorKData closes.
         */
        fun getIndicatorDynamicMaEntry(period: Int, data: ArrayList<IndexIndicatorKData>): Entry? {
            val size = data.size

            if (size >= period) {
                var maTotal = 0f
                var invalidCount = 0
                for (count in (size - period) until size) {
                    val maValue = data[count].closePrice
                    if (maValue != null) {
                        maTotal += maValue.toFloat()
                    } else {
                        invalidCount++
                    }
                }
                val final = (size - 1)
                return Entry(final.toFloat(), maTotal / (period - invalidCount))
            }
            return null
        }

        /**
         * Unlike the other MA builders, a null close adds nothing to the sum while the divisor
         * stays at period. A 5-bar window with one null is therefore averaged as the sum of four
         * closes divided by 5.
         */
        fun getMALine(period: Int, color: Int, showMax: Int, data: ArrayList<IndexIndicatorKData>): LineDataSet {
            val size = data.size

            val kMAList = arrayListOf<Entry>()

            var validStartRange = size - showMax
            validStartRange = if (validStartRange < 0) {
                0
            } else {
                validStartRange
            }

            for (handle in period - 1 until size) {
                if (handle < validStartRange) {
                    continue
                }

                var kValue = 0f
                for (count in 0 until period) {

                    val closeValue = data[handle - count].closePrice
                    closeValue?.let {
                        kValue += closeValue.toFloat()
                    }
                }


                kMAList.add(Entry(handle.toFloat(), kValue / period))
            }

            val maTitle = String.format("%sMA", period)

            return getMaLineDataSet(
                kMAList, maTitle, color
            )
        }

        /**
         * 取得技術線圖 繪圖資料
         */
        fun getLineData(entries: ArrayList<Entry>, label: String, color: Int, refPrice: Float):LineData{
            // Wraps the filled, right-axis line from getLineDataSet in its own LineData.
            val dataSet1 = getLineDataSet(entries, label, color, refPrice)
            dataSet1.axisDependency = YAxis.AxisDependency.RIGHT

            val lineData = LineData()
            lineData.addDataSet(dataSet1)
            lineData.setValueTextColor(Color.WHITE)
            return lineData
        }

        /**
         * 取得Line DataSet
         */
        fun getLineDataSet(entries: ArrayList<Entry>, label: String, color: Int, refPrice: Float): LineDataSet {
            val dataSet1 = LineDataSet(entries, label)

            dataSet1.setDrawCircles(false)
            dataSet1.setDrawCircleHole(false)

            dataSet1.setDrawValues(false)
            dataSet1.axisDependency = YAxis.AxisDependency.RIGHT
            dataSet1.color = color
            dataSet1.lineWidth = 0.7f

            dataSet1.isHighlightEnabled = false

            // fill between the line and the reference price
            dataSet1.setDrawFilled(true)
            dataSet1.fillColor = color
            // Shades the area between the line and refPrice in the line's color, both above and
            // below that price.
            dataSet1.fillFormatter = CenterFillFormatter(refPrice)

            return dataSet1
        }

        /**
         * Common styling for all MA lines: a thin 0.7f line with no circles, values or
         * highlighting, and no fill, unlike getLineDataSet.
         */
        fun getMaLineDataSet(entries: ArrayList<Entry>, label: String, color: Int): LineDataSet {
            val dataSet1 = LineDataSet(entries, label)

            dataSet1.setDrawCircles(false)
            dataSet1.setDrawCircleHole(false)

            dataSet1.setDrawValues(false)
            dataSet1.axisDependency = YAxis.AxisDependency.RIGHT
            dataSet1.color = color
            dataSet1.lineWidth = 0.7f

            dataSet1.isHighlightEnabled = false
            return dataSet1
        }

        /**
         * 取得Line DataSet
         */
        fun getLineDataSet(entries: ArrayList<Entry>, label: String, colors: ArrayList<Int>): LineDataSet {
            // The colors list replaces the single line color that the other overload uses, and
            // there is no fill toward a reference price.
            val dataSet1 = LineDataSet(entries, label)

            dataSet1.setDrawCircles(false)
            dataSet1.setDrawCircleHole(false)

            dataSet1.setDrawValues(false)
            dataSet1.axisDependency = YAxis.AxisDependency.RIGHT
            dataSet1.colors = colors
            dataSet1.lineWidth = 0.7f

            dataSet1.isHighlightEnabled = false

            return dataSet1
        }

        /**
         * 取得Bar DataSet
         */
        fun getBarDataSet(entries: ArrayList<BarEntry>, label: String): BarDataSet {
            // No color is set here, so the bars keep whatever color the data set already has
            // unless the caller changes it.
            val dataSet = BarDataSet(entries, label)

            dataSet.setDrawValues(false)
            dataSet.axisDependency = YAxis.AxisDependency.RIGHT

            return dataSet
        }

        /**
         * 取得Bar Data
         */
        fun getBarData(entries: ArrayList<BarEntry>, label: String, color: Int): BarData {
            val dataSet = BarDataSet(entries, label)

            dataSet.setDrawValues(false)
            dataSet.color = color
            dataSet.axisDependency = YAxis.AxisDependency.RIGHT

            return BarData(dataSet)
        }

        /**
         * Same as the overload above but without setting a color.
         */
        fun getBarData(entries: ArrayList<BarEntry>, label: String): BarData {
            val dataSet = BarDataSet(entries, label)

            dataSet.setDrawValues(false)
            dataSet.axisDependency = YAxis.AxisDependency.RIGHT

            return BarData(dataSet)
        }

        /**
         * 取得Candle Data
         */
        fun getCandleData(entries: ArrayList<CandleEntry>, label: String): CandleData {
            // Rising candles are filled red and falling ones are filled green, while unchanged
            // candles are white. Each shadow takes the color of its candle and is 0.7f wide.
            val dataSet = CandleDataSet(entries, label)

            dataSet.axisDependency = YAxis.AxisDependency.RIGHT
            dataSet.shadowColorSameAsCandle = true
            dataSet.shadowWidth = 0.7f
            dataSet.shadowColorSameAsCandle = true
            dataSet.increasingColor = ColorCollection.GENERAL_RED
            dataSet.increasingPaintStyle = Paint.Style.FILL
            dataSet.neutralColor = Color.WHITE
            dataSet.decreasingColor = ColorCollection.GENERAL_GREEN
            dataSet.decreasingPaintStyle = Paint.Style.FILL
            dataSet.setDrawValues(false)

            return CandleData(dataSet)
        }


    }
}
