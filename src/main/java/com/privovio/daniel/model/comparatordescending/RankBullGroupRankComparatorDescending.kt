/*
 * Orders StockData by the bull response's groupRank, with the highest number first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBullGroupRankComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.rankBullResponse?.groupRank ?: Int.MIN_VALUE
        val o2Value = o2.rankBullResponse?.groupRank ?: Int.MIN_VALUE
        return when {
            // Missing data is read as Int.MIN_VALUE. Ranks 2 and 9 return 1, so 9 comes first.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
