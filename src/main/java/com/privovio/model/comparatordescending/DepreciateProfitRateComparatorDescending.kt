/*
 * Sorts StockData by businessResponse.profitRate, highest rate first. Both parameters may be null.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData

import java.util.Comparator

class DepreciateProfitRateComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData?, o2: StockData?): Int {
        // A null item, a missing businessResponse or a missing profitRate becomes negative
        // infinity. It then sorts after every real rate and ties with the other missing ones.
        var n1 = Float.NEGATIVE_INFINITY
        var n2 = Float.NEGATIVE_INFINITY

        o1?.businessResponse?.let {
            n1 = it.profitRate ?: Float.NEGATIVE_INFINITY
        }

        o2?.businessResponse?.let {
            n2 = it.profitRate ?: Float.NEGATIVE_INFINITY
        }

        return when {
            n1 > n2 -> -1
            n1 < n2 -> 1
            else -> 0
        }
    }
}
