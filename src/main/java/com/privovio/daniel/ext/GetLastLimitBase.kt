/*
 * Finds the smallest or largest of the last few values of a list, with the window capped at the
 * list length. Both subclasses use the companion helpers: they cap the window, copy the trailing
 * slice, then reduce it with minOrNull or maxOrNull, so an empty slice gives null.
 */
package com.privovio.daniel.ext

import com.privovio.daniel.utils.LogEventController

interface GetLastLimitBase {
    fun getValue(list: List<Double>, days: Int): Double?

    companion object {
        // Caps the window at the list size, so asking for 9 days over 5 values gives 5.
        private fun getDays(list: List<Double>, days: Int): Int {
            return if (list.size < days) {
                list.size
            } else {
                days
            }
        }

        private fun getLastListByDays(list: List<Double>, numberOfDays: Int): List<Double> {
            val sliceList = mutableListOf<Double>()
            val endIndex = list.lastIndex
            val startIndex = list.size - numberOfDays
            // A window of zero or less puts startIndex past lastIndex, which gives an empty slice.
            if (startIndex > list.lastIndex) return sliceList
            for (index in endIndex downTo startIndex) {
                LogEventController.logEvent("TEST_MIN_MAX", "element$index ${list[index]}")
                val subList = list[index]
                sliceList.add(subList)
            }
            return sliceList
        }
    }

    class GetMinLastLimitBase : GetLastLimitBase {
        override fun getValue(list: List<Double>, days: Int): Double? {
            val numberOfDays = getDays(list, days)
            return getLastListByDays(list, numberOfDays).minOrNull()
        }
    }

    class GetMaxLastLimitBase : GetLastLimitBase {
        override fun getValue(list: List<Double>, days: Int): Double? {
            val numberOfDays = getDays(list, days)
            return getLastListByDays(list, numberOfDays).maxOrNull()
        }
    }
}
