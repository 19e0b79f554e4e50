/*
 * Orders StockData by the bear response's value rank within its group, smallest first. A missing
 * bear response counts as Int.MAX_VALUE; for example, ranks 2 and 2 give 0.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 族群內價值排行比較器(空排)
 */
class RankBearValueRankInGroupComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBearResponse?.valueRankInGroup ?: Int.MAX_VALUE
        val second = o2.rankBearResponse?.valueRankInGroup ?: Int.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
