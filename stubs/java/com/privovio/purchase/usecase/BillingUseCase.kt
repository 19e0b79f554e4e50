/* Stand-in written for this project: billing without a store. Every status query answers Free
 * (unpaid); a purchase is not made and a restore finds nothing, so neither makes the member paid.
 * Only test code may answer otherwise (by overriding authorization() in a Koin module of its own). */
package com.privovio.purchase.usecase

import android.app.Activity
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

open class BillingUseCase {
    private val connection = MutableStateFlow<ConnectionEvent>(ConnectionEvent.Disconnected)

    val connectionEventFlow: Flow<ConnectionEvent> get() = connection

    fun startConnection(activity: Activity) {
        connection.value = ConnectionEvent.Connecting
        connection.value = ConnectionEvent.Connected
    }

    fun endConnection() {
        connection.value = ConnectionEvent.Disconnecting
        connection.value = ConnectionEvent.Disconnected
    }

    /** The stand-in takes purchase requests (and turns each down in purchaseV2). */
    suspend fun isReadyToPurchase(): Result<Boolean> = Result.success(true)

    suspend fun purchaseV2(activity: Activity, product: Product, authorityId: Int): Result<ProductAuthorization> =
        Result.failure(UnsupportedOperationException("No store in this build: ${product.productId} was not bought"))

    /** No store holds a purchase to restore: the member stays Free. */
    suspend fun recoverPurchaseV2(products: List<Product>, authorityId: Int): Result<ProductAuthorization> =
        Result.success(authorization())

    /** [type] is the back end's authorization type (the program asks for MOBILE_PAID). */
    suspend fun getAuthStatusV2(type: Any, authorityId: Long): Result<ProductAuthorization> =
        Result.success(authorization())

    protected open fun authorization() = ProductAuthorization(ProductAuthorization.State.Free, null)
}
