/*
 * Orders StockData by the 120-day moving-average flag, placing stocks whose flag is false or
 * missing before those whose flag is true.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 120日均線向上比較器(多排)
 */
class HundredTwentyMaMixComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = booleanToInt(o1.maResponse?.hundredTwentyMaMix)
        val second = booleanToInt(o2.maResponse?.hundredTwentyMaMix)

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }

    /**
     * Both null and false map to -1, so they tie with each other, and true maps to 1.
     */
    private fun booleanToInt(b: Boolean?): Int {
        return if (b == true) 1
        else -1
    }
}
