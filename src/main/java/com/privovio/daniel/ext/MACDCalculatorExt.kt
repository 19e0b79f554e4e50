package com.privovio.daniel.ext

import com.privovio.daniel.model.dayk.DifMacdData
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.utils.LogEventController

private const val TAG = "MACDCalculatorExt"

/**
 * previousMACD is used as yesterday's DEA. E.g. previous 1.0 and DIF 2.0 give DEA 1.2 and OSC 0.8.
 */
fun getMACDData(list: List<PoolingKLineData>, previousMACD: Double): DifMacdData {
    val diffList = getDifList(list)
    // DIF falls back to 0 when the list is empty or the last bar has no DIF yet.
    val dif = diffList.lastOrNull() ?: 0.0
    // dea = 前一日的dea + alpha * (今日的dif值 - 前一日的dea)
    val dea = previousMACD + 0.2 * (dif - previousMACD)
    // osc = dif - dea
    val osc = (dif - dea)
    return DifMacdData(dif.toFloat(), dea.toFloat(), osc.toFloat())
}

/**
 * One entry per bar, null wherever either EMA is not seeded yet.
 */
private fun getDifList(list: List<PoolingKLineData>): List<Double?> {
    // 算出 12 and 26 日 ea
    val real8Dayea = getRealEmaList(12, list)
    val real27Dayea = getRealEmaList(26, list)
    val diffList = mutableListOf<Double?>()
    list.forEachIndexed { index, _ ->
        val cea = real8Dayea[index]
        val dea = real27Dayea[index]
        if (cea != null && dea != null) {
            diffList.add(cea - dea)
        } else {
            diffList.add(null)
        }
    }
    return diffList
}

// MACD 算出 12 or 26 日 ea
private fun getRealEmaList(emaDay: Int, list: List<PoolingKLineData>): List<Double?> {
    val diList = list.getDIListFromPoolingDataList()

    // 取得 12 or 26 日原始的ea 值
    val originEaList: MutableList<Double?> = getOrigEmaListByEMADays(emaDay, list, diList).toMutableList()

    // 以 12 or 26 日原始的ea 值算出當日及以後的ea
    val alpha = 2.0 / (emaDay + 1.0)
    originEaList.forEachIndexed { index, _ ->
        if (index == 0) {
            LogEventController.logEvent(TAG, "i = $index")
        } else {
            // A bar is updated only when the previous value is non-null. The first seeded mean
            // stays as the starting point, and every later bar is replaced by an EMA step from the
            // bar before.
            originEaList[index - 1]?.let { yesterdayEa ->
                originEaList[index] = yesterdayEa + (diList[index] - yesterdayEa) * alpha
            }
        }
    }
    return originEaList
}

private fun getOrigEmaListByEMADays(
    emaDay: Int,
    list: List<PoolingKLineData>,
    diList: List<Double>
): List<Double?> {
    // With fewer than 2 * emaDay - 1 bars the window shrinks to about half the list. E.g. 20 bars
    // with emaDay 12 give 21 / 2 = 10.
    val emaDays = if (list.size - (emaDay * 2) + 1 < 0) {
        (list.size + 1) / 2
    } else {
        emaDay
    }
    // Values before startIndex stay null; from there each is the plain mean of the last emaDays DI
    // values. E.g. 30 bars with emaDay 12 give startIndex 25; a shrunk window starts at its first full window.
    val startIndex = if (emaDays == emaDay) emaDays * 2 + 1 else emaDays - 1
    val result = mutableListOf<Double?>()
    diList.forEachIndexed { index, dif ->
        if (index < startIndex) {
            result.add(null)
        } else {
            var sum = 0.0
            for (i in index downTo index - emaDays + 1) {
                sum += diList[i]
            }
            result.add(sum / emaDays)
        }
    }

    return result
}

private fun List<PoolingKLineData>.getDIListFromPoolingDataList(): List<Double> {
    return map { poolingData ->
        poolingData.getDIData()
    }
}

// 算出 DI
// 12 or 26 日 的 ea 須先透過原始的 ea 算出可以作為當日及以後作為計算用的 ea
private fun PoolingKLineData.getDIData(): Double {
    // E.g. ceilingPrice 12, lowestPrice 8 and close 10 give (12 + 8 + 20) / 4 = 10.
    return (ceilingPrice + lowestPrice + 2 * closePrice) / 4
}
