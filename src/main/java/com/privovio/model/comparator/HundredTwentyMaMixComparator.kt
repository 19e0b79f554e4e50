/*
 * Orders StockData by the hundredTwentyMaMix flag in maResponse, so an ascending sort puts flagged
 * entries after unflagged or missing ones.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class HundredTwentyMaMixComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1MaMix = booleanToInt(o1.maResponse?.hundredTwentyMaMix)
        val o2MaMix = booleanToInt(o2.maResponse?.hundredTwentyMaMix)

        return if (o1MaMix > o2MaMix) {
            1
        } else if (o1MaMix < o2MaMix) {
            -1
        } else {
            0
        }
    }

    /**
     * True maps to 1, while false and null both map to -1, so a missing maResponse ties with an
     * explicit false.
     */
    private fun booleanToInt(flag:Boolean?) :Int{
        return when(flag){
            true ->1
            else ->-1
        }
    }
}
