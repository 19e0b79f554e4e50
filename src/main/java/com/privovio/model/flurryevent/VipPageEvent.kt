/*
 * Builds a fixed-name event that carries the constructor value under the "action" key, with no
 * local logging.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

class VipPageEvent(value: String): Event() {

    override fun getName(): String {
        return "VIP專區頁"
    }

    companion object{
        private const val KEY = "action"
    }

    init {
        setParameters(KEY to value)
    }
}
