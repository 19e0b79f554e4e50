/*
 * Computes simple moving averages of closing prices and turns them into chart points.
 * getDaysMaDataList takes the window length from a DayKMa constant and returns one nullable
 * average per bar, either for the displayed tail only or for the whole list. getMaEntry then maps
 * the non-null averages to Entry points keyed by their list position.
 */
package com.privovio.daniel.ext

import com.privovio.daniel.model.dayk.PoolingKLineData
import com.github.mikephil.charting.data.Entry

object MaCalculatorExt {
    /**
     * Each constant pairs a tag with its window length in bars.
     */
    enum class DayKMa {
        /**
         * D 5 MA
         */
        DAY_MA_5 {
            override val tag: String
                get() = "ma5"
            override val days: Int
                get() = 5
        },

        /**
         * D 10 MA
         */
        DAY_MA_10 {
            override val tag: String
                get() = "ma10"
            override val days: Int
                get() = 10
        },

        /**
         * D 20 MA
         */
        DAY_MA_20 {
            override val tag: String
                get() = "ma20"
            override val days: Int
                get() = 20
        },

        /**
         * D 60 MA
         */
        DAY_MA_60 {
            override val tag: String
                get() = "ma60"
            override val days: Int
                get() = 60
        },

        /**
         * D 120 MA
         */
        DAY_MA_120 {
            override val tag: String
                get() = "ma120"
            override val days: Int
                get() = 120
        },

        /**
         * D 240 MA
         */
        DAY_MA_240 {
            override val tag: String
                get() = "ma240"
            override val days: Int
                get() = 240
        },

        /**
         * D WEEK 24 MA
         */
        WEEK_MA_24 {
            override val tag: String
                get() = "ma24"
            override val days: Int
                get() = 24
        },

        /**
         * D WEEK 48MA
         */
        WEEK_MA_48 {
            override val tag: String
                get() = "ma48"
            override val days: Int
                get() = 48
        };

        abstract val tag: String
        abstract val days: Int
    }

    /**
     * Null averages are skipped rather than plotted, but x stays the list index, so the remaining
     * points keep their positions; [null, 2.0] gives one point at x 1.
     */
    fun getMaEntry(list: List<Double?>): List<Entry> {
        val entryList = mutableListOf<Entry>()
        list.forEachIndexed { index, maValue ->
            maValue?.let { entryList.add(Entry(index.toFloat(), it.toFloat())) }
        }
        return entryList
    }

    /**
     * [poolingKLineDataList] 輪詢點
     * [dayKMa] 天數
     * [chartPresentListSize] 顯示在圖表上的 poolingKLineDataList 大小，用來當切分點，
     *                        更早的資料只用來幫忙算出那一天的 ma 值
     * */
    fun getDaysMaDataList(
        poolingKLineDataList: List<PoolingKLineData>?,
        dayKMa: DayKMa,
        chartPresentListSize: Int
    ): List<Double?> {
        if (poolingKLineDataList == null) {
            return emptyList()
        }
        val calculateMaDataList: MutableList<Double?> = mutableListOf()
        // Bars before startIndex only feed the averages of the displayed bars; for example, 100
        // bars with 60 displayed give startIndex 40.
        val startIndex = poolingKLineDataList.size - chartPresentListSize
        // Here enough earlier bars exist for every displayed bar to have a full window, so this
        // branch returns exactly chartPresentListSize averages; with startIndex 40 and 20 days,
        // index 40 averages closes 21 to 40.
        if (startIndex >= dayKMa.days - 1) {
            // 只計算顯示在圖表上的部分，前面的資料用來回推平均值
            for (index in startIndex until poolingKLineDataList.size) {
                var sum = 0.0
                for (daysIndex in 0 until dayKMa.days) {
                    if (index - daysIndex >= 0) {
                        sum += poolingKLineDataList[index - daysIndex].closePrice
                    } else {
                        calculateMaDataList.add(null)
                        break
                    }
                    if (daysIndex == dayKMa.days - 1) {
                        calculateMaDataList.add(sum / dayKMa.days)
                    }
                }
            }
        } else {
            // Otherwise every bar gets an entry, so the result is as long as the whole list, with
            // the first days - 1 entries null; a list shorter than the window returns empty.
            if (poolingKLineDataList.size < dayKMa.days) return calculateMaDataList
            for (index in poolingKLineDataList.indices) {
                val start = index - dayKMa.days + 1
                if (start < 0) {
                    calculateMaDataList.add(null)
                    continue
                }

                var sum = 0.0
                for (i in start..index) {
                    sum += poolingKLineDataList[i].closePrice
                }
                calculateMaDataList.add(sum / dayKMa.days)
            }
        }

        return calculateMaDataList
    }

}
