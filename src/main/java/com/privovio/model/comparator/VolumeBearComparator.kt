/*
 * Orders StockData ascending by priceAndVolumeBearResponse.volume, smallest volume first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class VolumeBearComparator : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {
        // A null response or volume becomes Int.MAX_VALUE, which puts those stocks last.
        val o1Volume = o1.priceAndVolumeBearResponse?.volume ?: Int.MAX_VALUE
        val o2Volume = o2.priceAndVolumeBearResponse?.volume ?: Int.MAX_VALUE
        return when {
            o1Volume > o2Volume -> 1
            o1Volume < o2Volume -> -1
            else -> 0
        }
    }

}
