/*
 * Runs a subscription purchase screen. On creation it builds member credentials from saved
 * preferences, checks whether buying is possible, and forwards store connection errors. purchase
 * and recoveryPurchase each run in viewModelScope, call BillingUseCase and publish their results
 * through LiveData streams. A failure sends an AuthorityEvent.Fail together with a PurchaseEvent
 * that carries a message for the user. The readiness check and purchase emit WindowsLock.Lock
 * before their work and Unlock after it, so the view can block input while they run.
 */
package com.privovio.apptemplate.purchasepage

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.apptemplate.purchasepage.billing.AuthorityEvent
import com.privovio.apptemplate.purchasepage.billing.PurchaseEvent
import com.privovio.apptemplate.purchasepage.billing.WindowsLock
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.model.variable.AppSetting
import com.privovio.module.AuthManager
import com.privovio.module.SharedPreferenceManager
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import com.privovio.repository.SingleLiveEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Takes its billing use case and preference store through the constructor, and holds no Activity
 * between calls.
 */
class SubscribeBillingViewModel(
    private val billingUseCase: BillingUseCase,
    private val sharedPreferenceManager: SharedPreferenceManager
) : ViewModel() {

    /**
     * Assigned once in init from the stored token and guid and never rebuilt, so later changes to
     * those preferences are not seen by this instance.
     */
    private val memberApiParam: MemberApiParam

    private val _error: SingleLiveEvent<String> = SingleLiveEvent()
    val error: LiveData<String> = _error

    private val _windowsLock: SingleLiveEvent<WindowsLock> = SingleLiveEvent()
    val windowsLock: LiveData<WindowsLock> = _windowsLock

    private val _connectEvent = MutableLiveData<ConnectionEvent>()
    val connectEvent: LiveData<ConnectionEvent> = _connectEvent

    /**
     * Set to false whenever the readiness check fails, and also when it returns false.
     */
    private val _isReadyToPurchase = MutableLiveData<Boolean>()
    val isReadyToPurchase: LiveData<Boolean> = _isReadyToPurchase

    private val _authorityEvent = SingleLiveEvent<AuthorityEvent>()
    val authorityEvent: LiveData<AuthorityEvent> = _authorityEvent

    private val _purchaseEvent = SingleLiveEvent<PurchaseEvent>()
    val purchaseEvent: LiveData<PurchaseEvent> = _purchaseEvent

    /**
     * The property initializers above run first, so the LiveData exist, and memberApiParam must be
     * assigned before init() because the readiness check reads it.
     */
    init {
        val appId = AppSetting.APP_ID.value
        val memberToken = sharedPreferenceManager.getMemberToken()
        val memberGuid = sharedPreferenceManager.getMemberGuid()
        memberApiParam = MemberApiParam(appId, memberGuid, memberToken)

        init()
    }

    /**
     * Public. Each call repeats the readiness check and starts one more collector on
     * connectionEventFlow, so a second call makes each event get handled twice.
     */
    fun init() {
        isReadyPurchase()

        viewModelScope.launch {
            billingUseCase.connectionEventFlow.onEach { event ->
                when (event) {
                    ConnectionEvent.Connected -> {
                        //已連接上商店
                    }

                    ConnectionEvent.Disconnected -> {
                        //連接中斷
                    }

                    is ConnectionEvent.Error -> {
                        //連接上商店中出現錯誤
                        _error.value = event.exception.message
                    }

                    ConnectionEvent.Connecting -> {
                        //正在連接中
                    }

                    ConnectionEvent.Disconnecting -> {
                        //正在中斷連接
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    fun startConnection(activity: Activity) {
        billingUseCase.startConnection(activity)
    }

    fun endConnection() {
        billingUseCase.endConnection()
    }

    /**
     * Unlock is emitted after both success and failure. A failure is logged to Crashlytics and
     * counts as not ready.
     */
    private fun isReadyPurchase() {
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock

            val result = billingUseCase.isReadyToPurchase(memberApiParam, 2)
            result.onSuccess { isReady ->
                _isReadyToPurchase.value = isReady
            }.onFailure { throwable ->
                _isReadyToPurchase.value = false
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }

            _windowsLock.value = WindowsLock.Unlock
        }
    }

    /**
     * Without a product argument it buys MONTH_SUBSCRIPTION.
     */
    fun purchase(activity: Activity, product: Product = MONTH_SUBSCRIPTION) {
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock

            val result: Result<Authorization> =
                billingUseCase.purchase(activity, memberApiParam, 2, product)

            val thr = result.exceptionOrNull()
            // Failure path: AuthorityEvent.Fail is sent first, then a PurchaseFailed event with a
            // mapped message, then Unlock.
            if (thr != null) {
                _authorityEvent.value = AuthorityEvent.Fail(thr)

                // Any throwable that is not a PurchaseException gets the generic message. The
                // inner when has no else branch, so a new PurchaseException subtype needs its own
                // branch here before this will compile.
                val errorString = when (thr) {
                    is PurchaseException -> {
                        when (thr) {
                            PurchaseException.Google.ServiceTimeout -> "商店沒有回應"
                            PurchaseException.Google.FeatureNotSupported -> "商店不支援購買"
                            PurchaseException.Google.ServiceDisconnected -> "商店已斷開連結"
                            PurchaseException.Google.UserCancel -> "取消購買"
                            // Both store-unavailable cases share one message.
                            PurchaseException.Google.ServiceUnavailable,
                            PurchaseException.Google.BillingUnavailable -> "商店無法購買"
                            PurchaseException.Google.ItemUnavailable -> "商品無法購買"
                            PurchaseException.Google.ItemAlreadyOwned -> "已經擁有此商品"
                            PurchaseException.Google.ItemAlreadyNotOwned -> "已經未擁有此商品"
                            is PurchaseException.Google.Error,
                            PurchaseException.Google.DeveloperError -> "未知錯誤"

                            PurchaseException.CompanyNotApply -> "尚未申請購買服務權限"
                            PurchaseException.CompanyProductNotExist -> "商品列表不存在此商品"
                            PurchaseException.GoogleProductNotExist -> "找不到此商品"
                        }
                    }
                    else -> "未知錯誤"
                }

                val mapper = PurchaseEvent.PurchaseFailed(errorString)
                _purchaseEvent.value = mapper
                _windowsLock.value = WindowsLock.Unlock
                // Returning early keeps the success events below from being sent after a failure.
                return@launch
            }

            val authorization = result.getOrThrow()
            // A Pc or Phone state makes the stored auth status refresh from the backend. A Free
            // state skips this and goes straight to the success events.
            val isHaveOtherSubs = authorization.state == Authorization.State.Pc ||
                    authorization.state == Authorization.State.Phone
            if (isHaveOtherSubs) {
                val resp = billingUseCase.getAuthStatus(memberApiParam)
                // The lambda's authorization shadows the outer one, so this mapping uses the
                // freshly fetched state. For example, Phone stores AuthType.MOBILE and updates
                // AuthManager with MOBILE.
                resp.onSuccess { authorization ->
                    val status = when (authorization.state) {
                        Authorization.State.Free -> {
                            sharedPreferenceManager.setAuthStatus(AuthType.FREE.value)
                            AuthManager.AuthStatus.FREE
                        }
                        Authorization.State.Phone -> {
                            sharedPreferenceManager.setAuthStatus(AuthType.MOBILE.value)
                            AuthManager.AuthStatus.MOBILE
                        }
                        Authorization.State.Pc -> {
                            sharedPreferenceManager.setAuthStatus(AuthType.COMPUTER.value)
                            AuthManager.AuthStatus.PC_VERSION
                        }
                    }
                    AuthManager.updateAuth(status, "${authorization.expireTime}")
                }.onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    _authorityEvent.value = AuthorityEvent.Fail(it)
                }
            }

            val authResult = AuthorityEvent.Success(authorization)
            val purchaseEvent = PurchaseEvent.PurchaseSuccess(authorization)

            // The authority event comes before the purchase event, and the lock is released last.
            _authorityEvent.value = authResult
            _purchaseEvent.value = purchaseEvent
            _windowsLock.value = WindowsLock.Unlock
        }
    }

    /**
     * Emits no WindowsLock, so the view is not blocked while recovery runs. The use-case call runs
     * on Dispatchers.IO, and the results are published back in viewModelScope.
     */
    fun recoveryPurchase() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val productList = listOf(MONTH_SUBSCRIPTION)
                return@withContext billingUseCase.recoverPurchase(memberApiParam, productList)
            }

            val thr = result.exceptionOrNull()

            // A failure sets error, AuthorityEvent.Fail and RecoverFailed, each with the exception
            // message or the generic text when the message is null, and then returns.
            thr?.let {
                _error.value = it.message ?: "未知錯誤"
                _authorityEvent.value = AuthorityEvent.Fail(it)
                _purchaseEvent.value = PurchaseEvent.RecoverFailed("${it.message ?: "未知錯誤"}")
                return@launch
            }

            val authorization = result.getOrThrow()
            _authorityEvent.value = AuthorityEvent.Success(authorization)
            _purchaseEvent.value = PurchaseEvent.RecoverSuccess(authorization)
        }
    }

    companion object {
        private const val TAG = "SubscribeBilling"

        /**
         * The default product for purchase, and the only product that recoveryPurchase asks to
         * restore.
         */
        val MONTH_SUBSCRIPTION = Product(
            productId = "alex_onemonth_vip",
            type = ProductType.Subscription
        )
    }
}
