/*
 * Orders GroupData by the bull group's stock count, smallest first, returning only -1, 0 or 1. A
 * missing bull group counts as Int.MAX_VALUE and sorts last.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.GroupData
import java.util.Comparator

/**
 * 類股內存在股票個數比較器(多排)
 */
class GroupStockNumBullComparator : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        val first = o1.bullGroup?.groupStockNum ?: Int.MAX_VALUE
        val second = o2.bullGroup?.groupStockNum ?: Int.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
