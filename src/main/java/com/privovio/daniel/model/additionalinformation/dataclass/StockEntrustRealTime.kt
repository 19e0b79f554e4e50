package com.privovio.daniel.model.additionalinformation.dataclass

/**
 * 1檔即時五檔(個股)
 * @property commKey 商品Q碼
 * @property commName 商品名稱
 * @property serialNumber 委託流水號
 * @property timestamp 交易時間
 * @property buyPr1 買移動平均價
 * @property buyPr2 買移動平均價
 * @property buyPr3 買移動平均價
 * @property buyPr4 買移動平均價
 * @property buyPr5 買移動平均價
 * @property buyQty1 買移動平均筆量
 * @property buyQty2 買移動平均筆量
 * @property buyQty3 買移動平均筆量
 * @property buyQty4 買移動平均筆量
 * @property buyQty5 買移動平均筆量
 * @property sellPr1 賣移動平均價
 * @property sellPr2 賣移動平均價
 * @property sellPr3 賣移動平均價
 * @property sellPr4 賣移動平均價
 * @property sellPr5 賣移動平均價
 * @property sellQty1 賣移動平均筆量
 * @property sellQty2 賣移動平均筆量
 * @property sellQty3 賣移動平均筆量
 * @property sellQty4 賣移動平均筆量
 * @property sellQty5 賣移動平均筆量
 */
data class StockEntrustRealTime(
    override val commKey: String = "-",
    override val commName: String = "-",
    val changeRate: Double = Double.MIN_VALUE,
    val serialNumber: Int = 0,
    val timestamp: Long = 0L,
    val buyPr1: Double = Double.MIN_VALUE,
    val buyPr2: Double = Double.MIN_VALUE,
    val buyPr3: Double = Double.MIN_VALUE,
    val buyPr4: Double = Double.MIN_VALUE,
    val buyPr5: Double = Double.MIN_VALUE,
    val buyQty1: Int = Int.MIN_VALUE,
    val buyQty2: Int = Int.MIN_VALUE,
    val buyQty3: Int = Int.MIN_VALUE,
    val buyQty4: Int = Int.MIN_VALUE,
    val buyQty5: Int = Int.MIN_VALUE,
    val sellPr1: Double = Double.MIN_VALUE,
    val sellPr2: Double = Double.MIN_VALUE,
    val sellPr3: Double = Double.MIN_VALUE,
    val sellPr4: Double = Double.MIN_VALUE,
    val sellPr5: Double = Double.MIN_VALUE,
    val sellQty1: Int = Int.MIN_VALUE,
    val sellQty2: Int = Int.MIN_VALUE,
    val sellQty3: Int = Int.MIN_VALUE,
    val sellQty4: Int = Int.MIN_VALUE,
    val sellQty5: Int = Int.MIN_VALUE,
) : StockName(commKey, commName)
