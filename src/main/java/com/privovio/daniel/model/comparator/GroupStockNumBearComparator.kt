/*
 * Orders groups by bearGroup.groupStockNum in ascending order; a missing bear group or count
 * counts as Int.MAX_VALUE, so those groups sort after the ones that have a count.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.GroupData
import java.util.Comparator

class GroupStockNumBearComparator : Comparator<GroupData> {
    override fun compare(o1: GroupData, o2: GroupData): Int {
        val o1Num = o1.bearGroup?.groupStockNum ?: Int.MAX_VALUE
        val o2Num = o2.bearGroup?.groupStockNum ?: Int.MAX_VALUE
        return when {
            o1Num > o2Num -> 1
            o1Num < o2Num -> -1
            else -> 0
        }
    }

}
