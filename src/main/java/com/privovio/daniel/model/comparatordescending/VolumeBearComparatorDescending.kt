/*
 * Orders StockData from highest to lowest volume in the bear price-and-volume response.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class VolumeBearComparatorDescending : Comparator<StockData> {
    override fun compare(o1: com.privovio.daniel.model.StockData, o2: com.privovio.daniel.model.StockData): Int {
        // Missing data becomes Int.MAX_VALUE, unlike most comparators here. Such stocks sort
        // first, ahead of every real volume, and tie with each other.
        val firstValue =
            o1.priceAndVolumeBearResponse?.volume ?: Int.MAX_VALUE
        val secondValue =
            o2.priceAndVolumeBearResponse?.volume ?: Int.MAX_VALUE
        return if (firstValue > secondValue) -1 else if (firstValue < secondValue) 1 else 0
    }
}
