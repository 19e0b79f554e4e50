/*
 * Produces the foreign-investment sub-chart from the foreign net buy/sell records found in the
 * sub-chart data. Bars coloured by the sign of each value sit on the right axis, and a yellow
 * ratio line built from the same records sits on the left. Both are returned together in one
 * CombinedData.
 */
package com.privovio.apptemplate.stockpicking.subchart

import com.privovio.model.dayk.ForeignInvestorNetBuyOrSell
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.github.mikephil.charting.data.CombinedData

class ForeignInvestmentSubChartController : SubChartController {


    override fun getCombineChart(
        subChartDataList: List<SubChartData>,
        poolingKLineDataList: List<PoolingKLineData>,
        isReductionButtonSelected: Boolean
    ): CombinedData {
        val subChartDataMutableList = subChartDataList.toMutableList()
        val foreignInvestmentNetBuyOrSellList =
            SubChartData.getForeignInvestmentNetBuyOrSellList(subChartDataMutableList)
        val barEntryList = ForeignInvestorNetBuyOrSell.getEntry(foreignInvestmentNetBuyOrSellList)
        // Colours are taken from the same record list as the bar entries, one per record and in
        // order, so colour and bar pair up by position.
        val colorList = SubChartController.getColorListFromList(foreignInvestmentNetBuyOrSellList)
        val barData = SubChartController.getBarData(barEntryList, "ForeignInvestment", colorList)

        val lineEntryList = ForeignInvestorNetBuyOrSell.getLineEntry(foreignInvestmentNetBuyOrSellList)
        val subChartHoldRatioLineColor = SubChartController.getSubChartHoldRatioLineColor()
        val lineData = SubChartController.getLineData(lineEntryList, "ForeignInvestment_ratio", subChartHoldRatioLineColor)

        // Setting bar data and line data on one CombinedData lets both be drawn on the same chart.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }
}
