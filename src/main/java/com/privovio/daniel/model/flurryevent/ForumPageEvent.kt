/*
 * Analytics event for the forum page; unlike its sibling events it skips LogEventController and
 * only passes the value to setParameters under "action".
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

class ForumPageEvent(value: String) : Event() {
    override val name: String = "熱門討論頁"

    init {
        setParameters(KEY to value)
    }

    companion object {
        private const val KEY = "action"
    }
}
