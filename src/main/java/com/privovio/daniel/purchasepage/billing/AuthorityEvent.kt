/*
 * Result of an authorization: Success carries a ProductAuthorization, while Fail carries a
 * Throwable.
 */
package com.privovio.daniel.purchasepage.billing

import com.privovio.purchase.model.authorization.ProductAuthorization

sealed class AuthorityEvent {
    data class Success(val authorization: ProductAuthorization) : AuthorityEvent()
    data class Fail(val throwable: Throwable) : AuthorityEvent()
}
