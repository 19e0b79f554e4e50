/*
 * Orders StockData from highest to lowest turnOverRate in the bull price-and-volume response,
 * returning -1 when the first value is larger.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class TurnOverRateBullComparatorDescending : Comparator<StockData> {
    override fun compare(o1: com.privovio.daniel.model.StockData, o2: com.privovio.daniel.model.StockData): Int {
        // Missing data becomes negative infinity and sorts last. A NaN value compares as 0 against
        // every stock.
        val firstValue =
            o1.priceAndVolumeBullResponse?.turnOverRate ?: Float.NEGATIVE_INFINITY
        val secondValue =
            o2.priceAndVolumeBullResponse?.turnOverRate ?: Float.NEGATIVE_INFINITY
        return if (firstValue > secondValue) -1 else if (firstValue < secondValue) 1 else 0
    }
}
