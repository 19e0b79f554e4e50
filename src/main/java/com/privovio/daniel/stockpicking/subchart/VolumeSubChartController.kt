/*
 * Builds the volume sub-chart, with one bar per sub-chart row whose height is that row's volume.
 * Each bar is colored by whether the close price rose, fell or stayed flat against the previous
 * pooled K-line row. getAllVolumeColorList makes one color per consecutive pair of closes.
 * getVolumeColorList then matches these colors to the sub-chart rows from the end backwards, and
 * rows left without a color get VOLUME_G_COLOR. Colors and entries are both in row order, so color
 * i applies to bar i in getBarData.
 */
package com.privovio.daniel.stockpicking.subchart

import android.graphics.Color

import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.model.dayk.Volume
import com.privovio.daniel.module.ColorCollection
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData

/**
 * 成交量SubChart資料處理
 */
internal class VolumeSubChartController : SubChartController {

    override fun getCombineChart(
            subChartDataList: List<Dtno4842695>,
            poolingKLineDataList: List<PoolingKLineData>,
            isReductionButtonSelected: Boolean
    ): CombinedData {

        val volumeBarEntryColorList = getVolumeColorList(subChartDataList, poolingKLineDataList)
        val volumeBarEntryList = getVolumeEntryListFromDtnoDataList(subChartDataList).toMutableList()
        val barData = SubChartController.getBarData(volumeBarEntryList, "VolumeBarEntry", volumeBarEntryColorList)
        // Only bar data is set, so this chart has no lines.
        return CombinedData().apply {
            setData(barData)
        }
    }

    /**
     * The color list and the row list are aligned at their last elements. For example, with colors
     * [c1,c2,c3,c4] and 2 rows, it=0 picks index 3 and it=1 picks index 2, giving [c3,c4]; earlier
     * colors are dropped.
     */
    private fun getVolumeColorList(subChartDataList: List<Dtno4842695>, poolingKLineDataList: List<PoolingKLineData>)
            : List<Int> {
        val poolingKLineDataListVolumeColorList: List<Int> =
                getAllVolumeColorList(poolingKLineDataList)

        val volumeBarEntryColorList = mutableListOf<Int>()
        for (it in 0 until subChartDataList.size) {
            val poolingKLineDataTargetIndex: Int = poolingKLineDataListVolumeColorList.lastIndex - it

            // Once the rows outrun the colors, each remaining row gets VOLUME_G_COLOR.
            // With 2 colors and 4 rows, this gives 4 colors for 4 bars. With no colors, every
            // bar is VOLUME_G_COLOR.
            if (poolingKLineDataTargetIndex >= 0) {
                // Inserting at the front while walking backwards leaves the result in the same
                // order as the rows.
                volumeBarEntryColorList.add(0, poolingKLineDataListVolumeColorList[poolingKLineDataTargetIndex])
            } else {
                //這個subChartDataList中的日期在poolingKLineDataList不存在
                volumeBarEntryColorList.add(0, ColorCollection.VOLUME_G_COLOR)
                continue
            }
        }
        return volumeBarEntryColorList
    }

    /**
     * For n closes this returns n-1 colors, and it returns an empty list for zero or one close.
     * Color k compares close k+1 with close k: a rise gives red, a fall gives green and no change
     * gives VOLUME_G_COLOR.
     */
    private fun getAllVolumeColorList(pookingKLineDataList: List<PoolingKLineData>): List<Int> {
        val volumeColorList = mutableListOf<Int>()
        (1 until pookingKLineDataList.size).forEach { pookingKLineDataForIndex1Below: Int ->
            val currentClosePrice: Double = pookingKLineDataList[pookingKLineDataForIndex1Below].closePrice
            val previousClosePrice: Double = pookingKLineDataList[pookingKLineDataForIndex1Below - 1].closePrice
            // The Doubles are compared as they are, so only an exactly equal close counts as
            // unchanged.
            val closePriceDiff = currentClosePrice - previousClosePrice
            if (closePriceDiff > 0) {
                volumeColorList.add(Color.RED)
            } else if (closePriceDiff < 0) {
                volumeColorList.add(Color.GREEN)
            } else {
                volumeColorList.add(ColorCollection.VOLUME_G_COLOR)
            }
        }
        return volumeColorList
    }

    /**
     * 從Dtno.4842695資料中取出VolumeList
     */
    private fun getVolumeEntryListFromDtnoDataList(list: List<Dtno4842695>): List<BarEntry> {
        // Entries are read by the same index as the rows, so this list is used in row order.
        val volumeList: List<Volume> =
                Dtno4842695.getVolumeListFromDtnoDataObjectList(list)
        val volumeBarEntryList = mutableListOf<BarEntry>()
        (0 until list.size).forEach { index ->
            val volume: Volume = volumeList[index]
            // The x value is the row's position starting at 0, so bar i lines up with color i from
            // getVolumeColorList.
            volumeBarEntryList.add(BarEntry(index.toFloat(), volume.volumeValue.toFloat()))
        }
        return volumeBarEntryList
    }
}
