/*
 * Orders group data ascending by the bear group's groupStockNum, so groups with fewer stocks come
 * first.
 */
package com.privovio.model.comparator

class GroupStockNumBearComparator : Comparator<com.privovio.model.GroupData> {

    override fun compare(o1: com.privovio.model.GroupData, o2: com.privovio.model.GroupData): Int {
        // A missing group or count becomes Int.MAX_VALUE and sorts last. Example: 12 against
        // missing gives -1.
        val groupStockNum1 = o1.bearGroup?.groupStockNum ?: Int.MAX_VALUE
        val groupStockNum2 = o2.bearGroup?.groupStockNum ?: Int.MAX_VALUE

        return when {
            groupStockNum1 > groupStockNum2 -> {
                1
            }
            groupStockNum1 < groupStockNum2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
