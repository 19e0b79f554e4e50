/*
 * Orders GroupData by the bullGroup groupStockNum, largest count first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.GroupData

class GroupStockNumBullComparatorDescending : Comparator<GroupData> {

    override fun compare(o1: GroupData, o2: GroupData): Int {

        // Missing values become Int.MIN_VALUE so they sort last, though they tie with a real count
        // of that same value.
        val stockNum = o1.bullGroup?.groupStockNum ?: Int.MIN_VALUE
        val stockNumSecond = o2.bullGroup?.groupStockNum ?: Int.MIN_VALUE

        return when {
            stockNum > stockNumSecond -> -1
            stockNum < stockNumSecond -> 1
            else -> 0
        }

    }
}
