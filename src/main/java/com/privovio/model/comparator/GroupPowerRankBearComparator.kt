/*
 * Orders group data ascending by the bear group's groupPowerRank, so lower rank numbers come
 * first.
 */
package com.privovio.model.comparator

class GroupPowerRankBearComparator : Comparator<com.privovio.model.GroupData> {

    override fun compare(o1: com.privovio.model.GroupData, o2: com.privovio.model.GroupData): Int {
        // A missing group or rank becomes Int.MAX_VALUE and sorts last. Example: rank 3 against
        // missing gives 3 < MAX_VALUE, so the result is -1.
        val groupPowerRank1 = o1.bearGroup?.groupPowerRank ?: Int.MAX_VALUE
        val groupPowerRank2 = o2.bearGroup?.groupPowerRank ?: Int.MAX_VALUE

        return when {
            groupPowerRank1 > groupPowerRank2 -> {
                1
            }
            groupPowerRank1 < groupPowerRank2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
