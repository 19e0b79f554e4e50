/*
 * Builds the corporation net buy/sell sub-chart. The sub-chart records are reduced to net buy/sell
 * records, which feed two series: sign-coloured bars on the right axis and a yellow ratio line on
 * the left axis. Both series go into one CombinedData.
 */
package com.privovio.apptemplate.stockpicking.subchart

import com.privovio.model.dayk.CorporationNetBuyOrSell
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.github.mikephil.charting.data.CombinedData

class CorporationInvestSubChartController : SubChartController {

    override fun getCombineChart(
        subChartDataList: List<SubChartData>,
        poolingKLineDataList: List<PoolingKLineData>,
        isReductionButtonSelected: Boolean
    ): CombinedData {
        val subChartDataMutableList = subChartDataList.toMutableList()
        val corporationInvestmentNetBuyOrSellList =
            SubChartData.getCorporationInvestmentNetBuyOrSellList(subChartDataMutableList)
        val barEntryList = CorporationNetBuyOrSell.getEntry(corporationInvestmentNetBuyOrSellList)
        // There is one colour per record, in the same order as the records: positive, negative, or
        // gray at exactly zero.
        val colorList = SubChartController.getColorListFromList(corporationInvestmentNetBuyOrSellList)
        val barData = SubChartController.getBarData(barEntryList, "CorporationInvestment", colorList)

        val lineEntryList = CorporationNetBuyOrSell.getLineEntry(corporationInvestmentNetBuyOrSellList)
        val subChartHoldRatioLineColor = SubChartController.getSubChartHoldRatioLineColor()
        val lineData = SubChartController.getLineData(lineEntryList, "CorporationInvestment_ratio", subChartHoldRatioLineColor)

        // Both series are set on one CombinedData so the chart draws bars and line together.
        return CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }
}
