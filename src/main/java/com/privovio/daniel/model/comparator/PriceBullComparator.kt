/*
 * Orders StockData by the bull price-and-volume response's price, smallest first. A missing
 * response counts as Float.MAX_VALUE, so those stocks sort after any finite price.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 股價表現多排比較器(多排)
 */
class PriceBullComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.priceAndVolumeBullResponse?.price ?: Float.MAX_VALUE
        val second = o2.priceAndVolumeBullResponse?.price ?: Float.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
