/*
 * Single tutorial constant; each event read creates a TutorialEvent, which logs on construction.
 */
package com.privovio.daniel.model.flurryevent

import com.privovio.daniel.utils.Event

enum class TutorialEventEnum(val value: String) {
    COMPLETE("Teaching guide completed");


    val event: Event get() {
        return TutorialEvent(this.value)
    }
}
