/*
 * Sorts GroupData by bullGroup.groupStockNum, largest count first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.GroupData

import java.util.Comparator

class GroupStockNumBullComparatorDescending : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        // A missing group or count becomes Int.MIN_VALUE, so it sorts after every real count,
        // including 0.
        val num1 = o1.bullGroup?.groupStockNum ?: Int.MIN_VALUE
        val num2 = o2.bullGroup?.groupStockNum ?: Int.MIN_VALUE

        return when {
            num1 > num2 -> -1
            num1 < num2 -> 1
            else -> 0
        }
    }
}
