/*
 * Keeps the bar list and its sub-chart list in step with a real-time quote.
 * checkPoolingKLineDataLastUpdate appends the quote as a new bar when its date is new, or
 * overwrites the last bar. checkSubChartDataListUpdate keys off the bar list's last date, so
 * calling it afterwards lets a new bar add a matching sub-chart entry, which is rebuilt from its
 * predecessor.
 */
package com.privovio.daniel.ext

import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData

fun checkSubChartDataListUpdate(
    poolingKLineDataList: List<PoolingKLineData>,
    retroactivePoolingKLineDataList: List<PoolingKLineData>,
    subChartDataList: MutableList<Dtno4842695>,
    realTimePoolingKLineData: PoolingKLineData,
    isAddedRealTimeData: Boolean
): List<Dtno4842695> {
    // The bar list must be non-empty; only an 8-character bar date appends a sub-chart entry built
    // from the current last one.
    if (subChartDataList.lastOrNull()?.date.toString() != poolingKLineDataList[poolingKLineDataList.lastIndex].date) {
        // UpdateHelper 新增最後的 subChartDataList
        if (poolingKLineDataList[poolingKLineDataList.lastIndex].date?.length == 8) {
            val lastElement = subChartDataList[subChartDataList.lastIndex]
            val realTimeSubChartData = Dtno4842695.getRealTimeSubChartData(
                poolingKLineDataList = poolingKLineDataList,
                retroactivePoolingKLineDataList = retroactivePoolingKLineDataList,
                subChartDataList = subChartDataList,
                realTimePoolingKLineData = realTimePoolingKLineData,
                previousSubChartData = lastElement
            )
            subChartDataList.add(realTimeSubChartData)
        }
    }
    // 以前一筆 SubChartData 重新算出最後一筆 Realtime SubChartData
    if (isAddedRealTimeData) {
        // Needs at least two entries, because the last one is recomputed from the one before it.
        val previousSubChartData = subChartDataList[subChartDataList.lastIndex - 1]
        subChartDataList[subChartDataList.lastIndex] = Dtno4842695.getRealTimeSubChartData(
            poolingKLineDataList = poolingKLineDataList,
            retroactivePoolingKLineDataList = retroactivePoolingKLineDataList,
            subChartDataList = subChartDataList,
            realTimePoolingKLineData = realTimePoolingKLineData,
            previousSubChartData = previousSubChartData
        )
    }
    return subChartDataList
}

fun checkPoolingKLineDataLastUpdate(
    poolingKLineDataList: MutableList<PoolingKLineData>,
    realTimePoolingKLineData: PoolingKLineData,
    isAddedRealTimeData: Boolean
): List<PoolingKLineData>? {
    if (poolingKLineDataList.isEmpty()) return null
    // A new 8-character date appends the quote; an empty list returns null without changes.
    if (poolingKLineDataList.lastOrNull()?.date != realTimePoolingKLineData.date) {
        if (realTimePoolingKLineData.date?.length == 8) {
            poolingKLineDataList.add(realTimePoolingKLineData)
        }
    }
    // 以 Realtime PoolingKLineData 取代最後一筆
    if (isAddedRealTimeData) {
        val lastIndex = poolingKLineDataList.lastIndex
        poolingKLineDataList[lastIndex] = realTimePoolingKLineData
    }
    return poolingKLineDataList
}
