/*
 * Orders StockData ascending by groupRank in rankBullResponse, returning only -1, 0 or 1.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RankBullGroupRankComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rank becomes Int.MAX_VALUE, so those entries go last and tie
        // together.
        val o1GroupRank = o1.rankBullResponse?.groupRank ?: Int.MAX_VALUE
        val o2GroupRank = o2.rankBullResponse?.groupRank ?: Int.MAX_VALUE

        return when {
            o1GroupRank > o2GroupRank -> 1
            o1GroupRank < o2GroupRank -> -1
            else -> 0
        }
    }
}
