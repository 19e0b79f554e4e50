/*
 * Sorts StockData by the bear price-and-volume volume, smallest first. A missing response or value
 * counts as Int.MAX_VALUE, so those stocks sort last and tie with each other.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData

import java.util.Comparator

class VolumeBearComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val v1 = o1.priceAndVolumeBearResponse?.volume ?: Int.MAX_VALUE
        val v2 = o2.priceAndVolumeBearResponse?.volume ?: Int.MAX_VALUE
        return when {
            v1 > v2 -> 1
            v1 < v2 -> -1
            else -> 0
        }
    }
}
