/*
 * Orders StockData ascending by techResponse.yearLine.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class TechYearLineComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A null response or yearLine becomes Int.MAX_VALUE, so such stocks sort after all others.
        val o1YearLine = o1.techResponse?.yearLine ?: Int.MAX_VALUE
        val o2YearLine = o2.techResponse?.yearLine ?: Int.MAX_VALUE
        return when {
            o1YearLine > o2YearLine -> 1
            o1YearLine < o2YearLine -> -1
            else -> 0
        }
    }
}
