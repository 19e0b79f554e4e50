/*
 * Forum page analytics event that stores the value under the action key. Unlike the sibling
 * events, it writes no local log.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

class ForumPageEvent(
    value: String
): Event() {

    companion object {
        private const val KEY = "action"
    }

    init {
        setParameters(KEY to value)
    }

    override fun getName(): String {
        return "熱門討論頁"
    }
}
