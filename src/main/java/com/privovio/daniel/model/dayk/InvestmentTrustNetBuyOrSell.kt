/*
 * Holds an investment trust net buy or sell figure with an optional hold ratio, and turns a list
 * of them into two chart series: bars for the figure and a line for the ratio. Both series use the
 * item's list index as x.
 */
package com.privovio.daniel.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 投信買賣超
 */
data class InvestmentTrustNetBuyOrSell(
    val investmentTrustNetBuyOrSell : Float,
    val holdRatio : Float?
) : BaseData{

    override fun getData(): Float {
        return investmentTrustNetBuyOrSell
    }

    companion object{
        /**
         * Bars use the index as x and the net figure as y, one bar for each item.
         */
        fun getEntry(investmentTrustNetBuyOrSellList: List<InvestmentTrustNetBuyOrSell>) : List<BarEntry>{
            val barEntryList = mutableListOf<BarEntry>()
            for(index in 0 until investmentTrustNetBuyOrSellList.size){
                barEntryList.add(
                    BarEntry(index.toFloat(),investmentTrustNetBuyOrSellList[index].investmentTrustNetBuyOrSell)
                )
            }
            return barEntryList
        }

        fun getLineEntry(investmentTrustNetBuyOrSellList: List<InvestmentTrustNetBuyOrSell>) : List<Entry>{
            val lineEntry = mutableListOf<Entry>()
            for(index in 0 until investmentTrustNetBuyOrSellList.size){
                // Skipping a null ratio leaves a gap rather than shifting later points. For
                // example, three items with ratios 2.0, null, 3.0 give points at x 0 and x 2,
                // matching bars 0 and 2.
                investmentTrustNetBuyOrSellList[index].holdRatio?.let { holdRatio ->
                    lineEntry.add(Entry(
                        index.toFloat(),holdRatio
                    ))
                }
            }
            return lineEntry
        }
    }
}
