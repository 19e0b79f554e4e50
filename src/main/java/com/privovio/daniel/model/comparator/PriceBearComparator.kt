/*
 * Orders StockData by the bear price-and-volume response's price, smallest first. A missing
 * response counts as Float.MAX_VALUE, so those stocks sort after any finite price.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 股價表現空排比較器(空排)
 */
class PriceBearComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.priceAndVolumeBearResponse?.price ?: Float.MAX_VALUE
        val second = o2.priceAndVolumeBearResponse?.price ?: Float.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
