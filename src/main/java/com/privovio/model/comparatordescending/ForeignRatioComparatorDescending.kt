/*
 * Sorts StockData by chipsResponse.foreignRatio, highest ratio first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData

import java.util.Comparator

class ForeignRatioComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing chipsResponse or ratio counts as 0. It ties with a real zero, below positive
        // ratios and above negative ones.
        var n1 = 0f
        var n2 = 0f

        o1.chipsResponse?.let {
            n1 = it.foreignRatio ?: 0f
        }

        o2.chipsResponse?.let {
            n2 = it.foreignRatio ?: 0f
        }

        return when {
            n1 > n2 -> -1
            n1 < n2 -> 1
            else -> 0
        }
    }
}
