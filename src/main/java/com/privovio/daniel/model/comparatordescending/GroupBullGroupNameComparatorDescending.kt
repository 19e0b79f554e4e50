/*
 * Orders GroupData by the bullGroup groupName in reverse String.compareTo order.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.GroupData

class GroupBullGroupNameComparatorDescending : Comparator<GroupData> {

    override fun compare(o1: GroupData, o2: GroupData): Int {

        // A missing bullGroup or name becomes an empty string, which sorts after every non-empty
        // name; comparison is by character code, not locale.
        val bullGroupName = o1.bullGroup?.groupName ?: ""
        val bullGroupNameSecond = o2.bullGroup?.groupName ?: ""

        return when {
            bullGroupName > bullGroupNameSecond -> -1
            bullGroupName < bullGroupNameSecond -> 1
            else -> 0
        }

    }
}
