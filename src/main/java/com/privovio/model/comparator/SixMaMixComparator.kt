/*
 * Orders StockData by the boolean maResponse.sixtyMaMix, placing true after false or missing
 * values.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class SixMaMixComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        val o1ShortTerm = o1.maResponse?.sixtyMaMix.booleanToInt()
        val o2ShortTerm = o2.maResponse?.sixtyMaMix.booleanToInt()
        return when {
            o1ShortTerm > o2ShortTerm -> 1
            o1ShortTerm < o2ShortTerm -> -1
            else -> 0
        }
    }

    /**
     * Maps true to 1 and both false and null to -1, so a missing maResponse ranks the same as
     * false.
     */
    private fun Boolean?.booleanToInt(): Int {
        return if (this == true) {
            1
        } else {
            -1
        }
    }
}
