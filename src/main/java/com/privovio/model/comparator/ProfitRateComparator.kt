/*
 * Orders StockData ascending by profitRate in businessResponse, returning only -1, 0 or 1.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class ProfitRateComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // Missing data becomes Float.MAX_VALUE, so those entries sort after every finite profit
        // rate and tie together.
        val o1ProfitRate = o1.businessResponse?.profitRate ?: Float.MAX_VALUE
        val o2ProfitRate = o2.businessResponse?.profitRate ?: Float.MAX_VALUE

        return when {
            o1ProfitRate > o2ProfitRate -> 1
            o1ProfitRate < o2ProfitRate -> -1
            else -> 0
        }
    }
}
