/*
 * Fixed texts for forum page actions; each read of event builds a new ForumPageEvent.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class ForumPageEventEnum(val value: String) {
    POPULAR_DEFAULT("熱門討論_預設"),
    POPULAR("熱門討論"),
    NEW("最新討論");

    val event: Event get() {
        return ForumPageEvent(value)
    }
}
