/*
 * Orders StockData by the bull response's legal-person chip rank, smallest first. A missing bull
 * response counts as Int.MAX_VALUE; for example, ranks 7 and 3 give 1.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 法人買賣超驅動力道比較器(多排)
 */
class LegalPersonChipRankBullComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBullResponse?.legalPersonChipRank ?: Int.MAX_VALUE
        val second = o2.rankBullResponse?.legalPersonChipRank ?: Int.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
