/*
 * Analytics event for the group monitor page: building it logs through LogEventController and
 * passes the value to setParameters under "action".
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class GroupPageEvent(value: String) : Event() {
    override val name: String = "族群監控表頁"
    init {
        LogEventController.logEvent("${name}Flurry事件", "action $name $value")
        setParameters(KEY to value)
    }

    companion object {
        private const val KEY = "action"
    }
}
