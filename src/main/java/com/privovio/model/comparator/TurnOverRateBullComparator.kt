/*
 * Orders StockData ascending by priceAndVolumeBullResponse.turnOverRate, mirroring the bear
 * comparator but reading the bull response.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class TurnOverRateBullComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rate becomes Float.MAX_VALUE, which places those stocks at the
        // end.
        val o1TurnOverRate = o1.priceAndVolumeBullResponse?.turnOverRate ?: Float.MAX_VALUE
        val o2TurnOverRate = o2.priceAndVolumeBullResponse?.turnOverRate ?: Float.MAX_VALUE
        return when {
            o1TurnOverRate > o2TurnOverRate -> 1
            o1TurnOverRate < o2TurnOverRate -> -1
            else -> 0
        }
    }

}
