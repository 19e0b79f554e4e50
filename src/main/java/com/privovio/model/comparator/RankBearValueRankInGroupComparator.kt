/*
 * Orders StockData ascending by valueRankInGroup from rankBearResponse, so lower ranks come first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RankBearValueRankInGroupComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rank falls back to Int.MAX_VALUE, which places those entries after
        // every real rank, where they tie with each other.
        val o1ValueRankInGroup = o1.rankBearResponse?.valueRankInGroup ?: Int.MAX_VALUE
        val o2ValueRankInGroup = o2.rankBearResponse?.valueRankInGroup ?: Int.MAX_VALUE

        return when {
            o1ValueRankInGroup > o2ValueRankInGroup -> 1
            o1ValueRankInGroup < o2ValueRankInGroup -> -1
            else -> 0
        }
    }
}
