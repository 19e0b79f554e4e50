/*
 * Orders StockData by groupName in rankBullResponse using String.compareTo, which compares UTF-16
 * code units, so uppercase letters sort before lowercase ones.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RankBullGroupNameComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1GroupName = o1.rankBullResponse?.groupName ?: ""
        val o2GroupName = o2.rankBullResponse?.groupName ?: ""

        return when {
            // The raw compareTo difference is clamped to 1 or -1, and the second call runs only
            // when the first result is not positive.
            o1GroupName.compareTo(o2GroupName) > 0 -> 1
            o1GroupName.compareTo(o2GroupName) < 0 -> -1
            else -> 0
        }
    }
}
