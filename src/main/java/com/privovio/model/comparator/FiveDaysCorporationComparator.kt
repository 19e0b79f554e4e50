/*
 * Orders stock data ascending by fiveDaysCorporation from the chips response, with a missing
 * response or value counted as 0.
 */
package com.privovio.model.comparator

class FiveDaysCorporationComparator : Comparator<com.privovio.model.StockData> {

    override fun compare(o1: com.privovio.model.StockData, o2: com.privovio.model.StockData): Int {
        // Because missing becomes 0, a missing value sorts after negatives: null against -200
        // gives 0 > -200, so the result is 1.
        val fiveDaysCorporation1 = o1.chipsResponse?.fiveDaysCorporation ?: 0f
        val fiveDaysCorporation2 = o2.chipsResponse?.fiveDaysCorporation ?: 0f

        return when {
            fiveDaysCorporation1 > fiveDaysCorporation2 -> {
                1
            }
            fiveDaysCorporation1 < fiveDaysCorporation2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
