/*
 * Orders StockData by the bear response's legalPersonChipRank, largest first, for any
 * Comparator-based sort.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class LegalPersonChipRankBearComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rank becomes Int.MIN_VALUE, so it sorts last and ties with a real
        // MIN_VALUE.
        val o1Value = o1.rankBearResponse?.legalPersonChipRank ?: Int.MIN_VALUE
        val o2Value = o2.rankBearResponse?.legalPersonChipRank ?: Int.MIN_VALUE
        return when {
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
