/*
 * Orders groups by bullGroup.groupPowerRank in ascending order; a missing bull group or rank
 * counts as Int.MAX_VALUE, so those groups sort after the ranked ones.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.GroupData
import java.util.Comparator

class GroupPowerRankBullComparator : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        val o1Rank = o1.bullGroup?.groupPowerRank ?: Int.MAX_VALUE
        val o2Rank = o2.bullGroup?.groupPowerRank ?: Int.MAX_VALUE
        return when {
            o1Rank > o2Rank -> 1
            o1Rank < o2Rank -> -1
            else -> 0
        }
    }

}
