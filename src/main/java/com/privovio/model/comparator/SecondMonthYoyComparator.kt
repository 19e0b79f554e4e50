/*
 * Orders StockData ascending by businessResponse.secondMonthYOY, smallest value first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class SecondMonthYoyComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // Null becomes Float.MAX_VALUE and sorts last; because only > and < are tested, a NaN
        // value compares equal to everything and yields 0.
        val o1SecondMonthYOY = o1.businessResponse?.secondMonthYOY ?: Float.MAX_VALUE
        val o2SecondMonthYOY = o2.businessResponse?.secondMonthYOY ?: Float.MAX_VALUE
        return when {
            o1SecondMonthYOY > o2SecondMonthYOY -> 1
            o1SecondMonthYOY < o2SecondMonthYOY -> -1
            else -> 0
        }
    }
}
