package com.privovio.daniel.model

import java.util.Comparator

/**
 * @param titleText 標題
 * @param weight 權值
 * @param comparator 升序規則
 * @param comparatorDescending 降序規則
 */
class TitleItem<T:BaseDataModel>(
    val titleText: String,
    val weight: Float,
    val comparator: Comparator<T>,
    val comparatorDescending: Comparator<T>
)
