/*
 * Labels VIP-area actions; the event getter wraps a label in a new VipPageEvent.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class VipPageEventEnum(val value: String) {
    ARTICLE_DEFAULT("VIP文章_預設"),
    ARTICLE("VIP文章"),
    VIDEO("VIP影音");


    val event: Event get() {
        return VipPageEvent(this.value)
    }
}
