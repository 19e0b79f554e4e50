/*
 * Orders StockData by maResponse.twentyMaMix, with true values after false or missing ones.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class TwentyMaMixComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        val o1ShortTerm = o1.maResponse?.twentyMaMix.booleanToInt()
        val o2ShortTerm = o2.maResponse?.twentyMaMix.booleanToInt()
        return when {
            o1ShortTerm > o2ShortTerm -> 1
            o1ShortTerm < o2ShortTerm -> -1
            else -> 0
        }
    }

    /**
     * True gives 1, while false and null give -1; for example, true against null compares 1 with
     * -1, so compare returns 1.
     */
    private fun Boolean?.booleanToInt(): Int {
        return if (this == true) {
            1
        } else {
            -1
        }
    }
}
