/*
 * Orders GroupData by the bullGroup groupPowerRate, parsed from text to Float, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.GroupData

class GroupPowerRateBullComparatorDescending : Comparator<GroupData> {

    override fun compare(o1: GroupData, o2: GroupData): Int {

        // Text that toFloatOrNull cannot parse, such as "abc", is treated like a missing group: it
        // becomes negative infinity and sorts last.
        val powerRate = o1.bullGroup?.groupPowerRate?.toFloatOrNull() ?: Float.NEGATIVE_INFINITY
        val powerRateSecond = o2.bullGroup?.groupPowerRate?.toFloatOrNull() ?: Float.NEGATIVE_INFINITY

        return when {
            powerRate > powerRateSecond -> -1
            powerRate < powerRateSecond -> 1
            else -> 0
        }

    }
}
