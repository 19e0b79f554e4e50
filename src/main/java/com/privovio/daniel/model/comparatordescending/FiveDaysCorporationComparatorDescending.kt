/*
 * Orders StockData by the five-day corporation figure in chipsResponse, largest first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class FiveDaysCorporationComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        // Missing data counts as 0, so a row without chipsResponse ties with a real zero and lands
        // between the positive and negative values.
        val fiveDaysCorporation = o1.chipsResponse?.fiveDaysCorporation ?: 0f
        val fiveDaysCorporationSecond = o2.chipsResponse?.fiveDaysCorporation ?: 0f

        return when {
            fiveDaysCorporation > fiveDaysCorporationSecond -> -1
            fiveDaysCorporation < fiveDaysCorporationSecond -> 1
            else -> 0
        }

    }
}
