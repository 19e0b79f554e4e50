/*
 * Orders StockData ascending by priceAndVolumeBearResponse.turnOverRate, lowest rate first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class TurnOverRateBearComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // Null becomes Float.MAX_VALUE, so missing rates sort last, though Float.POSITIVE_INFINITY
        // would still sort after them.
        val o1TurnOverRate = o1.priceAndVolumeBearResponse?.turnOverRate ?: Float.MAX_VALUE
        val o2TurnOverRate = o2.priceAndVolumeBearResponse?.turnOverRate ?: Float.MAX_VALUE
        return when {
            o1TurnOverRate > o2TurnOverRate -> 1
            o1TurnOverRate < o2TurnOverRate -> -1
            else -> 0
        }
    }

}
