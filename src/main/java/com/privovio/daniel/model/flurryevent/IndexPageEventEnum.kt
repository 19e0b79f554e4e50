/*
 * Fixed action texts for the market index page; each read of event builds a new IndexPageEvent,
 * which logs at once.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class IndexPageEventEnum(val value: String) {
    INDEX_INDICATOR("大盤_加權指數"),
    INDEX_OTC("大盤_OTC指數"),
    INDEX_INDICATOR_BUTTON("大盤_上市指數指標"),
    INTEX_OTC_BUTTON("大盤_OTC指數指標");

    val event: Event get() {
        return IndexPageEvent(value)
    }
}
