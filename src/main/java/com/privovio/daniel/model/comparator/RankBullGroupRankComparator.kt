/*
 * Orders StockData by the bull response's group rank, smallest first. A missing bull response
 * counts as Int.MAX_VALUE, so those stocks sort after every smaller rank.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 類股趨勢比較器(多排)
 */
class RankBullGroupRankComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBullResponse?.groupRank ?: Int.MAX_VALUE
        val second = o2.rankBullResponse?.groupRank ?: Int.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
