/*
 * Event subclass that reports a fixed name and stores its constructor value under the action
 * parameter key.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

class OtherPageEvent(value: String) : Event() {
    companion object {
        private const val KEY = "action"
    }

    override val name: String get() {
        return "更多頁"
    }

    init {
        setParameters("action" to value)
    }
}
