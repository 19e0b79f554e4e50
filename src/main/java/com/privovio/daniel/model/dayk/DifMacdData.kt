/*
 * Holds DIF, MACD and their stored difference for each point, and builds three chart series from a
 * list: bars from the difference and one line each for DIF and MACD. All three use the item index
 * as x, so series built from the same list line up point for point.
 */
package com.privovio.daniel.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * @param dif DIF參數
 * @param macd MACD參數
 * @param difMinusMacd DIF參數-MACD參數，繪製DIF MACD圖表柱狀圖
 * */
data class DifMacdData(
    val dif : Float,
    val macd : Float,
    val difMinusMacd : Float,
) {
    companion object{
        fun getBarEntriesFromDifMacdData(list : List<DifMacdData>) : List<BarEntry>{
            val barEntry = ArrayList<BarEntry>()
            for(index in 0 until list.size){
                // The bar height is the stored difference, not dif minus macd worked out here, so
                // it shows whatever value the caller supplied.
                val yValue = list[index].difMinusMacd
                barEntry.add(BarEntry(index.toFloat(),yValue))
            }
            return barEntry
        }

        fun getDifLineEntriesFromDifMacdData(list : List<DifMacdData>) : List<Entry>{
            val difEntry = ArrayList<Entry>()
            for(index in 0 until list.size){
                // One line point per item, with no null handling, since every field is non-null.
                val value = list[index].dif
                difEntry.add(Entry(index.toFloat(), value))
            }
            return difEntry
        }

        fun getMACDLineEntriesFromDifMacdData(list : List<DifMacdData>) : List<Entry>{
            val difEntry = ArrayList<Entry>()
            for(index in 0 until list.size){
                // Reads macd into the second line, with x again equal to the item index.
                val value = list[index].macd
                difEntry.add(Entry(index.toFloat(), value))
            }
            return difEntry
        }
    }
}
