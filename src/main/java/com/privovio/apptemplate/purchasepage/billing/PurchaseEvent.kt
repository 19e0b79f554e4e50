/*
 * Outcomes reported by the purchase flow: whether a sale is available, purchase success or
 * failure, and recovery success or failure; successes carry an Authorization, failures carry a
 * message.
 */
package com.privovio.apptemplate.purchasepage.billing

import com.privovio.backend2.billing.service.common.Authorization

internal sealed class PurchaseEvent {
    class UnableSale : PurchaseEvent()
    class PurchaseSuccess(val authorization: Authorization) : PurchaseEvent()
    data class PurchaseFailed(val message: String) : PurchaseEvent()
    class RecoverSuccess(val authorization: Authorization) : PurchaseEvent()
    data class RecoverFailed(val message: String) : PurchaseEvent()
    class AvailableSale : PurchaseEvent()
}
