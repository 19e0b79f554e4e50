/*
 * Sorts GroupData by bullGroup.groupPowerRate, highest first, after parsing that text as a Float.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.GroupData

import java.util.Comparator

class GroupPowerRateBullComparatorDescending : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        // toFloatOrNull turns "12.5" into 12.5 and unparsable text into null. Null, like a missing
        // group, becomes negative infinity and sorts last.
        val rate1 = o1.bullGroup?.groupPowerRate?.toFloatOrNull() ?: Float.NEGATIVE_INFINITY
        val rate2 = o2.bullGroup?.groupPowerRate?.toFloatOrNull() ?: Float.NEGATIVE_INFINITY

        return when {
            rate1 > rate2 -> -1
            rate1 < rate2 -> 1
            else -> 0
        }
    }
}
