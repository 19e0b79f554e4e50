package com.privovio.apptemplate.stockpicking.kchart

/**
 * @param timeRange 日週切換   1:日  2:週
 * @param displaySize 顯示要幾根顯示器(一個斜線)
 * @param displayMinCount 最少要幾根線圖顯示
 * @param displayDefaultCount 預設顯示幾根線圖
 * @param shortMaType 均線 type代碼 (天數 ,ui line type)
 * @param longMaType 均線加長 type代碼 (代跌 ,ui line type)
 * @property kDataCount 實際需要顯示多少筆的K線(包括均線的代跌)
 */
class KChartSetting(val timeRange: Int,
                    var displaySize: Int,
                    val displayMinCount: Int,
                    val displayDefaultCount: Int,
                    val shortMaType: Array<Pair<Int, Int>>,
                    val longMaType: Array<Pair<Int, Int>>) {

    val kDataCount: Int
    val isWeek: Boolean

    companion object {
        const val TIME_RANGE_DAY = 1
        const val TIME_RANGE_WEEK = 2
    }

    init {
        val longMaxDay: Pair<Int, Int>? =
            if (longMaType.isNotEmpty()) {
                // Keeps the pair with the largest first value. On a tie the earlier pair stays,
                // since only a strictly larger one replaces it.
                longMaType.toList().fold(longMaType[0]) { result, item ->
                    if (result.first < item.first) item else result
                }
            } else null

        // Adds history for the longest average, e.g. displaySize 60 with long types 20 and 60
        // gives 120. Computed once, so later displaySize changes leave it unchanged.
        kDataCount = displaySize + (longMaxDay?.first ?: 0)
        isWeek = timeRange == TIME_RANGE_WEEK
    }

}
