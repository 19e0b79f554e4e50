/*
 * Orders StockData by priceAndVolumeBearResponse.rate, highest first, for Comparator-based sorts.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RateBearComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rate becomes negative infinity, so it sorts last. A NaN rate
        // compares equal to everything.
        val o1Value = o1.priceAndVolumeBearResponse?.rate ?: Float.NEGATIVE_INFINITY
        val o2Value = o2.priceAndVolumeBearResponse?.rate ?: Float.NEGATIVE_INFINITY
        return when {
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
