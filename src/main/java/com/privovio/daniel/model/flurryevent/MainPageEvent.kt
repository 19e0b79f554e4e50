/*
 * Analytics event counting visits to each main page: building it logs through LogEventController
 * and passes the value to setParameters under "count".
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class MainPageEvent(value: String) : Event() {
    override val name: String = "統計進到各主頁次數"
    init {
        LogEventController.logEvent("Flurry事件", "count $name $value")
        setParameters(KEY to value)
    }

    companion object {
        private const val KEY = "count"
    }
}
