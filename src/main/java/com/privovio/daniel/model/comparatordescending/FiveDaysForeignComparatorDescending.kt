/*
 * Orders StockData by the five-day foreign figure in chipsResponse, largest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class FiveDaysForeignComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // Absent values count as 0; for example -3 against a missing value returns 1, so the
        // missing row comes first.
        val fiveDaysForeign = o1.chipsResponse?.fiveDaysForeign ?: 0f
        val fiveDaysForeignSecond = o2.chipsResponse?.fiveDaysForeign ?: 0f

        return when {
            fiveDaysForeign > fiveDaysForeignSecond -> -1
            fiveDaysForeign < fiveDaysForeignSecond -> 1
            else -> 0
        }

    }
}
