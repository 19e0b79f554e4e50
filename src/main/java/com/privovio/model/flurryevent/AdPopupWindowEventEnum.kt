/*
 * Lists ad popup actions. Each read of event builds a new AdPopupWindowEvent, so each read logs
 * again.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

enum class AdPopupWindowEventEnum(val value: String) {
    TOTAL_COUNT("廣告彈窗開啟"),
    CONFIRM("廣告彈窗確認"),
    CANCEL("廣告彈窗取消");

    val event: Event
        get() {
            return AdPopupWindowEvent(value)
        }
}
