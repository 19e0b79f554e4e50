/*
 * Sorts StockData by the tech response's bigSupport, smallest first. A missing response or value
 * counts as Int.MAX_VALUE, so those stocks sort last and tie together.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData

import java.util.Comparator

class TechBigSupportComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val v1 = o1.techResponse?.bigSupport ?: Int.MAX_VALUE
        val v2 = o2.techResponse?.bigSupport ?: Int.MAX_VALUE
        return when {
            v1 > v2 -> 1
            v1 < v2 -> -1
            else -> 0
        }
    }
}
