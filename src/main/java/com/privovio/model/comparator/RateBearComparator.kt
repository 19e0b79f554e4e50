/*
 * Orders StockData ascending by rate in priceAndVolumeBearResponse.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RateBearComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rate becomes Float.MAX_VALUE, so it sorts after every finite rate
        // and ties with other missing ones.
        val o1Rate = o1.priceAndVolumeBearResponse?.rate ?: Float.MAX_VALUE
        val o2Rate = o2.priceAndVolumeBearResponse?.rate ?: Float.MAX_VALUE

        return when {
            o1Rate > o2Rate -> 1
            o1Rate < o2Rate -> -1
            else -> 0
        }
    }
}
