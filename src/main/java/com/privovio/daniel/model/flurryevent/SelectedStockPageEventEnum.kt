/*
 * Labels stock-screening page actions; event builds a new SelectedStockPageEvent, and since that
 * constructor logs through LogEventController, every read of event produces a log line.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class SelectedStockPageEventEnum(val value: String) {
    GO_TO_INDEX("前往大盤頁"),
    BULL_DEFAULT("多方_預設"),
    BULL("多方"),
    BEAR("空方"),
    GO_TO_SEARCH("前往搜尋頁"),
    GO_TO_FILTER("前往篩選頁_漏斗"),
    GO_TO_FILTER_BY_TEXT("前往篩選頁_橫條"),
    PRICE_DEFAULT("價量分類_預設"),
    PRICE("價量分類"),
    STRENGTH("強勢排名"),
    REVENUE("營業狀況"),
    MA("均線糾結"),
    TECH("技術分析"),
    CHIPS("籌碼分析"),
    GO_TO_SELECT("前往個股頁"),
    SORT("排序");


    val event: Event get() {
        return SelectedStockPageEvent(this.value)
    }
}
