/*
 * Orders StockData ascending by legalPersonChipRank in rankBearResponse, so smaller ranks come
 * first.
 */
package com.privovio.model.comparator

import com.privovio.model.StockData

class LegalPersonChipRankBearComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        // A missing response or rank becomes Int.MAX_VALUE, which pushes those entries to the end
        // of an ascending sort, where they tie with each other.
        val o1LegalPersonRank = o1.rankBearResponse?.legalPersonChipRank ?: Int.MAX_VALUE
        val o2LegalPersonRank = o2.rankBearResponse?.legalPersonChipRank ?: Int.MAX_VALUE

        return when {
            o1LegalPersonRank > o2LegalPersonRank -> 1
            o1LegalPersonRank < o2LegalPersonRank -> -1
            else -> 0
        }
    }
}
