/*
 * Sorts StockData by chipsResponse.fiveDaysInvestmentTrust, highest value first.
 */
package com.privovio.model.comparatordescending

import com.privovio.model.StockData

import java.util.Comparator

class FiveDaysInvestTrustComparatorDescending : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing chipsResponse or value counts as 0. It ties with a real zero and sorts between
        // the positive and the negative values.
        var n1 = 0f
        var n2 = 0f

        o1.chipsResponse?.let {
            n1 = it.fiveDaysInvestmentTrust ?: 0f
        }

        o2.chipsResponse?.let {
            n2 = it.fiveDaysInvestmentTrust ?: 0f
        }

        return when {
            n1 > n2 -> -1
            n1 < n2 -> 1
            else -> 0
        }
    }
}
