/*
 * Holds three optional string lists, each null unless supplied at construction.
 */
package com.privovio.daniel.model.additionalinformation.dataclass

data class MonitorStockList(
    val tseAndOtc: ArrayList<String>? = null, //上市櫃個股
    val dayTrade: ArrayList<String>? = null, //當沖
    val stockFutures: ArrayList<String>? = null//股票期貨
)
