/*
 * Orders StockData by the foreign ratio in chipsResponse, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class ForeignRatioComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // A missing response or ratio is read as 0 and ties with a true zero ratio, so their order
        // is left to the sort.
        val foreignRatio = o1.chipsResponse?.foreignRatio ?: 0f
        val foreignRatioSecond = o2.chipsResponse?.foreignRatio ?: 0f

        return when {
            foreignRatio > foreignRatioSecond -> -1
            foreignRatio < foreignRatioSecond -> 1
            else -> 0
        }

    }
}
