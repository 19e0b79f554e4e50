/*
 * Orders StockData by descending turnOverRate from the bull price-and-volume response, highest
 * first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData
import java.util.Comparator

class TurnOverRateBullComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // A missing response or value becomes negative infinity, so it ranks below every finite
        // rate and sorts last.
        val f1 = o1.priceAndVolumeBullResponse?.turnOverRate ?: Float.NEGATIVE_INFINITY
        val f2 = o2.priceAndVolumeBullResponse?.turnOverRate ?: Float.NEGATIVE_INFINITY

        return when {
            f1 > f2 -> -1
            f1 < f2 -> 1
            else -> 0
        }
    }
}
