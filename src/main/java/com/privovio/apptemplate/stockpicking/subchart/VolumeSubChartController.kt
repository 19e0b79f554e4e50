/*
 * Builds the trading-volume sub-chart as a single bar series, with one bar per sub-chart record.
 * Bar heights come from the extracted volume list, and bar colours come from day-to-day
 * close-price changes in the K-line list. Colours are matched to bars from the newest end, so the
 * last bar takes the change between the last two K-lines even when the two lists differ in length.
 * Bars with no matching change get the default volume colour.
 */
package com.privovio.apptemplate.stockpicking.subchart

import android.graphics.Color

import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData

class VolumeSubChartController : SubChartController {

    override fun getCombineChart(
        subChartDataList: List<SubChartData>,
        poolingKLineDataList: List<PoolingKLineData>,
        isReductionButtonSelected: Boolean
    ): CombinedData {
        val volumeColorList = getVolumeColorList(subChartDataList, poolingKLineDataList)
        val volumeEntryList = getVolumeEntryListFromDtnoDataList(subChartDataList)
        val combinedData = CombinedData()

        val barData = SubChartController.getBarData(volumeEntryList, "VolumeBarEntry", volumeColorList)
        combinedData.setData(barData)
        return combinedData
    }

    /**
     * VOLUME 柱型圖顏色設定：每根 VOLUME BAR 的顏色由當日收盤價與前一天收盤價比較而來，
     * 從最後一根往前對應，沒有可比較資料的每一根都使用預設顏色。
     */
    private fun getVolumeColorList(subChartDataList: List<SubChartData>, poolingKLineDataList: List<PoolingKLineData>): List<Int> {
        // 從收盤價比較後，獲得每個交易量的顏色資訊
        val allVolumeColorList = getAllVolumeColorList(poolingKLineDataList)
        // Walking the index upward while inserting at the front rebuilds the colours in their
        // original order, right-aligned to the bars. For example, 3 bars and colours [a, b]: index
        // 0 inserts b, index 1 puts a before it, and index 2 finds lastIndex -1 and prepends the
        // default, giving [default, a, b]. If there are more colours than bars, the oldest ones
        // are dropped.
        val mutableList = mutableListOf<Int>()
        for (index in subChartDataList.indices) {
            val lastIndex = allVolumeColorList.lastIndex - index
            // No earlier color exists, so the default is prepended for each remaining bar.
            if (lastIndex < 0) {
                mutableList.add(0, ColorCollection.VOLUME_G_COLOR)
                continue
            }
            mutableList.add(0, allVolumeColorList[lastIndex])
        }

        return mutableList
    }

    /**
     * 比較相鄰兩日的收盤價，來獲得每一個交易量的顏色資訊
     */
    private fun getAllVolumeColorList(poolingKLineDataList: List<PoolingKLineData>): List<Int> {
        val mutableList = mutableListOf<Int>()
        // Starting at 1 means n K-lines give n-1 colours. With fewer than two K-lines the result
        // is empty, which leaves every bar on the default colour.
        for (index in 1 until poolingKLineDataList.size) {
            // 現在的收盤價 - 前一天的收盤價
            val diffClosePrice =
                poolingKLineDataList[index].closePrice - poolingKLineDataList[index - 1].closePrice

            if (diffClosePrice > 0) {
                // 今日的收盤價 大於 前一日的收盤價
                // 設定Bar color 為 紅色
                mutableList.add(Color.RED)
            } else if (diffClosePrice < 0) {
                // 今日收盤價 小於 前一日收盤價
                // 設定 Bar color 為 綠色
                mutableList.add(Color.GREEN)
            } else {
                // 今日收盤價 等於 前一日收盤價
                mutableList.add(ColorCollection.VOLUME_G_COLOR)
            }
        }
        return mutableList
    }

    /**
     * The x value is the record's position in the list, so bars sit at 0, 1, 2 and so on. The
     * volume list is indexed by that same position, so it needs at least one item per record.
     */
    private fun getVolumeEntryListFromDtnoDataList(subChartDataList: List<SubChartData>): MutableList<BarEntry> {
        val volumeList = SubChartData.getVolumeListFromDtnoDataObjectList(subChartDataList)
        val mutableList = mutableListOf<BarEntry>()
        subChartDataList.forEachIndexed { index, _ ->
            val dtnoDataVolume = volumeList[index]
            mutableList.add(
                BarEntry(
                    index.toFloat(),
                    dtnoDataVolume.volumeValue
                )
            )
        }
        return mutableList
    }
}
