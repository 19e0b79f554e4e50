/*
 * Orders stock data by commKey in ascending order, turning its natural ordering into 1, -1 or 0 so
 * that a sort places smaller keys first.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.StockData
import java.util.Comparator

class CommKeyComparator:Comparator<StockData>{
    override fun compare(o1: StockData, o2: StockData): Int {
        val o1CommKey = o1.commKey
        val o2CommKey = o2.commKey
        return when {
            o1CommKey > o2CommKey -> 1
            o1CommKey < o2CommKey -> -1
            else -> 0
        }
    }
}
