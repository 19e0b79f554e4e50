/*
 * Orders StockData by businessResponse firstMonthYOY, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class FirstMonthYoyComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // Missing values become negative infinity and sort last; for example 5.2 against 1.0
        // returns -1, which puts the 5.2 row ahead.
        val firstMonthYoy = o1.businessResponse?.firstMonthYOY ?: Float.NEGATIVE_INFINITY
        val firstMonthYoySecond = o2.businessResponse?.firstMonthYOY ?: Float.NEGATIVE_INFINITY

        return when {
            firstMonthYoy > firstMonthYoySecond -> -1
            firstMonthYoy < firstMonthYoySecond -> 1
            else -> 0
        }

    }
}
