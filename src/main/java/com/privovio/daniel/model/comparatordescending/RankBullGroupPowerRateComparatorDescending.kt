/*
 * Orders StockData by the bull response's groupPowerRate, highest first, using a Double
 * comparison.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBullGroupPowerRateComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.rankBullResponse?.groupPowerRate ?: Double.NEGATIVE_INFINITY
        val o2Value = o2.rankBullResponse?.groupPowerRate ?: Double.NEGATIVE_INFINITY
        return when {
            // A missing rate is Double.NEGATIVE_INFINITY, so it sorts last. A NaN matches neither
            // branch and yields 0.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
