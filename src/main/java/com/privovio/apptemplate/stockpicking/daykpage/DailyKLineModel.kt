/*
 * Request parameters for one K-line fetch: stock key, range type, bar count.
 */
package com.privovio.apptemplate.stockpicking.daykpage

data class DailyKLineModel(
    val commonKey: String,
    val timeRangeType: Int,
    val number: Int,
)
