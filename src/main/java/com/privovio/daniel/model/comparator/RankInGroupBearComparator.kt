/*
 * Orders StockData by the bear response's rank within its group, smallest first. A missing bear
 * response counts as Int.MAX_VALUE, so those stocks sort after every smaller rank.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 股票排名比較器(空排)
 */
class RankInGroupBearComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBearResponse?.rankInGroup ?: Int.MAX_VALUE
        val second = o2.rankBearResponse?.rankInGroup ?: Int.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
