/*
 * Orders stock data ascending by fiveDaysForeign from the chips response, treating a missing
 * response or value as 0.
 */
package com.privovio.model.comparator

class FiveDaysForeignComparator : Comparator<com.privovio.model.StockData> {

    override fun compare(o1: com.privovio.model.StockData, o2: com.privovio.model.StockData): Int {
        // Example: 50 against a missing value gives 50 > 0, so the result is 1 and the missing
        // entry sorts first.
        val fiveDaysForeign1 = o1.chipsResponse?.fiveDaysForeign ?: 0f
        val fiveDaysForeign2 = o2.chipsResponse?.fiveDaysForeign ?: 0f

        return when {
            fiveDaysForeign1 > fiveDaysForeign2 -> {
                1
            }
            fiveDaysForeign1 < fiveDaysForeign2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
