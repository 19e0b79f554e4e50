/*
 * Analytics event for the custom stock group page: building it logs through LogEventController and
 * passes the value to setParameters under "action".
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class CustomGroupEvent(value: String) : Event() {
    override val name: String = "自選股頁"
    init {
        LogEventController.logEvent("${name}Flurry事件", "action $name $value")
        setParameters(KEY to value)
    }

    companion object {
        private const val KEY = "action"
    }
}
