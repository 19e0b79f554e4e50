/*
 * Holds K and D values for each point and builds one chart line for K and another for D. Both
 * lines use the list index as x, so they stay aligned.
 */
package com.privovio.daniel.model.dayk

import com.github.mikephil.charting.data.Entry

/**
 * KD參數
 * @param kValue :K參數
 * @param dValue :D參數
 */
data class KdData(
    val kValue : Float,
    val dValue : Float
) {
    companion object{
        /**
         * Gives one K point per item, in list order.
         */
        fun getKDataEntryList(list : List<KdData>) : List<Entry>{
            val kEntryList = mutableListOf<Entry>()
            for(index in 0 until list.size){
                kEntryList.add(Entry(index.toFloat(), list[index].kValue))
            }
            return kEntryList
        }

        /**
         * Gives one D point per item, with the same x values as the K line built from the same
         * list.
         */
        fun getDDataEntryList(list : List<KdData>) : List<Entry>{
            val dEntryList = mutableListOf<Entry>()
            for(index in 0 until list.size){
                dEntryList.add(Entry(index.toFloat(), list[index].dValue))
            }
            return dEntryList
        }
    }
}
