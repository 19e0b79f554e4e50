/*
 * Event subclass with a fixed name; construction first writes a debug line with name and value
 * through LogEventController, then stores the value under the action key.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class SelectedStockPageEvent(value: String) : Event() {
    companion object {
        private const val KEY = "action"
    }

    override val name: String get() {
        return "選股頁_"
    }

    init {
        LogEventController.logEvent("選股頁Flurry事件", "action " + name + " " + value)
        setParameters(KEY to value)
    }
}
