/*
 * Orders StockData by fiveDaysInvestmentTrust in chipsResponse, largest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class FiveDaysInvestTrustComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // Missing values default to 0 rather than negative infinity, so they do not sort last.
        val fiveDaysInvestTrust = o1.chipsResponse?.fiveDaysInvestmentTrust ?: 0f
        val fiveDaysInvestTrustSecond = o2.chipsResponse?.fiveDaysInvestmentTrust ?: 0f

        // A NaN is neither greater nor less than anything, so it falls through to 0.
        return when {
            fiveDaysInvestTrust > fiveDaysInvestTrustSecond -> -1
            fiveDaysInvestTrust < fiveDaysInvestTrustSecond -> 1
            else -> 0
        }

    }
}
