/*
 * Orders StockData by the bull response's group name, using String.compareTo and reducing the
 * result to -1, 0 or 1. A null response or null name is compared as an empty string.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 類股多排排列名字比較器(多排)
 */
class RankBullGroupNameComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBullResponse?.groupName ?: ""
        val second = o2.rankBullResponse?.groupName ?: ""

        return when {
            first.compareTo(second) > 0 -> 1
            first.compareTo(second) < 0 -> -1
            else -> 0
        }
    }
}
