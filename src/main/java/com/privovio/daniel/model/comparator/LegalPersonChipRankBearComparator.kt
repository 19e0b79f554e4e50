/*
 * Orders StockData by the bear response's legal-person chip rank, smallest first. A missing bear
 * response counts as Int.MAX_VALUE; for example, ranks 3 and 7 give -1.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 法人買賣超驅動力道比較器(空排)
 */
class LegalPersonChipRankBearComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBearResponse?.legalPersonChipRank ?: Int.MAX_VALUE
        val second = o2.rankBearResponse?.legalPersonChipRank ?: Int.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
