/*
 * Orders StockData ascending by techResponse.reverseGreenK.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class TechReverseGreenKComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // The o1Red and o2Red values hold reverseGreenK counts; null maps to Int.MAX_VALUE, so
        // stocks without them come last.
        val o1Red = o1.techResponse?.reverseGreenK ?: Int.MAX_VALUE
        val o2Red = o2.techResponse?.reverseGreenK ?: Int.MAX_VALUE

        return when {
            o1Red > o2Red -> 1
            o1Red < o2Red -> -1
            else -> 0
        }
    }

}
