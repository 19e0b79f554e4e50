/*
 * Finds the largest or smallest of the last N values in a Double list, with N capped at the list
 * size. Both nested strategies use the companion helpers. getDays clamps the count, then
 * getLastListByDays copies that tail newest first and logs each element. max or min is taken over
 * the copy. An empty list yields null.
 */
package com.privovio.ext

import com.privovio.utils.LogEventController

/**
 * 用來取得最大與最小的上下限
 */
interface GetLastLimitBase {

    /**
     * 依據參數取得上下限各別的值
     * @param list 資料集合
     * @param days 所需要的區間
     * @return 上下限的value值
     */
    fun getValue(list: List<Double>, days: Int): Double?

    /**
     * 取得最大值
     */
    class GetMaxLastLimitBase : GetLastLimitBase {

        override fun getValue(list: List<Double>, days: Int): Double? {
            return list.getLastListByDays(list.getDays(days)).maxOrNull()
        }
    }

    /**
     * 取得最小值
     */
    class GetMinLastLimitBase : GetLastLimitBase {
        override fun getValue(list: List<Double>, days: Int): Double? {
            return list.getLastListByDays(list.getDays(days)).minOrNull()
        }
    }

    companion object {

        /**
         * 取得所要的計算天數
         */
        private fun List<Double>.getDays(days: Int): Int {
            // The clamp keeps the loop from reading below index 0. A 4-item list asked for 9 days
            // uses 4.
            return if (this.size < days) {
                this.size
            } else {
                days
            }
        }

        /**
         * 從last 開始取得days
         *
         * example :
         *
         * last - 0  01/30
         *
         * last - 1 01/29
         *
         * last - 2 01/28
         *
         * @param days 所需要的日期
         */
        private fun List<Double>.getLastListByDays(days: Int): List<Double> {
            val list = mutableListOf<Double>()
            // The loop counts down from the last index. For example, size 5 and days 3 read
            // indices 4, 3 and 2.
            for (i in this.lastIndex downTo this.size - days) {
                LogEventController.logEvent("TEST_MIN_MAX", "element${i} ${this[i]}")
                list.add(this[i])
            }
            return list
        }
    }
}
