/*
 * Orders stock data ascending by commKey, reducing commKey's own compareTo result to exactly -1, 0
 * or 1.
 */
package com.privovio.model.comparator

class CommKeyComparator : Comparator<com.privovio.model.StockData> {

    override fun compare(o1: com.privovio.model.StockData, o2: com.privovio.model.StockData): Int {
        val commKey1 = o1.commKey
        val commKey2 = o2.commKey

        // compareTo runs a second time whenever the first call does not report greater, so both
        // calls must agree.
        return when {
            commKey1.compareTo(commKey2) > 0 -> {
                1
            }
            commKey1.compareTo(commKey2) < 0 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
