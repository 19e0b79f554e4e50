/*
 * Orders StockData by the corporation ratio in chipsResponse, highest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class CorporationRatioComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // A missing chipsResponse or ratio counts as 0, which places that row above negative
        // ratios and below positive ones.
        val corporationRatio = o1.chipsResponse?.corporationRatio ?: 0f
        val corporationRatioSecond = o2.chipsResponse?.corporationRatio ?: 0f

        return when {
            corporationRatio > corporationRatioSecond -> -1
            corporationRatio < corporationRatioSecond -> 1
            else -> 0
        }

    }
}
