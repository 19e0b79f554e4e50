/*
 * Holds the single tutorial action; reading event builds, and so logs, a new TutorialEvent.
 */
package com.privovio.model.flurryevent

import com.privovio.android_analytics.Event

enum class TutorialEventEnum(val value: String) {
    COMPLETE("Teaching guide completed")
    ;

    val event: Event
            get() = TutorialEvent(value)
}
