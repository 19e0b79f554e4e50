/*
 * Fixed source texts for reaching the single stock page; each read of event builds a new
 * GoToSelectPageEvent, so each read logs.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class GoToSelectPageEventEnum(val value:String) {
    SELECTED_STOCK_BULL("選股頁_多方"),
    SELECTED_STOCK_BEAR("選股頁_空方"),
    GROUP_BULL("族群監控表頁_多方"),
    GROUP_BEAR("族群監控表頁_空方"),
    GROUP_CUSTOM_GROUP("自選股頁");

    val event: Event get() {
        return GoToSelectPageEvent(value)
    }

}
