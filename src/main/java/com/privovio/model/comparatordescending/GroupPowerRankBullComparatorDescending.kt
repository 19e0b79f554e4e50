/*
 * Sorts GroupData by bullGroup.groupPowerRank, largest number first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.GroupData

import java.util.Comparator

class GroupPowerRankBullComparatorDescending : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        // A missing group or rank becomes Int.MIN_VALUE and sorts last. The code compares values
        // instead of subtracting them, so it cannot overflow.
        val rank1 = o1.bullGroup?.groupPowerRank ?: Int.MIN_VALUE
        val rank2 = o2.bullGroup?.groupPowerRank ?: Int.MIN_VALUE

        return when {
            rank1 > rank2 -> -1
            rank1 < rank2 -> 1
            else -> 0
        }
    }
}
