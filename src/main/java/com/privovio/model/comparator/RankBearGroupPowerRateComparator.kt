/*
 * Orders StockData ascending by groupPowerRate from rankBearResponse, compared as Double.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RankBearGroupPowerRateComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // Missing values become Double.MAX_VALUE and sort after every finite rate; a NaN rate
        // fails both comparisons and ties with any entry.
        val o1GroupPowerRate = o1.rankBearResponse?.groupPowerRate ?: Double.MAX_VALUE
        val o2GroupPowerRate = o2.rankBearResponse?.groupPowerRate ?: Double.MAX_VALUE

        return when {
            o1GroupPowerRate > o2GroupPowerRate -> 1
            o1GroupPowerRate < o2GroupPowerRate -> -1
            else -> 0
        }
    }
}
