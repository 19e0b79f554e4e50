/*
 * Orders stock data by chipsResponse.fiveDaysInvestmentTrust in ascending order; missing data
 * counts as 0, so it sorts after negative values and before positive ones.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

class FiveDaysInvestTrustComparator : Comparator<StockData>{
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Ratio = o1.chipsResponse?.fiveDaysInvestmentTrust ?: 0.0f
        val o2Ratio = o2.chipsResponse?.fiveDaysInvestmentTrust ?: 0.0f
        return when {
            o1Ratio > o2Ratio -> 1
            o1Ratio < o2Ratio -> -1
            else -> 0
        }
    }

}
