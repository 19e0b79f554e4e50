package com.privovio.daniel.model.variable

/**
 * 每股盈餘項目
 */
class EarningsPerShareData(val time: Int, val earningsPerShare: Float) : DataTableData() {

    /**
     * 把季度的數值轉成文字。
     * 整數的最末兩碼為季度，其餘為年份。
     * 例如 202202
     * 年份 => 2022
     * 季度 => 02
     * 此整數文字轉成季度，就是顯示 2022/Q2
     */
    val seasonText: String get() {
        //抓季度
        val quarter = time % 100
        //抓年
        val year = time / 100
        // Any other remainder, such as 0 or 5, falls back to Q1. For example, 202205 gives
        // 2022/Q1.
        return when(quarter) {
            2->"$year/Q2"
            3->"$year/Q3"
            4->"$year/Q4"
            else->"$year/Q1" //預設就是Q1
        }
    }

}
