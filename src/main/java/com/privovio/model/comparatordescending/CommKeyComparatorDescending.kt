/*
 * Sorts StockData by commKey, largest first: a greater first key returns -1, and equal keys return
 * 0.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData

import java.util.Comparator

class CommKeyComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData) = when {
        o1.commKey > o2.commKey -> -1
        o1.commKey < o2.commKey -> 1
        else -> 0
    }
}
