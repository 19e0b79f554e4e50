/*
 * Builds fixed-name events whose "action" parameter holds the constructor value; the companion
 * gives a shortcut for sending the actions defined in SelectPageEventEnum.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.android_analytics.Event

class SelectPageEvent(value: String): Event() {

    override fun getName(): String {
        return "個股頁"
    }

    companion object{
        private const val KEY = "action"
        /**
         * Reads event.event, which builds a new SelectPageEvent from the enum's value, and hands
         * it to AnalyticAdapter.logEvent.
         */
        fun logFlurryEvent(event: SelectPageEventEnum){
            AnalyticAdapter.logEvent(event.event)
        }
    }

    init {
        setParameters(KEY to value)
    }
}
