/*
 * Builds the chart data for the foreign investment sub chart. The raw records become foreign
 * investor net buy or sell items, which give both the bar entries with their colors and the points
 * of a holding-ratio line. Both parts are packed into one CombinedData, so the bars and the line
 * share the same x axis.
 */
package com.privovio.daniel.stockpicking.subchart

import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.ForeignInvestorNetBuyOrSell
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.github.mikephil.charting.data.CombinedData

class ForeignInvestmentSubChartController : SubChartController {
    override fun getCombineChart(
            subChartDataList: List<Dtno4842695>,
            poolingKLineDataList: List<PoolingKLineData>,
            isReductionButtonSelected: Boolean
    ): CombinedData {
        // toMutableList makes a new list, so the extractor never receives the caller's list
        // object.
        val foreignInvestmentNetBuyOrSellList = Dtno4842695.getForeignInvestmentNetBuyOrSellList(subChartDataList.toMutableList())
        val foreignInvestmentBarEntryList = ForeignInvestorNetBuyOrSell.getEntry(foreignInvestmentNetBuyOrSellList)
        // The bar colors come from the same item list as the bar entries.
        val barColorList = SubChartController.getColorListFromList(foreignInvestmentNetBuyOrSellList)
        val foreignInvestmentBarDataSet = SubChartController.getBarData(foreignInvestmentBarEntryList, "ForeignInvestment", barColorList)
        val foreignRatioLineEntryList = ForeignInvestorNetBuyOrSell.getLineEntry(foreignInvestmentNetBuyOrSellList)
        val subChartHoldRatioLineColor = SubChartController.getSubChartHoldRatioLineColor()
        // The data set labels "ForeignInvestment" and "ForeignInvestment_ratio" tell the bar set
        // and the line set apart.
        val foreignRatioLineDataSet = SubChartController.getLineData(foreignRatioLineEntryList, "ForeignInvestment_ratio", subChartHoldRatioLineColor)
        return CombinedData().apply {
            setData(foreignInvestmentBarDataSet)
            setData(foreignRatioLineDataSet)
        }
    }
}
