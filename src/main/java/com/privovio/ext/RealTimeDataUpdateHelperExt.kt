/*
 * Keeps the pooled K-line list and its sub-chart list in step with a streamed real-time bar.
 * checkPoolingKLineDataLastUpdate mutates the pooled list in place. It appends the streamed bar
 * when its eight-character date differs from the last entry, and overwrites the last entry when
 * asked. checkSubChartDataListUpdate then compares the last sub-chart date with that pooled list's
 * last date, so the pooled list has to be updated first. Both return the list they were given.
 */
package com.privovio.ext

import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData

/**
 * 檢查需要更新的子圖 Data
 *
 * @param poolingKLineDataList 更新完最新報價與新增/更新假即時線後的 List<PoolingKLineData>
 * @param retroactivePoolingKLineDataList 補資料完新的 List<PoolingKLineData>
 * @param subChartDataList 篩選後的 List<SubChartData>
 * @param realTimePoolingKLineData 狼由串流接收到的即時線 Data
 * @param isAddedRealTimeData 是否需要新增一個新的即時線
 */
fun checkSubChartDataListUpdate(
    poolingKLineDataList: MutableList<PoolingKLineData>,
    retroactivePoolingKLineDataList: List<PoolingKLineData>,
    subChartDataList: MutableList<SubChartData>,
    realTimePoolingKLineData: PoolingKLineData,
    isAddedRealTimeData: Boolean
): List<SubChartData> {
    //檢查有無需要新增新日期的子圖 Data
    if (subChartDataList.lastOrNull()?.date.toString() != poolingKLineDataList[poolingKLineDataList.lastIndex].date) {
        // Only eight-character dates add a sub-chart entry; the current last entry is passed as
        // the previous one, so the list must not be empty.
        if (poolingKLineDataList[poolingKLineDataList.lastIndex].date?.length == 8) {
            val showSubChartData = subChartDataList[subChartDataList.lastIndex]
            subChartDataList.add(
                SubChartData.getRealTimeSubChartData(
                    poolingKLineDataList,
                    retroactivePoolingKLineDataList,
                    subChartDataList,
                    realTimePoolingKLineData,
                    showSubChartData
                )
            )
        }
    }

    //檢查有無需要更新即時線的的子圖 Data
    if (isAddedRealTimeData) {
        // Needs at least two entries, because the last entry is rebuilt from the one before it;
        // with six entries, index 5 is replaced using index 4.
        val showSubChartData = subChartDataList[subChartDataList.lastIndex - 1]
        subChartDataList[subChartDataList.lastIndex] = SubChartData.getRealTimeSubChartData(
            poolingKLineDataList,
            retroactivePoolingKLineDataList,
            subChartDataList,
            realTimePoolingKLineData,
            showSubChartData
        )
    }

    return subChartDataList
}

/**
 * 檢查串流最新資訊，如果有需要，更新接收到的有期報價與新增/更新假即時線後的這個 List
 *
 * @param poolingKLineDataList 原始的 List<PoolingKLineData>
 * @param realTimePoolingKLineData 狼由串流接收到的即時線 Data
 * @param isAddedRealTimeData 是否需要新增一個新的即時線
 */
fun checkPoolingKLineDataLastUpdate(
    poolingKLineDataList: MutableList<PoolingKLineData>,
    realTimePoolingKLineData: PoolingKLineData,
    isAddedRealTimeData: Boolean
): List<PoolingKLineData>? {
    // Empty input returns null instead of the list.
    if (poolingKLineDataList.isEmpty()) {
        return null
    }

    //檢查有無需要新增新日期的Data
    if (poolingKLineDataList.lastOrNull()?.date != realTimePoolingKLineData.date) {
        if ((realTimePoolingKLineData.date?.length ?: 0) == 8) {
            poolingKLineDataList.add(realTimePoolingKLineData)
        }
    }

    //檢查有無需要更新即時線的的Data
    if (isAddedRealTimeData) {
        // If the streamed bar was just appended, this overwrites it with the same object.
        poolingKLineDataList[poolingKLineDataList.lastIndex] = realTimePoolingKLineData
    }

    return poolingKLineDataList
}
