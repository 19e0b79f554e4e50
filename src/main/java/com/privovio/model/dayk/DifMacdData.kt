/*
 * Stores one day's dif, macd and their difference, and its companion maps a list of these into
 * chart entries. Each of the three converters walks the list once and uses the item's position as
 * the x value. The bar series from difMinusMacd and the two line series therefore share an x
 * position for the same day.
 */
package com.privovio.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 負責macd，dif的儲存，底下有三套運算method
 * @property dif 快線
 * @property macd 慢線
 * @property difMinusMacd dif - macd
 */
data class DifMacdData(
        val dif:Float,
        val macd:Float,
        val difMinusMacd:Float) {

    companion object {
        /**
         *  把macd的result轉換成charts的dataEntry
         */
        fun getBarEntriesFromDifMacdData(list:List<DifMacdData>):MutableList<BarEntry> {
            val barEntries = mutableListOf<BarEntry>()

            // difMinusMacd is used as stored; it is not recomputed from dif and macd here.
            list.indices.forEach {index->
                val data = list[index].difMinusMacd
                val entry = BarEntry(index.toFloat(),data)
                barEntries.add(entry)
            }

            return barEntries
        }

        /**
         *  把dif轉換成charts的dataEntry
         */
        fun getDifLineEntriesFromDifMacdData(list:List<DifMacdData>):MutableList<Entry> {
            val lineEntries = mutableListOf<Entry>()

            // Each call builds a new mutable list, so callers may append to it.
            list.indices.forEach {index->
                val data = list[index].dif
                val entry = Entry(index.toFloat(),data)
                lineEntries.add(entry)
            }

            return lineEntries
        }

        /**
         *  把macd轉換成charts的dataEntry
         */
        fun getMACDLineEntriesFromDifMacdData(list:List<DifMacdData>):MutableList<Entry> {
            val lineEntries = mutableListOf<Entry>()

            list.indices.forEach {index->
                val data = list[index].macd
                val entry = Entry(index.toFloat(),data)
                lineEntries.add(entry)
            }

            return lineEntries
        }
    }
}
