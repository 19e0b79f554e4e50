/*
 * Trims a record list to its newest entries for display and reports, through an optional callback,
 * where that window begins in the source list.
 */
package com.privovio.model.dayk

/**
 * chart的data基礎型model
 */
abstract class ChartDataBaseModel {
    interface ChartPresentStartIndex {
        /**
         * 從data中拿出目前顯示的是從哪個位置開始顯示
         */
        fun getStartIndex(index:Int)
    }
    companion object {
        /**
         * 將db切割成顯示資料
         */
        fun <T> getDataList(
                size:Int,
                list:List<T>,
                chartPresentStartIndex:ChartPresentStartIndex?):List<T> {
            val dataList = ArrayList<T>()
            val maxIndex = list.lastIndex
            // Walks from the end and prepends each item, so size 3 over five items returns items
            // 2, 3 and 4 in order and reports start index 2.
            if(list.size >= size) {
                for (i in maxIndex downTo 0) {
                    val data = list[i]
                    dataList.add(0,data)
                    if(dataList.size == size) {
                        chartPresentStartIndex?.getStartIndex(i)
                        return dataList
                    }
                }
            }
            // A list shorter than size is copied whole, and the callback is not called.
            list.forEach {
                dataList.add(it)
            }
            return dataList
        }

    }
}
