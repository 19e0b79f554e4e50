/*
 * Reports pro status: true only for the Paid state, false for every other state.
 */
package com.privovio.daniel.ext

import com.privovio.purchase.model.authorization.ProductAuthorization

fun ProductAuthorization.State.isPro(): Boolean {
    return when (this) {
        ProductAuthorization.State.Paid -> true
        else -> false
    }
}
