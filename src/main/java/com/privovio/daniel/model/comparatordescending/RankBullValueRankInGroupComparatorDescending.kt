/*
 * Orders StockData by the bull response's valueRankInGroup, largest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBullValueRankInGroupComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A null response or value becomes Int.MIN_VALUE, which places it after every larger value
        // and ties it with a real MIN_VALUE.
        val o1Value = o1.rankBullResponse?.valueRankInGroup ?: Int.MIN_VALUE
        val o2Value = o2.rankBullResponse?.valueRankInGroup ?: Int.MIN_VALUE
        return when {
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
