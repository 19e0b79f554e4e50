/*
 * Analytics event for reaching the purchase page: building it logs through LogEventController and
 * passes the source value to setParameters under "from".
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class ClickPurchasePageEvent(value: String) : Event() {
    override val name: String = "觸發購買"

    init {
        LogEventController.logEvent("前往購買頁Flurry事件", "from $name $value")
        setParameters(KEY to value)
    }

    companion object {
        private const val KEY = "from"
    }
}
