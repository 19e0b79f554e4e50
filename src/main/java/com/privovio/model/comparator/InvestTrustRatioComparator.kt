/*
 * Orders StockData ascending by investmentTrustRatio from chipsResponse, returning only -1, 0 or
 * 1.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class InvestTrustRatioComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing chipsResponse or ratio counts as 0f and ties with real zero ratios; a NaN
        // ratio fails both tests and compares equal.
        val o1InvestTrustRatio = o1.chipsResponse?.investmentTrustRatio ?: 0f
        val o2InvestTrustRatio = o2.chipsResponse?.investmentTrustRatio ?: 0f

        return when {
            o1InvestTrustRatio > o2InvestTrustRatio -> 1
            o1InvestTrustRatio < o2InvestTrustRatio -> -1
            else -> 0
        }
    }
}
