/*
 * Orders StockData ascending by priceAndVolumeBullResponse.volume, smallest first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class VolumeBullComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // Missing data maps to Int.MAX_VALUE; comparing with > and < avoids the overflow that a
        // subtraction-based compare could hit with this value.
        val o1Volume = o1.priceAndVolumeBullResponse?.volume ?: Int.MAX_VALUE
        val o2Volume = o2.priceAndVolumeBullResponse?.volume ?: Int.MAX_VALUE
        return when {
            o1Volume > o2Volume -> 1
            o1Volume < o2Volume -> -1
            else -> 0
        }
    }
}
