/*
 * Orders StockData by profitRate from the business response, smallest first. A missing business
 * response counts as Float.MAX_VALUE, so those stocks sort after any finite rate.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

/**
 * 業外利潤比較器(空排)
 */
class ProfitRateComparator : Comparator<StockData> {
    override fun compare(o1: StockData, o2: StockData): Int {
        val first = o1.businessResponse?.profitRate ?: Float.MAX_VALUE
        val second = o2.businessResponse?.profitRate ?: Float.MAX_VALUE

        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
