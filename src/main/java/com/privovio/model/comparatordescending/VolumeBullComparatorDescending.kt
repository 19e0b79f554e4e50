/*
 * Orders StockData by descending volume from the bull price-and-volume response, largest first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData
import java.util.Comparator

class VolumeBullComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing value becomes Int.MAX_VALUE, so those entries sort ahead of every real volume.
        val v1 = o1.priceAndVolumeBullResponse?.volume ?: Int.MAX_VALUE
        val v2 = o2.priceAndVolumeBullResponse?.volume ?: Int.MAX_VALUE

        return when {
            v1 > v2 -> -1
            v1 < v2 -> 1
            else -> 0
        }
    }
}
