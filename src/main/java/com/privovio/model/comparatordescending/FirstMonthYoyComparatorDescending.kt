/*
 * Sorts StockData by businessResponse.firstMonthYOY, highest value first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData

import java.util.Comparator

class FirstMonthYoyComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing businessResponse or firstMonthYOY becomes negative infinity. Such items go
        // after every real value, even negative ones, for example after -30.5.
        var n1 = Float.NEGATIVE_INFINITY
        var n2 = Float.NEGATIVE_INFINITY

        o1.businessResponse?.let {
            n1 = it.firstMonthYOY ?: Float.NEGATIVE_INFINITY
        }

        o2.businessResponse?.let {
            n2 = it.firstMonthYOY ?: Float.NEGATIVE_INFINITY
        }

        return when {
            n1 > n2 -> -1
            n1 < n2 -> 1
            else -> 0
        }
    }
}
