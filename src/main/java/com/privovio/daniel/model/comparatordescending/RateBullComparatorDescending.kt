/*
 * Orders StockData by priceAndVolumeBullResponse.rate, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RateBullComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.priceAndVolumeBullResponse?.rate ?: Float.NEGATIVE_INFINITY
        val o2Value = o2.priceAndVolumeBullResponse?.rate ?: Float.NEGATIVE_INFINITY
        return when {
            // Rates -1.2 and 3.4 return 1, which puts 3.4 first. Missing rates fall back to
            // negative infinity and sort last.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
