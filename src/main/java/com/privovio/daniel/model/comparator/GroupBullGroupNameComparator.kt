/*
 * Orders groups by bullGroup.groupName in lexicographic String order; a missing group or name
 * compares as an empty string, which comes before every non-empty name.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.GroupData
import java.util.Comparator

class GroupBullGroupNameComparator : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        val o1BullName = o1.bullGroup?.groupName ?: ""
        val o2BullName = o2.bullGroup?.groupName ?: ""
        return when {
            o1BullName > o2BullName -> 1
            o1BullName < o2BullName -> -1
            else -> 0
        }
    }
}
