/*
 * Drives a subscription purchase through BillingUseCase and reports progress to the UI as
 * LiveData. On creation it checks whether buying is possible and starts forwarding connection
 * events. purchase and recoveryPurchase each run in viewModelScope and wrap the use-case call
 * between WindowsLock.Lock and WindowsLock.Unlock. They then publish either an
 * AuthorityEvent.Success or an error string. connectEvent alone is a plain MutableLiveData, which
 * keeps its last value for observers that attach later.
 */
package com.privovio.daniel.purchasepage

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.utils.SingleLiveEvent
import com.privovio.daniel.purchasepage.billing.AuthorityEvent
import com.privovio.daniel.purchasepage.billing.WindowsLock
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SubscriptionBillingViewModel(
    private val billingUseCase: BillingUseCase,
) : ViewModel() {

    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String>
        get() = _error

    private val _windowsLock = SingleLiveEvent<WindowsLock?>()
    val windowsLock: LiveData<WindowsLock?>
        get() = _windowsLock

    private val _canBuyProduct = SingleLiveEvent<Boolean>()
    val canBuyProduct: LiveData<Boolean>
        get() = _canBuyProduct

    private val _connectEvent = MutableLiveData<ConnectionEvent?>()
    val connectEvent: LiveData<ConnectionEvent?>
        get() = _connectEvent

    private val _authorityEvent = SingleLiveEvent<AuthorityEvent?>()
    val authorityEvent: LiveData<AuthorityEvent?>
        get() = _authorityEvent

    /**
     * Fixed monthly subscription product that callers can pass to purchase or recoveryPurchase,
     * though both accept any Product.
     */
    val product = Product(
        productId = "daniel_onemonth_vip",
        productType = ProductType.Subscription
    )

    init {
        // 更新可否進行購買
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock
            // A failed readiness check becomes false, so buying is disabled rather than an error
            // being reported.
            val canPurchase = billingUseCase.isReadyToPurchase().getOrDefault(false)
            _canBuyProduct.value = canPurchase
            // Unlock is set only after canBuyProduct, so the UI sees the result before input is
            // released.
            _windowsLock.value = WindowsLock.Unlock
        }
        // billingUseCase 會持續 make 出 ConnectionEvent，
        // 直接在 viewModelScope 內把 Flow 解開，並把接收到的資料丟到 _connectEvent 繼續監聽
        billingUseCase.connectionEventFlow
            .onEach {
                // Collected in viewModelScope, so values are set on the main thread and collection
                // stops when the ViewModel is cleared.
                _connectEvent.value = it
            }
            .launchIn(viewModelScope)
    }

    /**
     * 進行 Google Play 的連線
     */
    fun startConnection(activity: Activity) {
        // Needs an Activity, so the caller should call endConnection when that Activity goes away.
        billingUseCase.startConnection(activity)
    }

    /**
     * 關閉與 Google Play 的連線
     */
    fun endConnection() {
        billingUseCase.endConnection()
    }

    /**
     * 執行購買，購買結果會回傳在 AuthorityEvent
     */
    fun purchase(activity: Activity, product: Product) {
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock
            // Suspends until purchaseV2 returns a Result, which is handled by the success and
            // failure branches below.
            billingUseCase.purchaseV2(
                activity = activity,
                product = product,
                authorityId = 17
            )
                .onSuccess {
                    _authorityEvent.value = AuthorityEvent.Success(it)
                }
                .onFailure {
                    // Only the throwable's string form reaches the UI.
                    _error.value = it.toString()
                }
            // Runs after whichever branch handled the Result, so the lock is released on both
            // success and failure.
            _windowsLock.value = WindowsLock.Unlock
        }
    }

    /**
     * 回復購買，購買結果會回傳在 AuthorityEvent
     */
    fun recoveryPurchase(product: Product) {
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock
            // Wraps the single product in a list, because the use case recovers several products
            // at once.
            billingUseCase.recoverPurchaseV2(
                products = listOf(product),
                authorityId = 17
            )
                .onSuccess {
                    _authorityEvent.value = AuthorityEvent.Success(it)
                }
                .onFailure {
                    _error.value = it.toString()
                }
            _windowsLock.value = WindowsLock.Unlock
        }
    }
}
