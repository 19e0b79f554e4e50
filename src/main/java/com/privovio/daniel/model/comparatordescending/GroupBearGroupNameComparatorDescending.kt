/*
 * Orders GroupData by the bearGroup groupName in reverse String.compareTo order.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.GroupData

class GroupBearGroupNameComparatorDescending : Comparator<GroupData> {

    override fun compare(o1: GroupData, o2: GroupData): Int {

        // A missing bearGroup or name becomes an empty string, which sorts after every non-empty
        // name; comparison is by character code, not locale.
        val bearGroupName = o1.bearGroup?.groupName ?: ""
        val bearGroupNameSecond = o2.bearGroup?.groupName ?: ""

        return when {
            bearGroupName > bearGroupNameSecond -> -1
            bearGroupName < bearGroupNameSecond -> 1
            else -> 0
        }

    }
}
