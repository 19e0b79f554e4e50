package com.privovio.daniel.model

import java.util.Comparator

/**
 * @param title 標題
 * @param width 權值
 * @param compareAsc 升序規則
 * @param compareDesc 降序規則
 */
class TitleItem<T:BaseDataModel>(
    title: String,
    width: Float,
    compareAsc: Comparator<T>,
    compareDesc: Comparator<T>
) {
    val titleText: String = title
    val weight: Float = width
    val comparator: Comparator<T> = compareAsc
    val comparatorDescending: Comparator<T> = compareDesc
}
