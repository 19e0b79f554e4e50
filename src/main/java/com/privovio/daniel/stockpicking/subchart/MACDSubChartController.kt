/*
 * Builds the MACD sub chart from the raw records. It draws a bar series of DIF minus MACD, colored
 * by sign, together with separate DIF and MACD lines, and packs the bars and both lines into one
 * CombinedData. The reduction flag is passed on to the data extraction.
 */
package com.privovio.daniel.stockpicking.subchart

import android.graphics.Color
import com.privovio.daniel.model.dayk.DifMacdData
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.module.ColorCollection
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData

class MACDSubChartController : SubChartController {
    override fun getCombineChart(
            subChartDataList: List<Dtno4842695>,
            poolingKLineDataList: List<PoolingKLineData>,
            isReductionButtonSelected: Boolean
    ): CombinedData {
        val DIF_MACDDataList = Dtno4842695.getMacdDataFromDtnoDataObjectList(
                subChartDataList.toMutableList(),
                isReductionButtonSelected
        )
        // Bar colors are worked out from the same DifMacdData list that gives the bar entries.
        val markColorList = getColorListFromDifMacdData(DIF_MACDDataList)
        val DIF_MINUS_MACD_BarDataSet = SubChartController.getBarData(DifMacdData.getBarEntriesFromDifMacdData(DIF_MACDDataList),
                "DIF_MINUS_MACD",
                markColorList)
        val DIFLineEntryList = DifMacdData.getDifLineEntriesFromDifMacdData(DIF_MACDDataList)
        val MACDLineEntryList = DifMacdData.getMACDLineEntriesFromDifMacdData(DIF_MACDDataList)
        val DIFLineDataSet = SubChartController.getLineDataSet(DIFLineEntryList, "DIF", ColorCollection.DIF_LINE_COLOR)
        val MACDLineDataSet = SubChartController.getLineDataSet(MACDLineEntryList, "MACD", ColorCollection.MACD_LINE_COLOR)
        // DIF is added before MACD, so DIF is data set 0 and MACD is data set 1 of the line data.
        val LineData = LineData(DIFLineDataSet, MACDLineDataSet)
        return CombinedData().apply {
            setData(DIF_MINUS_MACD_BarDataSet)
            setData(LineData)
        }
    }

    /**
     * Returns one color for each DifMacdData item, in list order.
     */
    private fun getColorListFromDifMacdData(macdDataList: List<DifMacdData>): MutableList<Int> {
        val colorList = mutableListOf<Int>()
        for (index in macdDataList.indices) {
            val data = macdDataList[index]
            // For example, 0.3 picks the positive color, -0.1 the negative color, and exactly 0
            // picks gray. NaN also falls to gray, because both comparisons are false for it.
            when {
                data.difMinusMacd > 0f -> colorList.add(ColorCollection.DIF_MINUS_MACD_POSITIVE_BAR_COLOR)
                data.difMinusMacd < 0f -> colorList.add(ColorCollection.DIF_MINUS_MACD_NEGATIVE_BAR_COLOR)
                else -> colorList.add(Color.GRAY)
            }
        }
        return colorList
    }
}
