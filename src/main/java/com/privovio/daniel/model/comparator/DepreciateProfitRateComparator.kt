/*
 * Orders stock data by businessResponse.profitRate in ascending order; a null item, response or
 * rate counts as Float.MAX_VALUE, so such entries sort after real rates such as 12.5.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

class DepreciateProfitRateComparator:Comparator<StockData>{
    override fun compare(o1: StockData?, o2: StockData?): Int {
        val o1Ratio = o1?.businessResponse?.profitRate ?: Float.MAX_VALUE
        val o2Ratio = o2?.businessResponse?.profitRate ?: Float.MAX_VALUE
        return when {
            o1Ratio > o2Ratio -> 1
            o1Ratio < o2Ratio -> -1
            else -> 0
        }
    }
}
