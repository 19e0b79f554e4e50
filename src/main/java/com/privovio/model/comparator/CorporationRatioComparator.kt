/*
 * Orders stock data ascending by the corporation ratio in its chips response. A missing response
 * or ratio counts as 0, so such stocks sit among real zero ratios.
 */
package com.privovio.model.comparator

class CorporationRatioComparator : Comparator<com.privovio.model.StockData> {

    override fun compare(o1: com.privovio.model.StockData, o2: com.privovio.model.StockData): Int {
        // Example: a missing ratio against 1.5 gives 0 < 1.5, so the result is -1. A NaN ratio
        // fails both tests and compares as 0.
        val corporationRatio1 = o1.chipsResponse?.corporationRatio ?: 0f
        val corporationRatio2 = o2.chipsResponse?.corporationRatio ?: 0f

        return when {
            corporationRatio1 > corporationRatio2 -> {
                1
            }
            corporationRatio1 < corporationRatio2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
