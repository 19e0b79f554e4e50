/*
 * Holds a foreign investor net buy or sell figure with an optional hold ratio, and maps lists of
 * these to chart bars and hold-ratio line points indexed by list position.
 */
package com.privovio.daniel.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 外資買賣超
 */
data class ForeignInvestorNetBuyOrSell(
    val foreignInvestorNetBuyOrSell : Float,
    val holdRatio : Float?
) : BaseData{

    override fun getData(): Float {
        return foreignInvestorNetBuyOrSell
    }
    companion object{

        /**
         * Always one bar per item, so an empty list gives no bars.
         */
        fun getEntry(list: List<ForeignInvestorNetBuyOrSell>) : List<BarEntry>{
            val barEntryList = mutableListOf<BarEntry>()
            for(index in 0 until list.size){
                barEntryList.add(
                    BarEntry(index.toFloat(),list[index].foreignInvestorNetBuyOrSell)
                )
            }
            return barEntryList
        }

        fun getLineEntry(list: List<ForeignInvestorNetBuyOrSell>) : List<Entry>{
            val lineEntry = mutableListOf<Entry>()
            for(index in 0 until list.size){
                // A null hold ratio adds no point, but the index still advances. Points therefore
                // stay aligned with bars of the same x. For example, ratios null, 1.5 give a
                // single point at x 1.
                list[index].holdRatio?.let { holdRatio ->
                    lineEntry.add(Entry(
                        index.toFloat(),holdRatio
                    ))
                }
            }
            return lineEntry
        }
    }
}
