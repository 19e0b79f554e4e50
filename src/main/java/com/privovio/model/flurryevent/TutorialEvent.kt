/*
 * Builds a fixed-name "action" event, logging its name and value through LogEventController each
 * time one is constructed, then storing the value as its parameter.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event
import com.privovio.utils.LogEventController

class TutorialEvent(value:String): Event() {

    override fun getName(): String {
        return "新手導覽"
    }

    companion object{
        private const val KEY = "action"
    }

    init {
        LogEventController.logEvent("新手導覽Flurry事件","action $name $value")
        setParameters(KEY to value)
    }
}
