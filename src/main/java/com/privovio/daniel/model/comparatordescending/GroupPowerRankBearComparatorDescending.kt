/*
 * Orders GroupData by the bearGroup groupPowerRank, largest number first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.GroupData

class GroupPowerRankBearComparatorDescending : Comparator<GroupData> {

    override fun compare(o1: GroupData, o2: GroupData): Int {

        // Missing values become Int.MIN_VALUE so they sort last, though they tie with a real rank
        // of that same value.
        val powerRank = o1.bearGroup?.groupPowerRank ?: Int.MIN_VALUE
        val powerRankSecond = o2.bearGroup?.groupPowerRank ?: Int.MIN_VALUE

        return when {
            powerRank > powerRankSecond -> -1
            powerRank < powerRankSecond -> 1
            else -> 0
        }

    }
}
