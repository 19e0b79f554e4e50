/*
 * Defines the contract that every sub-chart controller implements, along with shared builders that
 * turn entry lists into styled chart data. getCombineChart receives the sub-chart records, the
 * K-line records and the reduction flag, and returns a CombinedData. Bar series are bound to the
 * right Y axis and line series to the left, so bars and lines keep separate scales, and no builder
 * draws value labels.
 */
package com.privovio.apptemplate.stockpicking.subchart

import android.graphics.Color

import com.privovio.model.dayk.BaseData
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

interface SubChartController {

    companion object {

        /**
         * This stroke width is applied only by getLineDataSet; getLineData keeps the library's
         * default width.
         */
        private const val LINE_WIDTH = 0.7f

        /**
         * Wraps one bar data set; colours are applied to the bars in list order.
         */
        fun getBarData(
            barEntries: List<BarEntry>,
            label: String,
            color: List<Int>
        ): BarData {
            val barDataSet = BarDataSet(barEntries, label)
            barDataSet.axisDependency = YAxis.AxisDependency.RIGHT
            barDataSet.colors = color
            barDataSet.setDrawValues(false)
            return BarData(barDataSet)
        }

        /**
         * Returns a finished LineData holding one line. It differs from getLineDataSet, which
         * returns a bare data set so that callers can put several lines into one LineData. This
         * builder does not change highlighting or line width.
         */
        fun getLineData(
            lineEntries: List<Entry>,
            label: String,
            lineColor: Int
        ): LineData {
            val lineDataSet = LineDataSet(lineEntries, label)
            lineDataSet.color = lineColor
            lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet.setDrawValues(false)
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.setDrawCircles(false)
            return LineData(lineDataSet)
        }

        /**
         * Returns a bare data set so callers can combine several lines, for example DIF and MACD,
         * into one LineData. Highlighting is switched off for these lines.
         */
        fun getLineDataSet(
            entries: List<Entry>,
            label: String,
            color: Int
        ): LineDataSet {
            return LineDataSet(entries, label).apply {
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawValues(false)
                axisDependency = YAxis.AxisDependency.LEFT
                this.color = color
                this.lineWidth = LINE_WIDTH
                isHighlightEnabled = false
            }
        }

        /**
         * Colours each record by the sign of its data field: positive, negative, or gray at
         * exactly zero. It reuses the DIF minus MACD bar colours, so net buy/sell bars follow the
         * MACD histogram scheme. The output matches the input in length and order.
         */
        fun getColorListFromList(list: List<BaseData>): List<Int> {
            val mutableList = mutableListOf<Int>()
            list.forEach { data ->
                if (data.data > 0f) {
                    mutableList.add(ColorCollection.DIF_MINUS_MACD_POSITIVE_BAR_COLOR)
                } else if (data.data < 0f) {
                    mutableList.add(ColorCollection.DIF_MINUS_MACD_NEGATIVE_BAR_COLOR)
                } else {
                    mutableList.add(Color.GRAY)
                }
            }
            return mutableList
        }

        /**
         * Pure yellow, built from RGB 255, 255, 0; it is used for the ratio lines of the net
         * buy/sell sub-charts.
         */
        fun getSubChartHoldRatioLineColor() = Color.rgb(255, 255, 0)
    }

    /**
     * Each shown implementation builds new chart data on every call, with no state kept between
     * calls.
     */
    fun getCombineChart(
        subChartDataList: List<SubChartData>,
        poolingKLineDataList: List<PoolingKLineData>,
        isReductionButtonSelected: Boolean
    ): CombinedData
}
