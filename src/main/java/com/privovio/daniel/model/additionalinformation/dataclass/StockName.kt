package com.privovio.daniel.model.additionalinformation.dataclass

/**
 * 商品基本資訊
 * @property commKey 商品Q碼
 * @property commName 商品名稱
 */
abstract class StockName(
    open val commKey: String,
    open val commName: String
)
