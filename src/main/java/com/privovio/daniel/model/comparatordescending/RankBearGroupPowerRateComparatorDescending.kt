/*
 * Orders StockData by the bear response's groupPowerRate, a Double, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBearGroupPowerRateComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // Missing values become Double.NEGATIVE_INFINITY and sort last; for example, 1.5 against
        // 0.8 returns -1, so 1.5 leads.
        val o1Value = o1.rankBearResponse?.groupPowerRate ?: Double.NEGATIVE_INFINITY
        val o2Value = o2.rankBearResponse?.groupPowerRate ?: Double.NEGATIVE_INFINITY
        return when {
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
