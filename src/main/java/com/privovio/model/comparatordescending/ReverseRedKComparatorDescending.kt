/*
 * Orders StockData by descending reverseK from the bull price-and-volume response, so the highest
 * value sorts first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData
import java.util.Comparator

class ReverseRedKComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or value becomes Int.MIN_VALUE, so such entries sort last.
        val r1 = o1.priceAndVolumeBullResponse?.reverseK ?: Int.MIN_VALUE
        val r2 = o2.priceAndVolumeBullResponse?.reverseK ?: Int.MIN_VALUE

        return when {
            r1 > r2 -> -1
            r1 < r2 -> 1
            else -> 0
        }
    }
}
