/*
 * Builds an analytics event with a fixed name whose single "action" parameter holds the
 * constructor value; nothing is logged locally.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

class OtherPageEvent(value: String): Event() {

    override fun getName(): String {
        return "更多頁"
    }

    companion object{
        private const val KEY = "action"
    }

    init {
        setParameters(KEY to value)
    }
}
