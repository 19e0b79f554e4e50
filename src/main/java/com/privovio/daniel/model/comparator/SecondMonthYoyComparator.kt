/*
 * Sorts StockData by the business response's secondMonthYOY, smallest first. A missing value
 * counts as Float.MAX_VALUE and sorts last, and NaN compares equal to every value.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData

import java.util.Comparator

class SecondMonthYoyComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val v1 = o1.businessResponse?.secondMonthYOY ?: Float.MAX_VALUE
        val v2 = o2.businessResponse?.secondMonthYOY ?: Float.MAX_VALUE
        return when {
            v1 > v2 -> 1
            v1 < v2 -> -1
            else -> 0
        }
    }
}
