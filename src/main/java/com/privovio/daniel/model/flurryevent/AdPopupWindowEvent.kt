/*
 * Analytics event for the ad popup: building it logs a line through LogEventController, then hands
 * the value to setParameters under the "action" key.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class AdPopupWindowEvent(value: String) : Event() {
    override val name: String = "廣告彈窗"

    init {
        LogEventController.logEvent("${name}Flurry事件", "action $name $value")
        setParameters(KEY to value)
    }

    companion object {
        private const val KEY = "action"
    }
}
