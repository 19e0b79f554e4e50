/*
 * Draws the KD indicator sub-chart as two line series, K and D. Both are read from one list of KD
 * records extracted from the sub-chart data, with the reduction flag forwarded to that extraction.
 * The lines use the thin, circle-free, non-highlightable style on the left axis, and no bar data
 * is added.
 */
package com.privovio.apptemplate.stockpicking.subchart

import com.privovio.model.dayk.KdData
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData

class KDSubChartController : SubChartController {

    override fun getCombineChart(
        subChartDataList: List<SubChartData>,
        poolingKLineDataList: List<PoolingKLineData>,
        isReductionButtonSelected: Boolean
    ): CombinedData {
        val mutableList = subChartDataList.toMutableList()
        val kdDataList = SubChartData.getKdDataFromDtnoDataObjectList(mutableList, isReductionButtonSelected)
        val kByKdDataEntryList = KdData.getKDataEntryList(kdDataList)
        val kByKdDataEntryListDataSet =
            SubChartController.getLineDataSet(kByKdDataEntryList, "KD_K", ColorCollection.KD_CHART_LINE_K_COLOR)

        val kByDdDtnoDataEntryList = KdData.getDDataEntryList(kdDataList)
        val kByDdDtnoDataEntryListDataSet =
            SubChartController.getLineDataSet(kByDdDtnoDataEntryList, "KD_D", ColorCollection.KD_CHART_LINE_D_COLOR)

        // Grouping both data sets in one LineData puts K and D on the same chart with a shared
        // left axis.
        val lineData = LineData(kByKdDataEntryListDataSet, kByDdDtnoDataEntryListDataSet)

        val combinedData = CombinedData()
        combinedData.setData(lineData)

        return combinedData
    }
}
