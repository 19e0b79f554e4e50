/*
 * Orders StockData by the investment trust ratio in chipsResponse, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class InvestmentTrustRatioComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // Missing values read as 0; for example 0.8 against a missing ratio returns -1, which
        // keeps the 0.8 row ahead.
        val investmentTrustRatio = o1.chipsResponse?.investmentTrustRatio ?: 0f
        val investmentTrustRatioSecond = o2.chipsResponse?.investmentTrustRatio ?: 0f

        return when {
            investmentTrustRatio > investmentTrustRatioSecond -> -1
            investmentTrustRatio < investmentTrustRatioSecond -> 1
            else -> 0
        }

    }
}
