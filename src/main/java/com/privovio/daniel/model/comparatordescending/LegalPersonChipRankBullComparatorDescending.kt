/*
 * Orders StockData by the bull response's legalPersonChipRank, largest first, so higher ranks lead
 * a sorted list.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class LegalPersonChipRankBullComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.rankBullResponse?.legalPersonChipRank ?: Int.MIN_VALUE
        val o2Value = o2.rankBullResponse?.legalPersonChipRank ?: Int.MIN_VALUE
        return when {
            // The results are reversed from natural order: ranks 7 and 3 give -1, which puts 7
            // first. Nulls are read as Int.MIN_VALUE.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
