/*
 * Creates the investment-trust sub-chart. The sub-chart data is filtered to investment-trust net
 * buy/sell records, which become sign-coloured bars on the right axis and a yellow ratio line on
 * the left axis. These are returned in a single CombinedData.
 */
package com.privovio.apptemplate.stockpicking.subchart

import com.privovio.model.dayk.InvestmentTrustNetBuyOrSell
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.github.mikephil.charting.data.CombinedData

class InvestTrustSubChartController : SubChartController {

    override fun getCombineChart(
        subChartDataList: List<SubChartData>,
        poolingKLineDataList: List<PoolingKLineData>,
        isReductionButtonSelected: Boolean
    ): CombinedData {
        val subChartDataMutableList = subChartDataList.toMutableList()
        val investmentTrustNetBuyOrSellList =
            SubChartData.getInvestmentTrustNetBuyOrSellList(subChartDataMutableList)
        val barEntryList = InvestmentTrustNetBuyOrSell.getEntry(investmentTrustNetBuyOrSellList)
        // Each record gets a positive, negative or gray colour depending on whether its value is
        // above, below or equal to zero.
        val colorList = SubChartController.getColorListFromList(investmentTrustNetBuyOrSellList)
        val barData = SubChartController.getBarData(barEntryList, "InvestTrust", colorList)

        val lineEntryList = InvestmentTrustNetBuyOrSell.getLineEntry(investmentTrustNetBuyOrSellList)
        val subChartHoldRatioLineColor = SubChartController.getSubChartHoldRatioLineColor()
        val lineData = SubChartController.getLineData(lineEntryList, "InvestTrust_ratio", subChartHoldRatioLineColor)

        // Bars and line share one CombinedData so both are rendered on the same chart.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }
}
