/*
 * Orders StockData ascending by reverseK, but unlike the green comparator it reads
 * priceAndVolumeBullResponse.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class ReverseRedKComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // Missing data becomes Int.MAX_VALUE, so such stocks end up last.
        val o1ReverseRedK = o1.priceAndVolumeBullResponse?.reverseK ?: Int.MAX_VALUE
        val o2ReverseRedK = o2.priceAndVolumeBullResponse?.reverseK ?: Int.MAX_VALUE
        return when {
            o1ReverseRedK > o2ReverseRedK -> 1
            o1ReverseRedK < o2ReverseRedK -> -1
            else -> 0
        }
    }

}
