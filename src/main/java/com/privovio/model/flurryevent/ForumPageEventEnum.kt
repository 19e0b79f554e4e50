/*
 * Lists forum tab choices. Each read of event wraps the value in a new ForumPageEvent.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

enum class ForumPageEventEnum(val value: String) {
    POPULAR_DEFAULT("熱門討論_預設"),
    POPULAR("熱門討論"),
    NEW("最新討論");

    val event: Event
        get() {
            return ForumPageEvent(value)
        }
}
