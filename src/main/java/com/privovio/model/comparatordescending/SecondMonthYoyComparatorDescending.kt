/*
 * Orders StockData by descending secondMonthYOY from the business response, highest first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData
import java.util.Comparator

class SecondMonthYoyComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or value becomes negative infinity, so it ranks below every finite
        // value and sorts last.
        val f1 = o1.businessResponse?.secondMonthYOY ?: Float.NEGATIVE_INFINITY
        val f2 = o2.businessResponse?.secondMonthYOY ?: Float.NEGATIVE_INFINITY

        return when {
            f1 > f2 -> -1
            f1 < f2 -> 1
            else -> 0
        }
    }
}
