/*
 * Stores the K and D values for a day; the companion turns a list of these into two line series,
 * one per value, each using the list position as x.
 */
package com.privovio.model.dayk

import com.github.mikephil.charting.data.Entry

/**
 * 負責K,D的儲存，底下有兩套運算method
 * @property[kValue] K值
 * @property[dValue] D值
 */
data class KdData(
        val kValue:Float,
        val dValue:Float) {

    companion object {
        fun getKDataEntryList(list:List<KdData>):List<Entry> {
            val values = ArrayList<Entry>()
            for (i in list.indices) {
                values.add(Entry(i.toFloat(),list[i].kValue))
            }
            return values
        }

        /**
         * Mirrors getKDataEntryList, so the K and D points for a day share the same x.
         */
        fun getDDataEntryList(list:List<KdData>):List<Entry> {
            val values = ArrayList<Entry>()
            for (i in list.indices) {
                values.add(Entry(i.toFloat(),list[i].dValue))
            }
            return values
        }
    }
}
