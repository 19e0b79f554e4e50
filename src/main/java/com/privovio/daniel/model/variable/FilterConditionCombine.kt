package com.privovio.daniel.model.variable

/**
 * 篩選器的運算結合元件,有兩種可選項目，
 * [OR] 每一個加入 list 項目的篩選器，只要符合其一就把該檔股票放進可接受結果列表
 * [AND] 每次加入 list 項目的篩選器，非得符合全部才把該檔股票放進可接受結果列表
 */
enum class FilterConditionCombine(val value : Int) {
    //聯集
    OR(0) {
        override val showText : String get() = "只要符合任一勾選條件"
    },
    //交集
    AND(1) {
        override val showText : String get() = "必須符合全部勾選條件"
    }
    /**
     * This semicolon ends the constants and is required before the companion and the abstract
     * member.
     */
    ;

    /**
     * fromInt returns OR for any stored value other than 0 or 1, such as 2 or -1.
     */
    companion object {
        /**
         * 現在儲存的值是 0 或 1,
         * 判斷該數值是哪一個運算，找不到時為 [OR]
         */
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: OR
    }

    /**
     * 每一個運算的文字敘述
     */
    abstract val showText : String
}
