/*
 * Orders StockData so that stocks whose twentyMaMix flag is true come before all others.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class TwentyMaMixComparatorDescending : Comparator<StockData> {
    override fun compare(o1: com.privovio.daniel.model.StockData, o2: com.privovio.daniel.model.StockData): Int {
        val firstValue =
            booleanToInt(o1.maResponse?.twentyMaMix)
        val secondValue =
            booleanToInt(o2.maResponse?.twentyMaMix)
        return if (firstValue > secondValue) -1 else if (firstValue < secondValue) 1 else 0
    }

    /**
     * Maps true to 1, and both false and null to -1. A missing flag therefore ties with false, and
     * both sort after true.
     */
    private fun booleanToInt(value: Boolean?): Int {
        return if (value != null && value) 1 else -1
    }
}
