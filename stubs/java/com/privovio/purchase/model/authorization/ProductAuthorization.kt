/* Stand-in written for this project: the member's paid status as billing reports it. */
package com.privovio.purchase.model.authorization

import java.util.Date

data class ProductAuthorization(val state: State, val expireTime: Date?) {
    enum class State {
        Free, Paid;

        /** Only Paid is a pro member. */
        val isPro: Boolean get() = this == Paid
    }
}
