/*
 * Orders StockData ascending by techResponse.reverseRedK and logs both stocks' commKey and value
 * on every comparison.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData
import com.privovio.utils.LogEventController

class TechReverseRedKComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        LogEventController.logEvent("comparator", "${o1.commKey} 反轉紅K = ${o1.techResponse?.reverseRedK} : ${o2.commKey} 反轉紅K = ${o2.techResponse?.reverseRedK}")
        // Null maps to 0, not Int.MAX_VALUE, so missing data ties with a zero count instead of
        // sorting last.
        val o1Red = o1.techResponse?.reverseRedK ?: 0
        val o2Red = o2.techResponse?.reverseRedK ?: 0
        return when {
            o1Red > o2Red -> 1
            o1Red < o2Red -> -1
            else -> 0
        }
    }
}
