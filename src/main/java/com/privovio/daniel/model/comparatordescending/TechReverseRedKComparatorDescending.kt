/*
 * Orders StockData from highest to lowest reverseRedK in the tech response, and logs every
 * comparison it makes.
 */
package com.privovio.daniel.model.comparatordescending

import com.privovio.daniel.model.StockData
import com.privovio.daniel.utils.LogEventController

class TechReverseRedKComparatorDescending : Comparator<StockData> {
    override fun compare(o1: com.privovio.daniel.model.StockData, o2: com.privovio.daniel.model.StockData): Int {
        // Sends an event with both commKeys and their raw reverseRedK values. A single sort calls
        // compare many times, so it logs many events.
        LogEventController.logEvent("comparator",
            "${o1.commKey} 反轉紅K = ${o1.techResponse?.reverseRedK} : ${o2.commKey} 反轉紅K = ${o2.techResponse?.reverseRedK}")
        // Missing data becomes 0 here, not Int.MIN_VALUE. Such a stock ties with a real 0 and
        // sorts above any negative value.
        val firstValue =
            o1.techResponse?.reverseRedK ?: 0
        val secondValue =
            o2.techResponse?.reverseRedK ?: 0
        return if (firstValue > secondValue) -1 else if (firstValue < secondValue) 1 else 0
    }
}
