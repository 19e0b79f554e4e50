/*
 * Orders StockData from highest to lowest reverseK taken from the bull price-and-volume response,
 * returning -1 when the first value is larger.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class ReverseRedKComparatorDescending : Comparator<StockData> {
    override fun compare(o1: com.privovio.daniel.model.StockData, o2: com.privovio.daniel.model.StockData): Int {
        // A missing response or value becomes Int.MIN_VALUE, so such stocks sort after every real
        // value and tie with each other.
        val firstValue =
            o1.priceAndVolumeBullResponse?.reverseK ?: Int.MIN_VALUE
        val secondValue =
            o2.priceAndVolumeBullResponse?.reverseK ?: Int.MIN_VALUE
        return if (firstValue > secondValue) -1 else if (firstValue < secondValue) 1 else 0
    }
}
