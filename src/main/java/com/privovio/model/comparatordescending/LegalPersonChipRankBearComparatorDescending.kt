/*
 * Sorts StockData by rankBearResponse.legalPersonChipRank, largest number first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData

import java.util.Comparator

class LegalPersonChipRankBearComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing rankBearResponse or rank becomes Int.MIN_VALUE. It sorts after every real rank
        // and ties with other missing ones. Comparing values instead of subtracting them avoids
        // overflow with this extreme value.
        var rank1 = Int.MIN_VALUE
        var rank2 = Int.MIN_VALUE

        o1.rankBearResponse?.let {
            rank1 = it.legalPersonChipRank ?: Int.MIN_VALUE
        }

        o2.rankBearResponse?.let {
            rank2 = it.legalPersonChipRank ?: Int.MIN_VALUE
        }

        return when {
            rank1 > rank2 -> -1
            rank1 < rank2 -> 1
            else -> 0
        }
    }
}
