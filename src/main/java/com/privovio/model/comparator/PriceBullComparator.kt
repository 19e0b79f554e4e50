/*
 * Orders StockData ascending by price in priceAndVolumeBullResponse.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class PriceBullComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or price becomes Float.MAX_VALUE, so it sorts after every finite
        // price and ties with other missing ones.
        val o1Price = o1.priceAndVolumeBullResponse?.price ?: Float.MAX_VALUE
        val o2Price = o2.priceAndVolumeBullResponse?.price ?: Float.MAX_VALUE

        return when {
            o1Price > o2Price -> 1
            o1Price < o2Price -> -1
            else -> 0
        }
    }
}
