/*
 * Fixed texts for the ad popup event; each read of event builds a new AdPopupWindowEvent, which
 * logs at once.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class AdPopupWindowEventEnum(val value: String) {
    TOTAL_COUNT("廣告彈窗開啟"), CONFIRM("廣告彈窗確認"), CANCEL("廣告彈窗取消");

    val event: Event get() {
        return AdPopupWindowEvent(value)
    }
}
