package com.privovio.daniel.stockpicking.daykpage

/**
 *  K線日參數
 */
data class DailyKLineModel(
    val commonKey: String,
    val number: Int
)
