/*
 * Holds the moving-average and visible-range settings of an index candle chart, and derives from
 * them how many bars to request, the first x to draw and where each MA line sits among the chart's
 * line data sets. The init block copies both MA day lists and numbers short lines before long
 * ones. setLeftLimit must then be called with the loaded list size before any chart is built.
 */
package com.privovio.apptemplate.indexpicking

data class ChartSetting(
    val settingLongMaNumberArray:ArrayList<Int>,
    val settingShortMaNumberArray:ArrayList<Int>,
    // 總共的 K 棒數量
    val totalTickCount:Int,
    // 缺省時，一眼看到的 K 棒數量，可以根據需求調整
    val visibleTicksCount:Int,
    // 最少要顯示幾根 k 棒
    val visibleTicksCountMin:Int?
) {

    /*
    shortMaDataSetIndexArray 用來處理短線資料集編號
    longMaDataSetIndexArray 用來處理長線資料集編號
     */
    val shortMaDataSetIndexArray:MutableList<Int> = mutableListOf()
    val longMaDataSetIndexArray:MutableList<Int> = mutableListOf()

    // 短線、長線各自的均線編號
    val shortMaNumberIndexArray:MutableList<Int> = mutableListOf()
    val longMaNumberIndexArray:MutableList<Int> = mutableListOf()

    val longMaNumberArray:ArrayList<Int>
    val shortMaNumberArray:ArrayList<Int>

    var shortMaColorArray:ArrayList<Int> = arrayListOf()
    var longMaColorArray:ArrayList<Int> = arrayListOf()

    val kBaseDataCount:Int

    // X 軸顯示的最小值
    var kDataShowXMin = 0f

    // 顯示的最大 K 棒數量
    val kDataShowMax:Int
    /**
     * Keeps only the last kDataShowMax bars. With 310 bars loaded and a maximum of 250, the left
     * limit is 60; with 200 bars loaded it clamps to 0.
     */
    fun setLeftLimit(kDataSize:Int) {
        val limit = (kDataSize - kDataShowMax).toFloat()
        kDataShowXMin = if (limit <= 0) {
            0f
        } else {
            limit
        }
    }

    init {
        val maxLn = (settingLongMaNumberArray + settingShortMaNumberArray).maxOrNull()
        // The extra bars let the longest MA have values from the first drawn bar: MAs 5, 20 and 60
        // with 250 ticks give 310.
        kBaseDataCount = (maxLn ?: 0) + totalTickCount
        // 計算出長均線中，最大的均線線數號碼
        val longMaMax = settingLongMaNumberArray.maxOrNull()
        kDataShowXMin = ((longMaMax ?: 0).toFloat())
        kDataShowMax = totalTickCount
        longMaNumberArray = ArrayList(settingLongMaNumberArray)
        shortMaNumberArray = ArrayList(settingShortMaNumberArray)

        settingShortMaNumberArray.forEach {
            shortMaDataSetIndexArray.add(
                shortMaDataSetIndexArray.size + longMaDataSetIndexArray.size
            )
            shortMaNumberIndexArray.add((shortMaNumberIndexArray.size))
        }

        settingLongMaNumberArray.forEach {
            longMaDataSetIndexArray.add(
                shortMaDataSetIndexArray.size + longMaDataSetIndexArray.size
            )
            longMaNumberIndexArray.add((longMaNumberIndexArray.size))
        }

    }
}
