/*
 * Sorts StockData by the MA response's twentyMaMix flag, ascending, so stocks whose flag is true
 * come after all the others.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData

import java.util.Comparator

class TwentyMaMixComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val v1 = booleanToInt(o1.maResponse?.twentyMaMix)
        val v2 = booleanToInt(o2.maResponse?.twentyMaMix)
        return when {
            v1 > v2 -> 1
            v1 < v2 -> -1
            else -> 0
        }
    }

    /**
     * Maps true to 1, and both false and null to -1, so false and missing flags tie.
     */
    private fun booleanToInt(v: Boolean?): Int {
        return if (v == true) {
            1
        } else {
            -1
        }
    }
}
