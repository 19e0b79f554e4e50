/*
 * Orders StockData by descending bigSupport from the tech response, highest first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData
import java.util.Comparator

class TechBigSupportComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or value becomes Int.MIN_VALUE, so such entries sort last.
        val t1 = o1.techResponse?.bigSupport ?: Int.MIN_VALUE
        val t2 = o2.techResponse?.bigSupport ?: Int.MIN_VALUE

        return when {
            t1 > t2 -> -1
            t1 < t2 -> 1
            else -> 0
        }
    }
}
