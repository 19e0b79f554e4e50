/*
 * Stock page analytics event. Building it writes a local log line and stores the origin page under
 * the from key.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event
import com.privovio.utils.LogEventController

class GoToSelectPageEvent(
    value: String
): Event() {

    companion object {
        private const val KEY = "from"
    }

    init {
        LogEventController.logEvent("前往個股頁Flurry事件", "from ${name} $value")
        setParameters(KEY to value)
    }

    override fun getName(): String {
        return "個股頁"
    }
}
