package com.privovio.daniel.model.additionalinformation.dataclass

/**
 * Empty input gives an empty list; each entry keeps its trend's prices, time and volume, and
 * averagePrice is the mean of all closes so far.
 */
fun List<StockTrend>.toRealTimeChartData(): List<RealTimeChartData> {
    val closePriceList: List<Double> = this.map {
        val closePrice: Double = it.closePrice
        closePrice
    }

    // 由第一筆到目前這筆的收盤價平均
    val averagePriceList = closePriceList.mapIndexed { index, value ->
        val firstToCurrentList = closePriceList.take(index + 1)
        // Running mean: closes 10, 20, 30 give averages 10, 15, 20.
        firstToCurrentList.average()
    }

    return this.mapIndexed { index, stockTrend ->
        RealTimeChartData(
            closePrice = stockTrend.closePrice,
            openPrice = stockTrend.openPrice,
            highestPrice = stockTrend.highestPrice,
            lowestPrice = stockTrend.lowestPrice,
            timestamp = stockTrend.timestamp,
            intervalTotalVolume = stockTrend.intervalTotalVolume,
            averagePrice = if (index > averagePriceList.lastIndex) {
                0.0
            } else {
                averagePriceList[index]
            },
        )
    }
}
