/*
 * Builds the MACD sub-chart from MACD records extracted from the sub-chart data, passing the
 * reduction flag on to that extraction. A DIF minus MACD histogram is drawn as bars on the right
 * axis, each bar coloured by the sign of its value. The DIF and MACD lines are drawn on the left
 * axis. All three series come from the same record list and are returned in one CombinedData.
 */
package com.privovio.apptemplate.stockpicking.subchart

import android.graphics.Color

import com.privovio.model.dayk.DifMacdData
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData

class MACDSubChartController : SubChartController {

    override fun getCombineChart(
        subChartDataList: List<SubChartData>,
        poolingKLineDataList: List<PoolingKLineData>,
        isReductionButtonSelected: Boolean
    ): CombinedData {
        val mutableList = subChartDataList.toMutableList()
        val macdDataFromDtnoDataObjectList = SubChartData.getMacdDataFromDtnoDataObjectList(
            mutableList,
            isReductionButtonSelected
        )

        // The colours are built from the same record list as the bar entries. The i-th colour
        // therefore goes to the i-th bar, provided the bar builder emits one entry per record.
        val colorFromDifMacdData = getColorListFromDifMacdData(macdDataFromDtnoDataObjectList)
        val barEntryFromDifMacdData =
            DifMacdData.getBarEntriesFromDifMacdData(macdDataFromDtnoDataObjectList)
        // 建立DIF MINUS MACD 柱型圖(Bar Chart) DataSet
        val barData = SubChartController.getBarData(barEntryFromDifMacdData, "DIF_MINUS_MACD", colorFromDifMacdData)

        val difLineEntryListDtnoDataObj =
            DifMacdData.getDifLineEntriesFromDifMacdData(macdDataFromDtnoDataObjectList)
        val macdLineEntryListDtnoDataObj =
            DifMacdData.getMACDLineEntriesFromDifMacdData(macdDataFromDtnoDataObjectList)

        // 建立DIF Line 的 DataSet
        // 建立MACD Line 的 DataSet
        val difDataSet = SubChartController.getLineDataSet(difLineEntryListDtnoDataObj, "DIF", ColorCollection.DIF_LINE_COLOR)
        val macdDataSet = SubChartController.getLineDataSet(macdLineEntryListDtnoDataObj, "MACD", ColorCollection.MACD_LINE_COLOR)

        // DIF Line DataSet and MACD Line DataSet
        val lineData = LineData(difDataSet, macdDataSet)

        // The bar data and the line data are both set, so the histogram and the two lines are
        // drawn on one chart, on separate axes.
        val combinedData = CombinedData()
        combinedData.setData(barData)
        combinedData.setData(lineData)

        return combinedData
    }

    /**
     * Maps each record's difMinusMacd to a colour. Above zero gives the positive bar colour, below
     * zero the negative one, and exactly zero gives gray; for example, 1.2, -0.3 and 0 give
     * positive, negative and gray. The output matches the input in length and order, and an empty
     * input gives an empty list.
     */
    private fun getColorListFromDifMacdData(difMacdDataList: List<DifMacdData>): List<Int> {
        val mutableList = mutableListOf<Int>()
        difMacdDataList.forEach { difMacdDtnoDataObject ->
            if (difMacdDtnoDataObject.difMinusMacd > 0) {
                mutableList.add(ColorCollection.DIF_MINUS_MACD_POSITIVE_BAR_COLOR)
            } else if (difMacdDtnoDataObject.difMinusMacd < 0) {
                mutableList.add(ColorCollection.DIF_MINUS_MACD_NEGATIVE_BAR_COLOR)
            } else {
                mutableList.add(Color.GRAY)
            }
        }
        return mutableList
    }

}
