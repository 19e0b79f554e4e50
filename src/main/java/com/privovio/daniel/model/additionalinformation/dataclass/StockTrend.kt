package com.privovio.daniel.model.additionalinformation.dataclass

/**
 * 個股走勢（歷史分策）
 * @property commKey 商品Q碼
 * @property commName 商品名稱
 * @property serialNumber 分盤合成流水號
 * @property totalVolume 總量
 * @property timestamp 交易時間
 */
data class StockTrend(
    override val commKey: String = "-",
    override val commName: String = "-",
    val changeRate: Double = 0.0,
    val serialNumber: Int = 0,
    val index: Int = 0,
    val openPrice: Double = 0.0,
    val highestPrice: Double = 0.0,
    val lowestPrice: Double = 0.0,
    val changeRange: Double = 0.0,
    val intervalTotalVolume: Long = 0L,
    val closePrice: Double = 0.0,
    val totalVolume: Long = 0L,
    val timestamp: Long = 0L
) : StockName(commKey, commName)

/**
 * Empty input gives an empty list; each entry keeps its trend's prices, time and volume, and
 * averagePrice is the mean of all closes so far.
 */
fun List<StockTrend>.toRealTimeChartData(): List<RealTimeChartData> {
    val closePriceList: List<Double> = this.map {
        it.closePrice
    }

    // 由第一筆到目前這筆的收盤價平均
    val averagePriceList = closePriceList.mapIndexed { index, value ->
        val firstToCurrentList = closePriceList.take(index + 1)
        // Running mean: closes 10, 20, 30 give averages 10, 15, 20.
        firstToCurrentList.average()
    }

    return this.mapIndexed { index, stockTrend ->
        RealTimeChartData(
            ClosePrice = stockTrend.closePrice,
            OpenPrice = stockTrend.openPrice,
            HighestPrice = stockTrend.highestPrice,
            LowestPrice = stockTrend.lowestPrice,
            Time = stockTrend.timestamp,
            Volume = stockTrend.intervalTotalVolume,
            AveragePrice = if (index > averagePriceList.lastIndex) {
                0.0
            } else {
                averagePriceList[index]
            },
        )
    }
}
