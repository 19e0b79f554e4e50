/*
 * Orders StockData by the bull response's groupName in reverse lexicographic order. A missing
 * response or name is read as an empty string.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBullGroupNameComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.rankBullResponse?.groupName ?: ""
        val o2Value = o2.rankBullResponse?.groupName ?: ""
        return when {
            // Two missing names compare equal and return 0.
            o1Value.compareTo(o2Value) > 0 -> -1
            o1Value.compareTo(o2Value) < 0 -> 1
            else -> 0
        }
    }
}
