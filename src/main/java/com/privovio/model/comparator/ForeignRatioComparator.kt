/*
 * Orders stock data ascending by foreignRatio from the chips response. A missing response or ratio
 * is compared as 0.
 */
package com.privovio.model.comparator

class ForeignRatioComparator : Comparator<com.privovio.model.StockData> {

    override fun compare(o1: com.privovio.model.StockData, o2: com.privovio.model.StockData): Int {

        // Two missing ratios, or a missing ratio and a real 0, compare as equal and return 0.
        val foreignRatio1 = o1.chipsResponse?.foreignRatio ?: 0f
        val foreignRatio2 = o2.chipsResponse?.foreignRatio ?: 0f

        return when {
            foreignRatio1 > foreignRatio2 -> {
                1
            }
            foreignRatio1 < foreignRatio2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
