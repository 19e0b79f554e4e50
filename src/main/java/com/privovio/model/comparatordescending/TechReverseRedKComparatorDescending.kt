/*
 * Orders StockData by descending reverseRedK from the tech response and logs every pairwise
 * comparison.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData
import com.privovio.utils.LogEventController
import java.util.Comparator

class TechReverseRedKComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // This runs on each compare call, so sorting n items logs many entries, roughly n log n.
        LogEventController.logEvent(
            "comparator",
            "${o1.commKey} 反轉紅K = ${o1.techResponse?.reverseRedK} : ${o2.commKey} 反轉紅K = ${o2.techResponse?.reverseRedK}"
        )

        // Missing values default to 0, not MIN_VALUE, so they tie with real zeros and rank above
        // negative values.
        val t1 = o1.techResponse?.reverseRedK ?: 0
        val t2 = o2.techResponse?.reverseRedK ?: 0

        return when {
            t1 > t2 -> -1
            t1 < t2 -> 1
            else -> 0
        }
    }
}
