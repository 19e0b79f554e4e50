/*
 * Orders StockData so entries whose twentyMaMix flag is true come before all others.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData
import java.util.Comparator

class TwentyMaMixComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // The flag is mapped to an Int first: true gives 1, and false or missing gives -1.
        val b1 = o1.maResponse?.twentyMaMix.booleanToInt()
        val b2 = o2.maResponse?.twentyMaMix.booleanToInt()

        return when {
            b1 > b2 -> -1
            b1 < b2 -> 1
            else -> 0
        }
    }

    private fun Boolean?.booleanToInt(): Int {
        // Null is treated as false, so a missing response ties with an explicit false.
        return if (this ?: false) 1
        else -1
    }
}
