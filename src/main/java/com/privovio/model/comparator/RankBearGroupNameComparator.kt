/*
 * Orders StockData by groupName in rankBearResponse using String.compareTo, which compares UTF-16
 * code units, so uppercase letters sort before lowercase ones.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class RankBearGroupNameComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1GroupName: String = o1.rankBearResponse?.groupName ?: ""
        val o2GroupName: String = o2.rankBearResponse?.groupName ?: ""

        return when {
            // The raw compareTo difference is clamped to 1 or -1, and the second call runs only
            // when the first result is not positive.
            o1GroupName.compareTo(o2GroupName) > 0 -> 1
            o1GroupName.compareTo(o2GroupName) < 0 -> -1
            else -> 0
        }
    }
}
