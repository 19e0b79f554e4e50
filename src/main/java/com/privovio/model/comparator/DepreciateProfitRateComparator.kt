/*
 * Orders stock data ascending by the profit rate in its business response. A null stock, response
 * or rate becomes Float.MAX_VALUE, so those entries sort after all smaller rates.
 */
package com.privovio.model.comparator

class DepreciateProfitRateComparator : Comparator<com.privovio.model.StockData> {

    /**
     * Unlike the other stock comparators here, both parameters are nullable, so a null element in
     * the list compares as Float.MAX_VALUE.
     */
    override fun compare(o1: com.privovio.model.StockData?, o2: com.privovio.model.StockData?): Int {
        val depreciateProfitRate1 = o1?.businessResponse?.profitRate ?: Float.MAX_VALUE
        val depreciateProfitRate2 = o2?.businessResponse?.profitRate ?: Float.MAX_VALUE

        return when {
            depreciateProfitRate1 > depreciateProfitRate2 -> {
                1
            }
            depreciateProfitRate1 < depreciateProfitRate2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
