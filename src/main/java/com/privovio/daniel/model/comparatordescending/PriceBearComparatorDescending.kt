/*
 * Orders StockData by the bear-side price from priceAndVolumeBearResponse, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class PriceBearComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // Absent data falls back to negative infinity; for example, 12.5 against that fallback
        // returns -1, which puts the priced stock first.
        val o1Value = o1.priceAndVolumeBearResponse?.price ?: Float.NEGATIVE_INFINITY
        val o2Value = o2.priceAndVolumeBearResponse?.price ?: Float.NEGATIVE_INFINITY
        return when {
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
