/*
 * Orders StockData by investment trust ratio, smallest first. A missing chips response counts as
 * 0f, so it ties with a real zero ratio.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 投信當日力道比較器(多排)
 */
class InvestTrustRatioComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.chipsResponse?.investmentTrustRatio ?: 0f
        val second = o2.chipsResponse?.investmentTrustRatio ?: 0f

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
