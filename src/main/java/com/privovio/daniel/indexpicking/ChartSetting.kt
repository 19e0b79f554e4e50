/*
 * Derives chart window limits and moving-average data-set indices from the configured long and
 * short MA periods plus tick counts. The init block computes everything once from the constructor
 * arguments. Only kDataShowXMin changes later, through setLeftLimit. The color arrays are left
 * empty here for callers to fill.
 */
package com.privovio.daniel.indexpicking

data class ChartSetting(
    val settingLongMaNumberArray: ArrayList<Int>,
    val settingShortMaNumberArray: ArrayList<Int>,
    val totalTickCount: Int,
    val visibleTicksCount: Int,
    val visibleTicksCountMin: Int?
) {
    var kDataShowXMin: Float
    val kDataShowMax: Int

    val kBaseDataCount: Int
    val longMaNumberArray: ArrayList<Int>
    val shortMaNumberArray: ArrayList<Int>

    val shortMaDataSetIndexArray: MutableList<Int> = mutableListOf()
    val longMaDataSetIndexArray: MutableList<Int> = mutableListOf()

    val shortMaNumberIndexArray: MutableList<Int> = mutableListOf()
    val longMaNumberIndexArray: MutableList<Int> = mutableListOf()

    var shortMaColorArray: ArrayList<Int> = arrayListOf()
    var longMaColorArray: ArrayList<Int> = arrayListOf()


    init {
        // The longest period across both lists plus the tick count; e.g. long [20, 60], short [5,
        // 10] and 100 ticks give 160. Both lists empty gives just totalTickCount.
        kBaseDataCount = ((settingLongMaNumberArray + settingShortMaNumberArray).maxOrNull() ?: 0)
            .plus(totalTickCount)
        // Starts at the longest long-MA period, e.g. 60.0f, before setLeftLimit is called; empty
        // long list gives 0.
        kDataShowXMin = (settingLongMaNumberArray.maxOrNull() ?: 0).toFloat()
        kDataShowMax = totalTickCount

        longMaNumberArray = ArrayList()
        for (i in settingLongMaNumberArray) longMaNumberArray.add(i)
        shortMaNumberArray = ArrayList()
        for (i in settingShortMaNumberArray) shortMaNumberArray.add(i)


        // Data set indices: short MA sets come first, long MA sets follow
        for (i in settingShortMaNumberArray) {
            // The second loop keeps counting from where this one stopped; e.g. two short and two
            // long MAs give [0, 1] and [2, 3], while both number-index lists are [0, 1].
            shortMaDataSetIndexArray.add((shortMaDataSetIndexArray.size) + (longMaDataSetIndexArray.size))
            shortMaNumberIndexArray.add(shortMaNumberIndexArray.size)
        }
        for (i in settingLongMaNumberArray) {
            longMaDataSetIndexArray.add((shortMaDataSetIndexArray.size) + (longMaDataSetIndexArray.size))
            longMaNumberIndexArray.add(longMaNumberIndexArray.size)
        }

    }

    fun setLeftLimit(kDataSize: Int) {
        // Shows only the last kDataShowMax points: 150 points with a max of 100 give 50; 80 points
        // clamp to 0.
        val _kDataShowXMin: Float = (kDataSize - kDataShowMax).toFloat()
        kDataShowXMin = (if (_kDataShowXMin <= 0) 0 else _kDataShowXMin).toFloat()
    }
}
