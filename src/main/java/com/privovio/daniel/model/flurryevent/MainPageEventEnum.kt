/*
 * Pairs each main-page constant with a fixed label; the event getter wraps that label in a new
 * MainPageEvent on every read.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class MainPageEventEnum(val value: String) {
    SELECT_STOCK("選股頁"),
    GROUP("族群監控表頁"),
    CUSTOM_GROUP("自選股頁"),
    FORUM("熱門討論頁"),
    VIP("VIP專區頁"),
    OTHER("更多頁"),
    INDEX("大盤頁"),
    SEARCH("搜尋頁"),
    FILTER("篩選頁"),
    FREE_END("試用時間到期視窗頁");

    val event: Event get() {
        return MainPageEvent(this.value)
    }
}
