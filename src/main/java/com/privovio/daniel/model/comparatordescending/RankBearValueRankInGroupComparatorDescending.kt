/*
 * Orders StockData by the bear response's valueRankInGroup, largest first, and reads missing
 * values as Int.MIN_VALUE.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBearValueRankInGroupComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.rankBearResponse?.valueRankInGroup ?: Int.MIN_VALUE
        val o2Value = o2.rankBearResponse?.valueRankInGroup ?: Int.MIN_VALUE
        return when {
            // Using > and < instead of subtraction keeps the MIN_VALUE fallback from overflowing;
            // for example, 5 against MIN_VALUE returns -1.
            o1Value > o2Value -> -1
            o1Value < o2Value -> 1
            else -> 0
        }
    }
}
