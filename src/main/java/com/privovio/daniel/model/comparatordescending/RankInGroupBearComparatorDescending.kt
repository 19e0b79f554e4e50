/*
 * Orders StockData by the bear response's rankInGroup, largest first. Missing values are read as
 * Int.MIN_VALUE and sort last.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankInGroupBearComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.rankBearResponse?.rankInGroup ?: Int.MIN_VALUE
        val o2Value = o2.rankBearResponse?.rankInGroup ?: Int.MIN_VALUE
        return when {
            // Equal ranks return 0, so ties keep the comparator consistent.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
