/*
 * Builds the chart data for the corporate investment sub chart. The raw records are turned into
 * net buy or sell items, which then give the bar entries, a color for each bar and the points of a
 * holding-ratio line. The bar data and the line data are put together into one CombinedData, so
 * both are drawn over the same x axis.
 */
package com.privovio.daniel.stockpicking.subchart

import com.privovio.daniel.model.dayk.CorporationNetBuyOrSell
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.github.mikephil.charting.data.CombinedData

class CorporationInvestSubChartController : SubChartController {
    override fun getCombineChart(
            subChartDataList: List<Dtno4842695>,
            poolingKLineDataList: List<PoolingKLineData>,
            isReductionButtonSelected: Boolean
    ): CombinedData {

        // A new mutable list made from the input is passed on, not the caller's list object
        // itself.
        val corporationInvestmentNetBuyOrSellList = Dtno4842695.getCorporationInvestmentNetBuyOrSellList(subChartDataList.toMutableList())
        val corporationInvestmentBarEntryList = CorporationNetBuyOrSell.getEntry(corporationInvestmentNetBuyOrSellList)
        // Colors are taken from the same item list as the bar entries.
        val barColorList = SubChartController.getColorListFromList(corporationInvestmentNetBuyOrSellList)
        val corporationInvestmentBarDataSet = SubChartController.getBarData(corporationInvestmentBarEntryList, "CorporationInvestment", barColorList)
        val corporationInvestmentRatioLineEntryList = CorporationNetBuyOrSell.getLineEntry(corporationInvestmentNetBuyOrSellList)
        // The ratio line uses the shared hold-ratio line color that the other investor sub charts
        // also use.
        val subChartHoldRatioLineColor = SubChartController.getSubChartHoldRatioLineColor()
        val corporationInvestmentRatioLineDataSet =
                SubChartController.getLineData(corporationInvestmentRatioLineEntryList, "CorporationInvestment_ratio", subChartHoldRatioLineColor)
        return CombinedData().apply {
            setData(corporationInvestmentBarDataSet)
            setData(corporationInvestmentRatioLineDataSet)
        }
    }
}
