/*
 * Groups the candle lists and the sub-chart data list used together for one stock page chart.
 */
package com.privovio.daniel.model.dayk

data class StockPageChartData(
    val poolingKLineDataList: List<PoolingKLineData> = mutableListOf(),
    val subChartDataList: List<Dtno4842695> = mutableListOf(),
    val retroactivePoolingKLineDataList: List<PoolingKLineData> = mutableListOf()
)
