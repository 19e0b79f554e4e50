/*
 * Builds a fixed-name "action" event and, on every construction, logs its name and value through
 * LogEventController before setting the parameter.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event
import com.privovio.utils.LogEventController

class SelectedStockPageEvent(value:String): Event() {

    override fun getName(): String {
        return "選股頁_"
    }

    companion object{
        private const val KEY = "action"
    }

    init {
        LogEventController.logEvent("選股頁Flurry事件","action $name $value")
        setParameters(KEY to value)
    }
}
