/*
 * Orders StockData ascending by techResponse.bigSupport, smallest first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class TechBigSupportComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // Despite the variable names, these hold bigSupport; a null response or value becomes
        // Int.MAX_VALUE and sorts last.
        val o1BreakThroughPressure = o1.techResponse?.bigSupport ?: Int.MAX_VALUE
        val o2BreakThroughPressure = o2.techResponse?.bigSupport ?: Int.MAX_VALUE
        return when {
            o1BreakThroughPressure > o2BreakThroughPressure -> 1
            o1BreakThroughPressure < o2BreakThroughPressure -> -1
            else -> 0
        }
    }

}
