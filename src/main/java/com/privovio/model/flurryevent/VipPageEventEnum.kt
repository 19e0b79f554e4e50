/*
 * Lists VIP page actions; each read of event builds a new VipPageEvent from the entry's value.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

enum class VipPageEventEnum(val value: String) {
    ARTICLE_DEFAULT("VIP文章_預設"),
    ARTICLE("VIP文章"),
    VIDEO("VIP影音"),
    ;
    val event: Event
            get() = VipPageEvent(value)
}
