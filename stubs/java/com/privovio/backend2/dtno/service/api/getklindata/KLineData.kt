/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.dtno.service.api.getklindata

/** One K bar: prices, volume (lots), change and change rate (%), amount in thousands. */
class KLineData(
    val date: String?,
    open: Double?,
    high: Double?,
    low: Double?,
    close: Double?,
    val volume: Int?,
    change: Double?,
    changeRate: Double?,
    amountInThousand: Long?,
) {
    val openingPrice = open
    val ceilingPrice = high
    val lowestPrice = low
    val closePrice = close
    val priceChange = change
    val quoteChange = changeRate
    val totalVolume = amountInThousand
}
