package com.privovio.daniel.stockpicking.kchart

/**
 * k 線設定
 * @param timeRange 1:日, 2:週
 * @param displaySize 一頁要顯示幾根 k 棒
 * @param displayMinCount k棒最少顯示幾根
 * @param displayDefaultCount k棒預設顯示幾根
 * @param shortMaType 短天數均線，第一個數值為天數
 * @param longMaType 長天數均線，第一個數值為天數
 */
class KChartSetting(
    val timeRange: Int,
    var displaySize: Int,
    val displayMinCount: Int,
    val displayDefaultCount: Int,
    val shortMaType: Array<Pair<Int, Int>>,
    val longMaType: Array<Pair<Int, Int>>)
{
    companion object{
        const val TIME_RANGE_DAY: Int = 1
        const val TIME_RANGE_WEEK: Int = 2
    }
    /**
     * 總 k 線數量 (包含長天數均線)
     */
    val kDataCount: Int

    init {
        val longMaMaxItem = longMaType.maxByOrNull {
            it.first
        }

        // Extra bars are loaded beyond the visible page so the longest moving average can be
        // computed. For example, displaySize 60 with long MA days 20 and 60 gives 120.
        kDataCount = displaySize + (longMaMaxItem?.first ?: 0)
    }

    val isWeek: Boolean = timeRange == TIME_RANGE_WEEK
}
