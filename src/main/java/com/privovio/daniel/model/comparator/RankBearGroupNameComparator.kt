/*
 * Orders StockData by the bear response's group name, using String.compareTo and reducing the
 * result to -1, 0 or 1. A null response or null name is compared as an empty string.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 類股空排排列名字比較器(空排)
 */
class RankBearGroupNameComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBearResponse?.groupName ?: ""
        val second = o2.rankBearResponse?.groupName ?: ""

        return when {
            first.compareTo(second) > 0 -> 1
            first.compareTo(second) < 0 -> -1
            else -> 0
        }
    }
}
