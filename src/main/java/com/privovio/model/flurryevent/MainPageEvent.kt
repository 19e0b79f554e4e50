/*
 * Builds an analytics event with a fixed name and one "count" parameter, and logs its name and
 * value through LogEventController each time one is constructed.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event
import com.privovio.utils.LogEventController

class MainPageEvent(value: String): Event() {

    override fun getName(): String {
        return "統計進到各主頁次數"
    }

    companion object{
        private const val KEY = "count"
    }

    init {
        // Reading name here calls the getName override, which returns a literal, so it is ready
        // even while init runs.
        LogEventController.logEvent("Flurry事件","count $name $value")
        setParameters(KEY to value)
    }
}
