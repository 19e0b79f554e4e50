/*
 * Orders stock data ascending by firstMonthYOY from its business response. A missing response or
 * value becomes Float.MAX_VALUE, so it sorts after every smaller value.
 */
package com.privovio.model.comparator

class FirstMonthYoyComparator : Comparator<com.privovio.model.StockData> {

    override fun compare(o1: com.privovio.model.StockData, o2: com.privovio.model.StockData): Int {
        // Two missing values both become Float.MAX_VALUE and compare as 0, so a stable sort keeps
        // their input order.
        val firstMonthYoy1 = o1.businessResponse?.firstMonthYOY ?: Float.MAX_VALUE
        val firstMonthYoy2 = o2.businessResponse?.firstMonthYOY ?: Float.MAX_VALUE

        return when {
            firstMonthYoy1 > firstMonthYoy2 -> {
                1
            }
            firstMonthYoy1 < firstMonthYoy2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }
}
