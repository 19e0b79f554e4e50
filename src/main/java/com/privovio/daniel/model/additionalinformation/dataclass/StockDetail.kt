package com.privovio.daniel.model.additionalinformation.dataclass

/**
 * @param totalBidVolume 上一秒的總委買量。
 * @param totalAskVolume 上一秒的總委賣量。
 */
data class StockDetail(
    override val commKey: String = "-",
    override val commName: String = "-",
    //漲跌幅
    val changeRate: Double = 0.0,
    //更新時間 單位毫秒
    val timeStamp: Long = 0,
    // UpdateTechIndexNumber 序號
    val serialNumber: Int = 0,
    // UpLimit 漲停
    val limitUp: Double = 0.0,
    // DownLimit 跌停
    val limitDown: Double = 0.0,
    // RefPrice 參考價
    val refPrice: Double = 0.0,
    // OpenPrice 開盤價
    val open: Double = 0.0,
    // HighestPrice 最高價
    val high: Double = 0.0,
    // LowestPrice 最低價
    val low: Double = 0.0,
    // DealPrice 成交價
    val dealPrice: Double = 0.0,
    // UD 漲跌
    val change: Double = 0.0,
    // DealVolume 單量
    val volume: Long = 0,
    // TotalVolume 總量
    val totalVolume: Long = 0,
    // TotalAmount 成交金額
    val totalAmount: Long = 0,
    //GG_IsNotice 是否透明度警示  DP_IsNotice 是否注意股票
    val isNotice: Boolean = false,
    val totalBidVolume: Double = 0.0,
    val totalAskVolume: Double = 0.0
) : StockName(commKey, commName)
