/*
 * Orders groups by bearGroup.groupName in lexicographic String order; a missing group or name
 * compares as an empty string, which comes before every non-empty name.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.GroupData
import java.util.Comparator

class GroupBearGroupNameComparator : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        val o1BearName = o1.bearGroup?.groupName ?: ""
        val o2BearName = o2.bearGroup?.groupName ?: ""
        return when {
            o1BearName > o2BearName -> 1
            o1BearName < o2BearName -> -1
            else -> 0
        }
    }
}
