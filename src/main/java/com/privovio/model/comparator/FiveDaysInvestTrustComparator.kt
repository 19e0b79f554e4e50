/*
 * Orders stock data ascending by fiveDaysInvestmentTrust from the chips response, counting a
 * missing response or value as 0.
 */
package com.privovio.model.comparator

class FiveDaysInvestTrustComparator : Comparator<com.privovio.model.StockData> {

    override fun compare(o1: com.privovio.model.StockData, o2: com.privovio.model.StockData): Int {
        // Missing entries therefore sit between negative and positive amounts. Example: -10
        // against missing gives -10 < 0, so the result is -1.
        val fiveDaysInvestmentTrust1 = o1.chipsResponse?.fiveDaysInvestmentTrust ?: 0f
        val fiveDaysInvestmentTrust2 = o2.chipsResponse?.fiveDaysInvestmentTrust ?: 0f

        return when {
            fiveDaysInvestmentTrust1 > fiveDaysInvestmentTrust2 -> {
                1
            }
            fiveDaysInvestmentTrust1 < fiveDaysInvestmentTrust2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
