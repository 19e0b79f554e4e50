package com.privovio.daniel.model.dayk

/**
 * Every list defaults to a new empty mutable list for each instance.
 */
data class StockPageChartData(
    val poolingKLineDataList: MutableList<PoolingKLineData> = mutableListOf(),
    val subChartDataList: MutableList<Dtno4842695> = mutableListOf(),
    val retroactivePoolingKLineDataList: MutableList<PoolingKLineData> = mutableListOf()
)
