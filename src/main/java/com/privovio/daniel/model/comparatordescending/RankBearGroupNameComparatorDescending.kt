/*
 * Orders StockData by the bear response's groupName in reverse lexicographic order, and reads a
 * missing name as an empty string.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class RankBearGroupNameComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Value = o1.rankBearResponse?.groupName ?: ""
        val o2Value = o2.rankBearResponse?.groupName ?: ""
        return when {
            // compareTo runs twice. A positive result means o1's name comes later by character
            // codes, so o1 goes first.
            o1Value.compareTo(o2Value) > 0 -> -1
            o1Value.compareTo(o2Value) < 0 -> 1
            else -> 0
        }
    }
}
