/*
 * Builds the chart data for the investment trust sub chart. The raw records are turned into
 * investment trust net buy or sell items, which give the bars, their colors and a holding-ratio
 * line. The bars and the line are placed in one CombinedData, so they are drawn over the same x
 * positions.
 */
package com.privovio.daniel.stockpicking.subchart

import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.InvestmentTrustNetBuyOrSell
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.github.mikephil.charting.data.CombinedData

class InvestTrustSubChartController : SubChartController {
    override fun getCombineChart(
            subChartDataList: List<Dtno4842695>,
            poolingKLineDataList: List<PoolingKLineData>,
            isReductionButtonSelected: Boolean
    ): CombinedData {
        // A new mutable list built from the input is handed on, not the caller's list object.
        val investmentTrustNetBuyOrSellList = Dtno4842695.getInvestmentTrustNetBuyOrSellList(subChartDataList.toMutableList())
        val investmentBarEntryList = InvestmentTrustNetBuyOrSell.getEntry(investmentTrustNetBuyOrSellList)
        // The colors come from the same item list that gives the bar entries.
        val barColorList = SubChartController.getColorListFromList(investmentTrustNetBuyOrSellList)
        val investmentBarDataSet = SubChartController.getBarData(investmentBarEntryList, "InvestTrust", barColorList)
        val investmentRatioLineEntryList = InvestmentTrustNetBuyOrSell.getLineEntry(investmentTrustNetBuyOrSellList)
        // The line color is the shared hold-ratio color, so this line matches the other investor
        // sub charts.
        val subChartHoldRatioLineColor = SubChartController.getSubChartHoldRatioLineColor()
        val investmentRatioLineDataSet = SubChartController.getLineData(investmentRatioLineEntryList, "InvestTrust_ratio", subChartHoldRatioLineColor)
        return CombinedData().apply {
            setData(investmentBarDataSet)
            setData(investmentRatioLineDataSet)
        }
    }
}
