/*
 * Cuts a series down to its newest items for a chart window, and can report where that window
 * starts in the full list.
 */
package com.privovio.daniel.model.dayk

abstract class ChartDataBaseModel {
    interface ChartPresentStartIndex{
        fun getStartIndex(index: Int)
    }

    companion object{
        fun <T>getDataList(size : Int, list : List<T>, chartPresentStartIndex: ChartPresentStartIndex?) : List<T>{
            val dataList = mutableListOf<T>()
            var lastIndex = list.lastIndex
            // With at least size items, it walks back from the end and prepends each item, so
            // order is kept. For example, 10 items and size 4 copy indices 6 to 9 and report 6.
            if(list.size >= size){
                for(i in lastIndex downTo 0 step 1){
                    dataList.add(0, list[i])
                    if(dataList.size == size){
                        chartPresentStartIndex?.getStartIndex(i)
                        return dataList
                    }
                }
            }

            // A list shorter than size is copied whole, and the callback is not called.
            for(index in list){
                dataList.add(index)
            }

            return dataList
        }
    }
}
