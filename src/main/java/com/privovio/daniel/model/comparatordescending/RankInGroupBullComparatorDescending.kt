/*
 * Orders StockData by the bull response's rankInGroup, largest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankInGroupBullComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // Missing data becomes Int.MIN_VALUE; for example, 4 against a missing value returns -1,
        // so 4 comes before it.
        val o1Value = o1.rankBullResponse?.rankInGroup ?: Int.MIN_VALUE
        val o2Value = o2.rankBullResponse?.rankInGroup ?: Int.MIN_VALUE
        return when {
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
