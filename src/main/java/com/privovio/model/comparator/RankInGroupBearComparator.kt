/*
 * Orders StockData ascending by rankInGroup from rankBearResponse, returning only -1, 0 or 1.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RankInGroupBearComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rank becomes Int.MAX_VALUE, so an ascending sort puts those
        // entries last and leaves them tied.
        val o1RankInGroup = o1.rankBearResponse?.rankInGroup ?: Int.MAX_VALUE
        val o2RankInGroup = o2.rankBearResponse?.rankInGroup ?: Int.MAX_VALUE

        return when {
            o1RankInGroup > o2RankInGroup -> 1
            o1RankInGroup < o2RankInGroup -> -1
            else -> 0
        }
    }
}
