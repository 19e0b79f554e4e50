/*
 * Orders StockData from highest to lowest reverseGreenK in the tech response, returning -1 when
 * the first value is larger.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData

class TechReverseGreenKComparatorDescending : Comparator<StockData> {
    override fun compare(o1: com.privovio.daniel.model.StockData, o2: com.privovio.daniel.model.StockData): Int {
        // A missing response or value becomes Int.MIN_VALUE, which places such stocks after every
        // real value.
        val firstValue =
            o1.techResponse?.reverseGreenK ?: Int.MIN_VALUE
        val secondValue =
            o2.techResponse?.reverseGreenK ?: Int.MIN_VALUE
        return if (firstValue > secondValue) -1 else if (firstValue < secondValue) 1 else 0
    }
}
