/*
 * Result of an authorization step: success wraps an Authorization, failure wraps the thrown error.
 */
package com.privovio.apptemplate.purchasepage.billing

import com.privovio.backend2.billing.service.common.Authorization

/**
 * Authority report
 */
internal sealed class AuthorityEvent {
    data class Success(val authorization: Authorization) : AuthorityEvent()
    data class Fail(val throwable: Throwable) : AuthorityEvent()
}
