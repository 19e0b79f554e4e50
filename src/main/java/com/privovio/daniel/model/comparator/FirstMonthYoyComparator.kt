/*
 * Orders stock data by businessResponse.firstMonthYOY in ascending order; a missing response or
 * value counts as Float.MAX_VALUE, which puts those entries at the end of an ascending sort.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

class FirstMonthYoyComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Ratio = o1.businessResponse?.firstMonthYOY ?: Float.MAX_VALUE
        val o2Ratio = o2.businessResponse?.firstMonthYOY ?: Float.MAX_VALUE
        return when {
            o1Ratio > o2Ratio -> 1
            o1Ratio < o2Ratio -> -1
            else -> 0
        }
    }
}
