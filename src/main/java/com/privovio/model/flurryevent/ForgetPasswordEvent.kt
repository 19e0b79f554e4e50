/*
 * A parameterless event with a fixed name. Unlike the sibling events, it extends a different Event
 * base and overrides a name property.
 */
package com.privovio.model.flurryevent

import com.privovio.daniel.utils.Event

class ForgetPasswordEvent: Event() {
    override val name: String get() {
        return "忘記密碼"
    }

}
