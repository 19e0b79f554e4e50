/*
 * Event subclass with a fixed name that keeps its constructor value as the action parameter.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

class VipPageEvent(value: String) : Event() {

    companion object {
        private const val KEY = "action"
    }

    override val name: String get() {
        return "VIP專區頁"
    }

    init {
        setParameters("action" to value)
    }
}
