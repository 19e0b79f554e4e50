/*
 * Defines how a sub-chart turns its rows and pooled K-line rows into MPAndroidChart CombinedData,
 * and provides shared helpers that implementations call to build the pieces. Bars are plotted
 * against the right Y axis and lines against the left, so the two kinds of data get separate
 * scales. The helpers hide value labels and point circles. getColorListFromList gives one color
 * per item based on the sign of its value, for use as per-bar colors in getBarData.
 */
package com.privovio.daniel.stockpicking.subchart

import android.graphics.Color

import com.privovio.daniel.model.dayk.BaseData
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.module.ColorCollection
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/**
 * 副圖Chart controller
 */
internal interface SubChartController {

    /**
     * Each implementation builds the whole sub-chart from these lists; VolumeSubChartController
     * below does not read isReductionButtonSelected.
     */
    fun getCombineChart(
            subChartDataList: List<Dtno4842695>,
            poolingKLineDataList: List<PoolingKLineData>,
            isReductionButtonSelected: Boolean
    ): CombinedData

    companion object {
        /**
         * 副圖 Line Chart的粗線條
         */
        private const val LINE_WIDTH = 0.7f

        /**
         * @param label :作為BarDataSet的label
         * @param color :一個Entry位一種顏色
         */
        fun getBarData(barEntries: List<BarEntry>, label: String, color: List<Int>): BarData {
            // Colors are matched to entries by index, and the library wraps to the start of the
            // list when it is shorter than the entries, so callers pass one color per entry.
            val barDataSet = BarDataSet(barEntries, label)
            barDataSet.axisDependency = YAxis.AxisDependency.RIGHT
            barDataSet.colors = color
            barDataSet.setDrawValues(false)
            return BarData(barDataSet)
        }

        /**
         * @param lineEntries:是一個Dif或macd的數值
         */
        fun getLineData(lineEntries: List<Entry>, label: String, lineColor: Int): LineData {
            val lineDataSet = LineDataSet(lineEntries, label)
            lineDataSet.color = lineColor
            // The left axis keeps lines on a separate scale from bars built by getBarData, which
            // use the right axis.
            lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet.setDrawValues(false)
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.setDrawCircles(false)
            return LineData(lineDataSet)
        }

        /**
         * Returns a bare data set rather than LineData, so callers can group several lines in one
         * LineData; unlike getLineData, it sets LINE_WIDTH and turns off highlighting.
         */
        fun getLineDataSet(entries: List<Entry>, label: String, color: Int): LineDataSet {
            val lineDataSet = LineDataSet(entries, label)
            lineDataSet.setDrawCircles(false)
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.setDrawValues(false)
            lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet.color = color
            lineDataSet.lineWidth = LINE_WIDTH
            lineDataSet.isHighlightEnabled = false
            return lineDataSet
        }

        /**
         * The output keeps the input order and has one color per item, and it is empty for empty
         * input. For example, values 1.2, -0.5 and 0 give the positive color, the negative color
         * and gray.
         */
        fun getColorListFromList(list: List<BaseData>): List<Int> {
            val barEntryColorList = mutableListOf<Int>()
            (0 until list.size).forEach {
                val data = list[it].getData()
                when {
                    data > 0 -> {
                        barEntryColorList.add(ColorCollection.DIF_MINUS_MACD_POSITIVE_BAR_COLOR)
                    }
                    data < 0 -> {
                        barEntryColorList.add(ColorCollection.DIF_MINUS_MACD_NEGATIVE_BAR_COLOR)
                    }
                    else -> {
                        barEntryColorList.add(Color.GRAY)
                    }
                }
            }
            return barEntryColorList
        }

        /**
         * @return 變更持股顏色
         */
        fun getSubChartHoldRatioLineColor() = Color.rgb(255, 255, 0)
    } // End companion object
}
