/*
 * Holds an institutional net buy or sell figure with an optional hold ratio, and turns lists of
 * these into chart bars and line points. Each item's list position becomes its x value.
 */
package com.privovio.daniel.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 法人買賣超
 */
data class CorporationNetBuyOrSell(
    val corporationNetBuyOrSell : Float,
    val holdRatio : Float?
) : BaseData{

    override fun getData(): Float {
        return corporationNetBuyOrSell
    }

    companion object{
        /**
         * Gives one bar per item, so the bar count always equals the list size.
         */
        fun getEntry(list: List<CorporationNetBuyOrSell>) : List<BarEntry>{
            val barEntryList = mutableListOf<BarEntry>()

            for(index in 0 until list.size){
                barEntryList.add(
                    BarEntry(index.toFloat(),list[index].corporationNetBuyOrSell)
                )
            }

            return barEntryList
        }

        fun getLineEntry(list: List<CorporationNetBuyOrSell>) : List<Entry>{
            val lineEntry = mutableListOf<Entry>()

            for(index in 0 until list.size){
                // Items with a null hold ratio are skipped but keep their index as x. The line can
                // then have fewer points than there are bars, yet each point still sits above its
                // own bar; for example, a null at index 2 leaves a gap between x 1 and x 3.
                list[index].holdRatio?.let { holdRatio ->
                    lineEntry.add(
                        Entry(index.toFloat(),holdRatio)
                    )
                }
            }
            return lineEntry
        }
    }
}
