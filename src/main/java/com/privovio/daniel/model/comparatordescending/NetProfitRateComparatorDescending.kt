/*
 * Orders StockData by businessResponse.netProfitRate, highest first. A missing response or rate
 * becomes negative infinity and sorts last.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class NetProfitRateComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.businessResponse?.netProfitRate ?: Float.NEGATIVE_INFINITY
        val o2Value = o2.businessResponse?.netProfitRate ?: Float.NEGATIVE_INFINITY
        return when {
            // A NaN rate fails both tests, so it compares equal to every value.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
