/*
 * Sorts StockData by the tech response's reverseRedK, smallest first. A missing value counts as 0,
 * so it ties with a real 0 instead of sorting last.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import com.privovio.daniel.utils.LogEventController

import java.util.Comparator

class TechReverseRedKComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // Runs on every comparison, so one sort logs an event for each pair it compares.
        LogEventController.logEvent("comparator", "${o1.commKey} 反轉紅K = ${o1.techResponse?.reverseRedK} : ${o2.commKey} 反轉紅K = ${o2.techResponse?.reverseRedK}")
        val v1 = o1.techResponse?.reverseRedK ?: 0
        val v2 = o2.techResponse?.reverseRedK ?: 0
        return when {
            v1 > v2 -> 1
            v1 < v2 -> -1
            else -> 0
        }
    }
}
