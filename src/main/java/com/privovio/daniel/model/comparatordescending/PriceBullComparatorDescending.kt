/*
 * Orders StockData by priceAndVolumeBullResponse.price, highest first. Stocks without that
 * response take negative infinity and end up last.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class PriceBullComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.priceAndVolumeBullResponse?.price ?: Float.NEGATIVE_INFINITY
        val o2Value = o2.priceAndVolumeBullResponse?.price ?: Float.NEGATIVE_INFINITY
        return when {
            // Equal prices, or any NaN, return 0, so the relative order of those rows depends on
            // the sorting algorithm.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
