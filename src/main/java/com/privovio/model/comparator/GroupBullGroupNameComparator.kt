/*
 * Orders group data by the bull group's name, using String.compareTo. That method compares the
 * names lexicographically by character code.
 */
package com.privovio.model.comparator

class GroupBullGroupNameComparator : Comparator<com.privovio.model.GroupData> {

    override fun compare(o1: com.privovio.model.GroupData, o2: com.privovio.model.GroupData): Int {
        // A missing bull group or name is replaced by an empty name. Two such groups compare as
        // equal.
        val groupName1 = o1.bullGroup?.groupName ?: ""
        val groupName2 = o2.bullGroup?.groupName ?: ""

        return when {
            groupName1.compareTo(groupName2) > 0 -> {
                1
            }
            groupName1.compareTo(groupName2) < 0 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
