/*
 * Event subclass with a fixed name, storing its constructor value as the action parameter.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogHelper

class SelectPageEvent(value: String) : Event() {

    companion object {
        private const val KEY = "action"

        /**
         * Builds the constant's event and passes it to LogHelper.logEvent in one call.
         */
        fun logFlurryEvent(event: SelectPageEventEnum) {
            LogHelper.logEvent(event.event)
        }
    }

    override val name: String get() {
        return "個股頁"
    }

    init {
        setParameters("action" to value)
    }
}
