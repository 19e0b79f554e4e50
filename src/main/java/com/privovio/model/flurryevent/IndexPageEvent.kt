/*
 * Index page analytics event. Building it writes a local log line and stores the value under the
 * action key.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event
import com.privovio.utils.LogEventController

class IndexPageEvent(
    value: String
): Event() {

    companion object {
        private const val KEY = "action"
    }

    init {
        LogEventController.logEvent("大盤頁Flurry事件", "action ${name} $value")
        setParameters(KEY to value)
    }

    override fun getName(): String {
        return "大盤頁"
    }
}
