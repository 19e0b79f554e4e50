/*
 * Computes simple moving averages of closing prices and turns them into chart Entry points. DayKMa
 * pairs each line's label with its window length. getDaysMaDataList returns one nullable average
 * per position. getMaEntry drops the nulls and maps the remaining values to Entry objects, using
 * the list position as x.
 */
package com.privovio.ext

import com.privovio.model.dayk.PoolingKLineData
import com.github.mikephil.charting.data.Entry

object MaCalculatorExt {

    /**
     * ma 選項
     *
     * properties
     * tag => 顯示的名稱
     * days => 需要天數
     */
    enum class DayKMa(
        val tag: String,
        val days: Int
    ) {
        /**
         * 主圖 -- 第一條均線
         */
        DAY_MA_5(
            tag = "ma5",
            days = 5
        ),
        /**
         * 主圖 -- 第二條均線
         */
        DAY_MA_10(
            tag = "ma10",
            days = 10
        ),
        /**
         * 主圖 -- 第三條均線
         */
        DAY_MA_20(
            tag = "ma20",
            days = 20
        ),

        /**
         * 主圖 -- 第四條均線
         */
        DAY_MA_60(
            tag = "ma60",
            days = 60
        ),

        /**
         * 主圖 -- 第五條均線
         */
        DAY_MA_120(
            tag = "ma120",
            days = 120
        ),

        /**
         *
         * 主圖 -- 第六條均線
         */
        DAY_MA_240(
            tag = "ma240",
            days = 240
        ),

        /**
         * 主圖 -- 第六條均線
         */
        WEEK_MA_24(tag = "ma24",
            days = 24),

        /**
         * 主圖 -- 第六條均線
         */
        WEEK_MA_48(tag = "ma48",
            days = 48)
    }

    /**
     *  計算出ma的區間集合
     */
    fun getDaysMaDataList(
        poolingKLineDataList: List<PoolingKLineData>?,
        dayKMa: DayKMa,
        chartPresentListSize: Int
    ): List<Double?> {
        // A null input list yields an empty result.
        poolingKLineDataList ?: return emptyList()
        val maList = mutableListOf<Double?>()
        // This is the index of the first of the last chartPresentListSize entries. In this branch,
        // only those positions get an average.
        val originDatSizeIndex = poolingKLineDataList.size - chartPresentListSize
        // This branch is taken when every shown position has a full window of earlier data. For
        // example, 100 entries, 30 shown and ma20 start at 70 ≥ 19, giving 30 averages for indices
        // 70 to 99.
        if (originDatSizeIndex >= dayKMa.days - 1) {
            outer@ for (dataBase in originDatSizeIndex until poolingKLineDataList.size) {
                var maTotal = 0.0
                for (i in 0 until dayKMa.days) {
                    val index = dataBase - i
                    val closePrice = if (index >= 0) {
                        poolingKLineDataList[index].closePrice //取得收盤價
                    } else {
                        maList.add(null)
                        continue@outer
                    }
                    maTotal += closePrice
                }
                val maPrice: Double? = maTotal / dayKMa.days
                maList.add(maPrice)
            }
        } else if (poolingKLineDataList.size >= dayKMa.days) {
            // Otherwise the averages cover the whole list, with null for the first days - 1
            // positions. For example, 7 entries with ma5 give 4 nulls, then 3 averages.
            poolingKLineDataList.forEachIndexed { index: Int, _: PoolingKLineData ->
                val range = index - dayKMa.days + 1
                if (range < 0) {
                    maList.add(null)
                } else {
                    val maPrice =
                        poolingKLineDataList.subList(range, index + 1).sumOf {
                            it.closePrice
                        } / dayKMa.days
                    maList.add(maPrice)
                }
            }
        }
        // When the list is shorter than the window, neither branch adds anything, so the result is
        // empty.
        return maList
    }

    /**
     * 取得 Ma Entry
     */
    fun getMaEntry(
        list: List<Double?>
    ): List<Entry> {
        // x is the position in the input list, so nulls leave gaps instead of shifting later
        // points left.
        return list.mapIndexedNotNull { index: Int, any: Double? ->
            if(any != null){
                Entry(
                    /* x = */index.toFloat(),
                    /* y = */any.toFloat()
                )
            } else {
                null
            }
        }
    }
}
