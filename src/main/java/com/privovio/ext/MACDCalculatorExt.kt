package com.privovio.ext

import com.privovio.model.dayk.DifMacdData
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.utils.LogEventController

private const val TAG = "MACDCalculatorExt"

/**
 * 用來計算 macd
 */
fun getMACDData(
    list: List<PoolingKLineData>,
    previousMACD: Double
): DifMacdData {
    val difList = list.getDifList()
    // When the list is empty or the last DIF is null, DIF is 0.
    val dif = difList.lastOrNull() ?: 0.0
    // Example: previous MACD 1.0 and DIF 2.0 give MACD 1.2 and a bar of 0.8.
    val macd = previousMACD + (dif - previousMACD) * 0.2
    val macdBar = dif - macd
    return DifMacdData(
        dif = dif.toFloat(),
        macd = macd.toFloat(),
        macdBar = macdBar.toFloat()
    )
}

/**
 *  取得 DIF
 */
private fun List<PoolingKLineData>.getDifList():
        List<Double?> {
    val ema12: List<Double?> = this.getRealEmaList(12)
    val ema26: List<Double?> = this.getRealEmaList(26)
    val difList: MutableList<Double?> = mutableListOf()
    // DIF is null wherever either EMA is null, so it stays index-aligned with the input.
    for (i in this.indices) {
        val ema12Data = ema12[i] ?: kotlin.run {
            difList.add(null)
            continue
        }
        val ema26Data = ema26[i] ?: kotlin.run {
            difList.add(null)
            continue
        }
        difList.add(ema12Data - ema26Data)
    }
    return difList
}

/**
 * 取得 ema
 * @param emaDayNumber (12,26 ...)
 */
private fun List<PoolingKLineData>.getRealEmaList(emaDayNumber: Int):
        List<Double?> {
    val diList = this.getDIListFromPoolingDataList().toMutableList()
    val emaList = this.getOrigEmaListByEMADays(emaDayNumber, diList)
    val emaList2 = emaList.toMutableList()
    // 算出真正的 EMA 資料
    val k: Double = (2.0 / (emaDayNumber + 1.0))
    // Each entry is smoothed from the entry already rewritten before it in emaList2, not from the
    // initial averages. A null previous entry leaves this one null.
    for (i in emaList.indices) {
        // The first entry keeps its value from the initial list.
        if (i == 0) {
            // 特別處理第一筆資料
            LogEventController.logEvent(TAG, "i = 0")
        } else {
            // 每天的 EMA 等於 (今日股價 - 昨天的 EMA 值) * k + 昨天的 EMA 值
            // 今日股價 = di
            emaList2[i] = emaList2[i - 1]?.plus(
                k * (diList[i] - (emaList2[i - 1] ?: continue))
            )
        }
    }
    return emaList2
}

/**
 * 從 DI 資料列表取出初始的 EMA 資料列表，大小與 diList 相同
 * 前 (2 * emaDayNumber + 1) 筆為 null，之後每筆為最近 emaDayNumber 筆 DI 的平均
 * 資料不足時 emaDayNumber 改用 (size + 1) / 2，且只有前 ((size + 1) / 2 - 1) 筆為 null
 * @param emaDayNumber ema days(12,26...)
 * @param diList DI list of some company
 * @return ema List
 */
private fun List<PoolingKLineData>.getOrigEmaListByEMADays(
    emaDayNumber: Int,
    diList: List<Double>
): List<Double?> {
    // 確定哪裡要放置值
    val dayNumber = if (this.size - emaDayNumber * 2 + 1 < 0) {
        (this.size + 1) / 2
    } else {
        emaDayNumber
    }
    // For 12 days the first 25 entries are null. With fewer than 2*emaDayNumber-1 elements the
    // window shrinks and starts at its first full window; 20 elements and 26 days give
    // (20+1)/2 = 10, so the first value is at index 9.
    val startIndex = if (dayNumber == emaDayNumber) dayNumber * 2 + 1 else dayNumber - 1
    val emaList = mutableListOf<Double?>()
    for (index in diList.indices) {
        if (index < startIndex) {
            emaList.add(null)
        } else {
            // The window is the dayNumber elements ending at index. Since index is at least
            // startIndex, it never goes below zero.
            val range = index downTo index - (dayNumber - 1)
            emaList.add(range.sumOf { diList[it] } / dayNumber)
        }
    }
    return emaList
}

/**
 * One DI per element, same order and size. Example: high 12, low 8, close 10 give (12+8+20)/4 =
 * 10.
 */
private fun List<PoolingKLineData>.getDIListFromPoolingDataList(): List<Double> {
    val diList = mutableListOf<Double>()
    this.forEach { poolingKLineData: PoolingKLineData ->
        val diData: Double = this.getDIDataFromPoolingData(poolingKLineData)
        diList.add(diData)
    }
    return diList
}

/**
 * (High + Low + Close×2) / 4
 */
private fun List<PoolingKLineData>.getDIDataFromPoolingData(poolingKLineData: PoolingKLineData):
        Double = (poolingKLineData.ceilingPrice + poolingKLineData.lowestPrice +
        2 * poolingKLineData.closePrice) / 4
