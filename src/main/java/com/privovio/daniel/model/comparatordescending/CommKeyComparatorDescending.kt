/*
 * Orders StockData by commKey from largest to smallest, for use with sorted or sortWith.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class CommKeyComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        val commKey = o1.commKey
        val commKeySecond = o2.commKey

        // Equal keys return 0, so a stable sort keeps such rows in their input order.
        return when {
            commKey > commKeySecond -> -1
            commKey < commKeySecond -> 1
            else -> 0
        }

    }
}
