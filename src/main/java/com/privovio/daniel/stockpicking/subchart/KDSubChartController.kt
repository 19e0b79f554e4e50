/*
 * Builds the KD sub chart as two lines, K and D, taken from the raw records. The result holds only
 * line data, with no bars.
 */
package com.privovio.daniel.stockpicking.subchart

import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.KdData
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.module.ColorCollection
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData

class KDSubChartController : SubChartController {
    override fun getCombineChart(
            subChartDataList: List<Dtno4842695>,
            poolingKLineDataList: List<PoolingKLineData>,
            isReductionButtonSelected: Boolean
    ): CombinedData {
        // The reduction flag is passed on to the KD extraction, so the chosen button state can
        // change the values it returns.
        val KDDataList = Dtno4842695.getKdDataFromDtnoDataObjectList(
                subChartDataList.toMutableList(),
                isReductionButtonSelected
        )
        val KLineDataSet = SubChartController.getLineDataSet(KdData.getKDataEntryList(KDDataList),
                "KD_K",
                ColorCollection.KD_CHART_LINE_K_COLOR)
        val DLineDataSet = SubChartController.getLineDataSet(KdData.getDDataEntryList(KDDataList),
                "KD_D",
                ColorCollection.KD_CHART_LINE_D_COLOR)
        // K is added before D, so K is data set 0 and D is data set 1 of the line data.
        val kdLineData = LineData(KLineDataSet, DLineDataSet)
        val combinedData = CombinedData()
        combinedData.setData(kdLineData)
        return combinedData
    }
}
