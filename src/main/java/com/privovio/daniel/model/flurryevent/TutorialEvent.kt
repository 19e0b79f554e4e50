/*
 * Event subclass with a fixed name; its constructor logs the name and value through
 * LogEventController, then stores the value under the action key.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class TutorialEvent(value: String) : Event() {
    companion object {
        private const val KEY = "action"
    }

    override val name: String get() {
        return "新手導覽"
    }

    init {
        LogEventController.logEvent("新手導覽Flurry事件", "action " + name + " " + value)

        setParameters(KEY to value)
    }
}
