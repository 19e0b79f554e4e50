package com.privovio.daniel.model.additionalinformation.dataclass

/**
 * Every field except commKey has a default, so a row can be built from the key alone. Numbers then
 * read 0 and text reads empty, which cannot be told apart from a real zero. commKey and commName
 * are both overridden here and passed up to StockName. As a data class, equals, hashCode and copy
 * cover every constructor field, so two rows with the same commKey but different prices are not
 * equal.
 */
data class StockList(
    override val commKey: String, //商品key
    override val commName: String = "", //商品名稱
    val serialNumber: Int = 0, //流水號
    val timestamp: Long = 0, //時間戳

    val limitUp: Double = 0.0, //漲停價
    val limitDown: Double = 0.0, //跌停價
    val refPrice: Double = 0.0, //平盤價
    val open: Double = 0.0, //開盤價
    val high: Double = 0.0, //最高價
    val low: Double = 0.0, //最低價
    val dealPrice: Double = 0.0, //成交價
    val changeRate: Double = 0.0, //漲跌幅
    val change: Double = 0.0, //漲跌
    val volume: Long = 0, //成交量(張)
    val totalVolume: Long = 0, //總量(張)
    val totalAskVolume: Long = 0, //內盤
    val totalBidVolume: Long = 0, //外盤
    val investOverBuySell: Double = 0.0, //投信買賣超
    val foreignOverBuyDays: Int = 0, //外資連買天數
    val investOverBuyDays: Int = 0, //投信連買天數
    val turnoverRate: Double = 0.0, //周轉率%
    val marketRank: Int = 0,
    val firstMonthlyRevenueYOY: Double = 0.0, //最新一個月營收年增率
    val secondMonthlyRevenueYOY: Double = 0.0, //前一個月營收年增率
    val revenueTrendUpwards: Double = 0.0, //營收是否為連續三個月呈現上升趨勢通道
    val revenueTrendDownwards: Double = 0.0, //營收是否為連續三個月呈現下降趨勢通道
    val operatingProfitRate: Double = 0.0, //營業利益率是否連續兩季增加
    val netInterestRateAfterTax: Double = 0.0, //稅後淨利率是否連續兩季增加
    val foreignShareholdingRatio: Double = 0.0, //外資持股比率創四年新高
    val investmentShareholdingRatio: Double = 0.0, //投信持股比率創四年新高
    val legalPersonShareholdingRatio: Double = 0.0, //法人持股比率創四年新高
    val fiveDayForeign: Double = 0.0, //外資5日累計淨買超
    val fiveDayInvestment: Double = 0.0, //投信5日累計淨買超
    val fiveDayLegalPerson: Double = 0.0, //法人5日累計淨買超
    val bearLegalPersonChipsRanking: Double = 0.0, //法人籌碼相對排名(淨賣出)
    val bullLegalPersonChipsRanking: Double = 0.0, //法人籌碼相對排名(淨買超)
    val bullTangled5And20: Double = 0.0, //多頭排列-5日線>20日線
    val bullTangled5And60: Double = 0.0, //多頭排列-5日線>60日線
    val bullTangled5And120: Double = 0.0, //多頭排列-5日線>120日線
    val operatingMarginDeclineRate: Double = 0.0, //營業利益率衰退幅度
    val bullRankInGroup: Int = 0, //同類股多方排名
    val bearRankInGroup: Int = 0, //同類股空方排名
    val groupName: String = "", //類別
    val groupCount: Int = 0, //同類股家數
    val strongStrengthRank: Int = 0, //前5大相對強勢個股
    val weakStrengthRank: Int = 0, //後5大相對弱勢個股
    val strongRankInGroup: Int = 0, //族群內強勢排名
    val weakRankInGroup: Int = 0, //族群內弱勢排名
    val strongGroupRate: Double = 0.0, //最強類股漲跌幅排行
    val weakGroupRate: Double = 0.0, //最弱類股漲跌幅排行
    val reverseBullishCandlestick: Int = 0,
    val reverseBearishCandlestick: Int = 0,

    val bigSupport: Int = 0,
    val aboveOneYearMovingAverage: Int = 0

) : StockName(commKey, commName)
