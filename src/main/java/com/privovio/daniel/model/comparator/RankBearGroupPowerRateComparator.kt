/*
 * Orders StockData by the bear response's group power rate, smallest first. A missing bear
 * response counts as Double.MAX_VALUE; for example, 0.5 against 1.2 gives -1.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 類股力道比較器(空排)
 */
class RankBearGroupPowerRateComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.rankBearResponse?.groupPowerRate ?: Double.MAX_VALUE
        val second = o2.rankBearResponse?.groupPowerRate ?: Double.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
