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
