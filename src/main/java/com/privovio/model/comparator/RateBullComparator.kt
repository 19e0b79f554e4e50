/*
 * Orders StockData ascending by priceAndVolumeBullResponse.rate, so lower rates come first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RateBullComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rate becomes Float.MAX_VALUE, which places such stocks last.
        val o1Rate = o1.priceAndVolumeBullResponse?.rate ?: Float.MAX_VALUE
        val o2Rate = o2.priceAndVolumeBullResponse?.rate ?: Float.MAX_VALUE
        return when {
            o1Rate > o2Rate -> 1
            o1Rate < o2Rate -> -1
            else -> 0
        }
    }

}
