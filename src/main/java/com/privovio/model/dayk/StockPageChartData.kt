/*
 * Bundles the candle list, sub-chart entries and a second candle list for a stock page chart;
 * every list defaults to empty.
 */
package com.privovio.model.dayk

data class StockPageChartData(
    val poolingKLineDataList: List<PoolingKLineData> = arrayListOf(),
    val subChartDataList: List<SubChartData> = arrayListOf(),
    val retroactivePoolingKLineDataList: List<PoolingKLineData> = arrayListOf()
)
