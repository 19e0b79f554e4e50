/*
 * Analytics event for going to the single stock page: building it logs through LogEventController
 * and passes the source value to setParameters under "from".
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event
import com.privovio.daniel.utils.LogEventController

class GoToSelectPageEvent(value: String) : Event() {
    override val name: String = "個股頁"
    init {
        LogEventController.logEvent("前往個股頁Flurry事件", "from $name $value")
        setParameters(KEY to value)
    }

    companion object {
        private const val KEY = "from"
    }
}
