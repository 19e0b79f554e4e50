/*
 * Orders StockData by businessResponse.profitRate, highest first. Missing rates become negative
 * infinity and sort last.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class ProfitRateComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.businessResponse?.profitRate ?: Float.NEGATIVE_INFINITY
        val o2Value = o2.businessResponse?.profitRate ?: Float.NEGATIVE_INFINITY
        return when {
            // For rates 0.3 and 0.1 this returns -1, which places 0.3 ahead.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
