/*
 * Lists index page taps. Each read of event builds and logs a new IndexPageEvent.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

enum class IndexPageEventEnum(val value: String) {
    INDEX_INDICATOR("大盤_加權指數"),
    INDEX_OTC("大盤_OTC指數"),
    INDEX_INDICATOR_BUTTON("大盤_上市指數指標"),
    INTEX_OTC_BUTTON("大盤_OTC指數指標");

    val event: Event
        get() {
            return IndexPageEvent(value)
        }
}
