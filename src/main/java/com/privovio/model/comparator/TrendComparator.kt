/*
 * Orders StockData ascending by businessResponse.trendInt.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class TrendComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // Null maps to Int.MAX_VALUE, so a real trendInt equal to Int.MAX_VALUE would tie with
        // missing data.
        val o1Trend = o1.businessResponse?.trendInt ?: Int.MAX_VALUE
        val o2Trend = o2.businessResponse?.trendInt ?: Int.MAX_VALUE
        return when {
            o1Trend > o2Trend -> 1
            o1Trend < o2Trend -> -1
            else -> 0
        }
    }
}
