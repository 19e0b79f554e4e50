package com.privovio.daniel.model

/**
 * 點擊欄位名稱時排序列舉
 */
enum class SortTypeEnum {
    /**
     * SORT is ascending, DESCENDING reversed, and DEFAULT keeps the preset order.
     */
    SORT, //正排
    DESCENDING, //逆排
    DEFAULT //依照預設排列
}
