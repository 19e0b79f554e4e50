/*
 * Orders StockData by the bear response's groupRank, from the largest number to the smallest.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBearGroupRankComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rank is read as Int.MIN_VALUE, so those rows sort last.
        val o1Value = o1.rankBearResponse?.groupRank ?: Int.MIN_VALUE
        val o2Value = o2.rankBearResponse?.groupRank ?: Int.MIN_VALUE
        return when {
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
