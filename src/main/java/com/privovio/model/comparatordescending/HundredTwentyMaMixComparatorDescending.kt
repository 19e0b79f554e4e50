/*
 * Sorts StockData so that items whose maResponse.hundredTwentyMaMix is true come first. All other
 * items tie with each other.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData

import java.util.Comparator

class HundredTwentyMaMixComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val n1 = booleanToInt(o1.maResponse?.hundredTwentyMaMix)
        val n2 = booleanToInt(o2.maResponse?.hundredTwentyMaMix)

        return when {
            n1 > n2 -> -1
            n1 < n2 -> 1
            else -> 0
        }
    }

    /**
     * Null and false both map to -1 and only true maps to 1. A missing flag and a false flag
     * therefore compare as equal.
     */
    private fun booleanToInt(boolean: Boolean?) = when {
        boolean == null -> -1
        boolean -> 1
        else -> -1
    }
}
