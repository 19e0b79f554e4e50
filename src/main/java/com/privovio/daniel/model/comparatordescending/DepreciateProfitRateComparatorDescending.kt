/*
 * Orders possibly null StockData items by the businessResponse profit rate, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class DepreciateProfitRateComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData?, o2: StockData?): Int {

        // A null item, response or rate becomes negative infinity, so it sorts after every real
        // rate and ties with other missing ones.
        val profitRate = o1?.businessResponse?.profitRate ?: Float.NEGATIVE_INFINITY
        val profitRateSecond = o2?.businessResponse?.profitRate ?: Float.NEGATIVE_INFINITY

        return when {
            profitRate > profitRateSecond -> -1
            profitRate < profitRateSecond -> 1
            else -> 0
        }

    }
}
