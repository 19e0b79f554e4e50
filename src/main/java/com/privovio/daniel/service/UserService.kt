/*
 * Holds the app's login flag and paid-authorization state in one lazily created instance, which is
 * registered with SharedManager when it is built. A successful login calls
 * setCMLoginLibrarySuccess, which clears isLogout and calls update. update refreshes the profile
 * cache in the background, fetches authorization and publishes it to authState, expireTime and
 * AuthManager. clear() drops the cached instance, so the next getInstance builds a new one that
 * starts Free and logged out.
 */
package com.privovio.daniel.service

import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.daniel.ext.isPro
import com.privovio.daniel.login.SharedManager
import com.privovio.daniel.module.AuthManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.java.KoinJavaComponent.inject
import java.util.Date

class UserService private constructor() : SharedManager.SharedProtocol {

    val memberProfileCache by inject<MemberProfileCache>(MemberProfileCache::class.java)

    /**
     * Starts as Free and changes only when update succeeds; isPro is read from this value.
     */
    val authState = MutableStateFlow(ProductAuthorization.State.Free)
    var expireTime: Date? = null

    val isPro: Boolean get() = this.authState.value.isPro

    companion object {
        /**
         * 唯一實例
         */
        private var privateInstance: UserService? = null

        /**
         * Builds and registers the instance on the first call, and again on the first call after
         * clear().
         */
        fun getInstance(): UserService {
            if (privateInstance == null) {
                privateInstance = UserService()

                SharedManager.instance.sharedInstances.add(privateInstance!!)
            }

            return privateInstance!!
        }
    }

    private val useCase: BillingUseCase by inject<BillingUseCase>(BillingUseCase::class.java)

    private val commonWeb: CommonWeb by inject<CommonWeb>(CommonWeb::class.java)

    val isLogout = MutableStateFlow(true)

    private val whiteList = mutableListOf<String>()

    fun setCMLoginLibrarySuccess() {
        isLogout.value = false
        this.update()
    }

    /**
     * isLogout is set on this object after the shared clear.
     */
    fun logout() {
        SharedManager.instance.clearSharedInstances()
        isLogout.value = true
    }

    /**
     * Returns at once and does its work in a coroutine. Only a successful result writes authState
     * and expireTime; a failure keeps the old values. AuthManager gets MOBILE when the new state
     * is pro and FREE otherwise, with expireTime as text ("null" when it is absent).
     */
    fun update() {
        GlobalScope.launch {
            this@UserService.memberProfileCache.update(MemberProfileCache.Update.FromLocal)
            val render = this@UserService.useCase.getAuthStatusV2(Type.MOBILE_PAID, 17L)
            render.onSuccess { authorization ->
                this@UserService.authState.value = authorization.state
                this@UserService.expireTime = authorization.expireTime

                AuthManager.updateAuth(
                    if (this@UserService.isPro) AuthManager.AuthStatus.MOBILE else AuthManager.AuthStatus.FREE,
                    this@UserService.expireTime.toString()
                )
            }
        }
    }

    /**
     * Returns the token from a successful result, or null when the call fails.
     */
    suspend fun getAccessToken(): String? {
        return commonWeb.getAccessToken()
            .map { it.accessToken }
            .getOrNull()
    }

    override fun clear() {
        privateInstance = null
    }

    fun updateWhiteList(list: List<String>) {
        whiteList.clear()
        whiteList.addAll(list)
    }
}
