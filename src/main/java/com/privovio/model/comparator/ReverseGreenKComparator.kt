/*
 * Orders StockData ascending by the reverseK of priceAndVolumeBearResponse, smallest count first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class ReverseGreenKComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A null response or reverseK maps to Int.MAX_VALUE, so those stocks sort last and tie
        // with each other.
        val o1ReverseGreenK = o1.priceAndVolumeBearResponse?.reverseK ?: Int.MAX_VALUE
        val o2ReverseGreenK = o2.priceAndVolumeBearResponse?.reverseK ?: Int.MAX_VALUE
        return when {
            o1ReverseGreenK > o2ReverseGreenK -> 1
            o1ReverseGreenK < o2ReverseGreenK -> -1
            else -> 0
        }
    }

}
