/*
 * Computes the next K and D of a KD stochastic indicator. getLastKDValue takes the previous day's
 * plain or retroactive K and D. getRsv derives RSV from the lowest and highest close among the
 * last nine entries, using the GetLastLimitBase strategies. Each new value is two thirds of the
 * old value plus one third of the new input.
 */
package com.privovio.ext

import com.privovio.model.dayk.KdData
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData

fun getLastKDValue(
    list: List<PoolingKLineData>,
    previousSubChartData: SubChartData,
    todayClosePrice: Double,
    isReduce: Boolean
): KdData {

    // isReduce selects the retroactive previous values, and a missing previous value counts as 0.
    val kData = if (isReduce) {
        previousSubChartData.retroactiveKValue ?: 0f
    } else {
        previousSubChartData.kValue ?: 0f
    }
    val dData = if (isReduce) {
        previousSubChartData.retroactiveDValue ?: 0f
    } else {
        previousSubChartData.dValue ?: 0f
    }

    val rsv = getRsv(list, todayClosePrice)

    // 算法：
    //
    //         K值	(2/3) * 前一日的K值 + (1/3) * rsv
    //         D值	(2/3) * 前一日D值 + (1/3) * K值

    val kValue = kData * 2f / 3f + rsv / 3.0
    // Example: previous K 60, D 50 and RSV 90 give K = 40 + 30 = 70 and D = 33.33 + 23.33 ≈ 56.67.
    return KdData(
        kValue.toFloat(),
        (dData * 2f / 3f + kValue / 3.0).toFloat()
    )
}

/**
 * 取得 rsv
 *  公式 ：
 *
 *
 *      RSV = (今日收盤價 - 近九日的 最小收盤價) / (近九日的 最大收盤價 - 近九日的 最小收盤價)
 *
 */
private fun getRsv(
    pooling: List<PoolingKLineData>,
    todayClosePrice: Double
): Double {
    // An empty list gives an RSV of 0.
    val todayClosing = pooling.lastOrNull()?.closePrice ?: kotlin.run {
        return 0.0
    }
    val minClosingPrice: Double = pooling.getTheLastDaysClosePriceValue(
        GetLastLimitBase.GetMinLastLimitBase(), 9) ?: return 0.0
    val maxClosingPrice = pooling.getTheLastDaysClosePriceValue(
        GetLastLimitBase.GetMaxLastLimitBase(), 9) ?: return 0.0
    // Equal max and min, as with one entry or a flat window, would divide by zero, so RSV is 0.
    if (maxClosingPrice == minClosingPrice) return 0.0
    // The result is scaled to 0–100 because the last close lies inside the window. For example,
    // closes from 10 to 20 with a last close of 15 give 50.
    return (todayClosing - minClosingPrice) / (maxClosingPrice - minClosingPrice) * 100.0
}

/**
 *  取得數列中最後的N天的收盤價上下限值
 *
 * @param limit 下限(GetMinLastLimitBase) 或是上限(GetMaxLastLimitBase)
 * @param days 需要取得的天數
 *
 */
private fun List<PoolingKLineData>.getTheLastDaysClosePriceValue(
    limit: GetLastLimitBase,
    days: Int
): Double? {
    val closePrices = this.map { poolingData ->
        poolingData.closePrice
    }
    return limit.getValue(closePrices, days)
}
