/*
 * Orders StockData so that rows whose maResponse hundredTwentyMaMix is true come first.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class HundredTwentyMaMixComparatorDescending : Comparator<StockData> {

    override fun compare(o1: StockData, o2: StockData): Int {

        val hundredTwentyMaMix = booleanToInt(o1.maResponse?.hundredTwentyMaMix)
        val hundredTwentyMaMixSecond = booleanToInt(o2.maResponse?.hundredTwentyMaMix)

        return when {
            hundredTwentyMaMix > hundredTwentyMaMixSecond -> -1
            hundredTwentyMaMix < hundredTwentyMaMixSecond -> 1
            else -> 0
        }

    }

    /**
     * Maps true to 1 and both false and null to -1, so false and missing flags tie and keep their
     * relative order under a stable sort.
     */
    private fun booleanToInt(boolean: Boolean?): Int {
        return if (boolean == true) 1 else -1
    }

}
