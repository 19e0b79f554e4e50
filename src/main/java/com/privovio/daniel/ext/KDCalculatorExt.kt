/*
 * Computes a KD stochastic pair for the newest bar from a nine-bar RSV and the previous K and D,
 * each smoothed with weights of two thirds old and one third new.
 */
package com.privovio.daniel.ext

import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.KdData
import com.privovio.daniel.model.dayk.PoolingKLineData

private fun List<PoolingKLineData>.getTheLastDaysClosePriceValue(
    getLastLimitBase: GetLastLimitBase,
    days: Int
) = this.map { it.closePrice }.run { getLastLimitBase.getValue(this, days) }

private fun getRsv(
    poolingList: List<PoolingKLineData>,
    todayClosePrice: Double
): Double {
    // RSV
    val todayPoolingKLineData = poolingList.lastOrNull() ?: return 0.0
    val todayClosePrice = todayPoolingKLineData.closePrice

    // Lowest and highest close over the last nine bars, or over fewer bars if the list is shorter.
    val minPrice =
        poolingList.getTheLastDaysClosePriceValue(GetLastLimitBase.GetMinLastLimitBase(), 9)
            ?: return 0.0
    val maxPrice =
        poolingList.getTheLastDaysClosePriceValue(GetLastLimitBase.GetMaxLastLimitBase(), 9)
            ?: return 0.0
    // A flat range would divide by zero, so RSV becomes 0; for example, close 12, low 10 and high
    // 20 give 20.
    if (maxPrice == minPrice) return 0.0
    return (todayClosePrice - minPrice) / (maxPrice - minPrice) * 100
}

fun getLastKDValue(
    list: List<PoolingKLineData>,
    previousSubChartData: Dtno4842695,
    todayClosePrice: Double,
    isReduce: Boolean
): KdData {
    // isReduce picks the retroactive values; missing or non-numeric text counts as 0.
    val yesterdayK =
        (if (isReduce) previousSubChartData.retroactiveKValue else previousSubChartData.kValue)?.toFloatOrNull()
            ?: 0.0f

    val yesterdayD =
        (if (isReduce) previousSubChartData.retroactiveDValue else previousSubChartData.dValue)?.toFloatOrNull()
            ?: 0.0f

    val rsv = getRsv(list, todayClosePrice)

    // K
    val k = (yesterdayK * 2 / 3) + (rsv / 3)

    // D
    val d = (yesterdayD * 2 / 3) + (k / 3)
    return KdData(k.toFloat(), d.toFloat())
}
