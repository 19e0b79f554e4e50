/*
 * Orders stock data by chipsResponse.corporationRatio in ascending order; a missing response or
 * ratio counts as 0, so it sorts between negative and positive ratios.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

class CorporationRatioComparator : Comparator<StockData>{
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1Ratio = o1.chipsResponse?.corporationRatio ?: 0.0f
        val o2Ratio = o2.chipsResponse?.corporationRatio ?: 0.0f
        return when {
            o1Ratio > o2Ratio -> 1
            o1Ratio < o2Ratio -> -1
            else -> 0
        }
    }

}
