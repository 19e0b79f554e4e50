/*
 * Sorts GroupData by bullGroup.groupName in reverse String.compareTo order, so "Beta" comes before
 * "Alpha".
 */
package com.privovio.model.comparatordescending

import com.privovio.model.GroupData

import java.util.Comparator

class GroupBullGroupNameComparatorDescending : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        // A missing bullGroup or name is treated as "", so missing entries tie with one another.
        val groupName1 = o1.bullGroup?.groupName ?: ""
        val groupName2 = o2.bullGroup?.groupName ?: ""

        return when {
            groupName1 > groupName2 -> -1
            groupName1 < groupName2 -> 1
            else -> 0
        }
    }
}
