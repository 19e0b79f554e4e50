/*
 * Orders StockData ascending by netProfitRate in businessResponse, returning only -1, 0 or 1.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class NetProfitRateComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // Missing data becomes Float.MAX_VALUE, so those entries sort after every finite rate and
        // tie with one another.
        val o1NetProfitRate = o1.businessResponse?.netProfitRate ?: Float.MAX_VALUE
        val o2NetProfitRate = o2.businessResponse?.netProfitRate ?: Float.MAX_VALUE

        return when {
            o1NetProfitRate > o2NetProfitRate -> 1
            o1NetProfitRate < o2NetProfitRate -> -1
            else -> 0
        }
    }
}
