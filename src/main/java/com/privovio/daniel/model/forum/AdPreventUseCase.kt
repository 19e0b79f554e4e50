/*
 * Decides whether the current user may create a forum article, and fetches the member's account
 * info. getIsAuthToCreateArticle runs its checks in order and returns true at the first one that
 * passes: email domain in the remote-config whitelist, bound cellphone, then non-free auth status.
 * Only if all three fail does it ask the whitelist repository. getData delegates to request, which
 * calls the cellphone web service with the member credentials stored in preferences.
 */
package com.privovio.daniel.model.forum

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.CustomRemoteConfig
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.repository.whitelist.CheckResult
import com.privovio.daniel.repository.whitelist.CheckWhiteListUserInfo
import com.privovio.daniel.repository.whitelist.WhiteListCheckRepository
import com.privovio.daniel.service.UserService
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.viewModel.CheckWhiteListViewModel
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class AdPreventUseCase(
    private val customRemoteConfig: CustomRemoteConfig,
    private val cellphoneWeb: CellphoneWeb,
    private val whiteListRepository: WhiteListCheckRepository,
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val loginLibrarySharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    private val checkWhiteListViewModel: CheckWhiteListViewModel

) {

    private val TAG = "AdPreventUseCase"

    /**
     * runCatching turns any exception thrown by these lookups into a failed Result instead of
     * letting it propagate to the caller.
     */
    suspend fun getIsAuthToCreateArticle(): Result<Boolean> = kotlin.runCatching {
        val isDomainInWhiteList = sharedPreferenceManager.getUserEmail().let {
            it.substringAfter("@")
        }.let {
            customRemoteConfig.getEmailDomainWhiteList().domain.contains(it)
        }

        if (isDomainInWhiteList) {
            LogEventController.logEvent(TAG, "使用者信箱網域在白名單")
            return@runCatching true
        }

        val isUserBindCellphone = sharedPreferenceManager.getIsBindCellphone()
        if (isUserBindCellphone) {
            LogEventController.logEvent(TAG, "使用者手機已綁定")
            return@runCatching true
        }

        val authStatus = sharedPreferenceManager.getAuthStatus()
        if (authStatus != AuthManager.AuthStatus.FREE) {
            LogEventController.logEvent(TAG,"如果不是免費用戶就return true")
            return@runCatching true
        }

        // The getters run each time the repository reads them, so they reflect state at read time;
        // the remote-config list is always empty and the user is never a guest here.
        val param = object : CheckWhiteListUserInfo{
            override val userAccount: String
                get() = loginLibrarySharedPreferenceManager.showAccount
            override val hasBindCellphone: Boolean
                get() = checkWhiteListViewModel.hasBindCellphone.value ?: false
            override val hasPaid: Boolean
                get() = UserService.getInstance().isPro
            override val remoteConfigWhiteList: List<String>
                get() = listOf()
            override val isGuest: Boolean
                get() = false

        }

        // A failed repository call becomes null through getOrNull, so it gives false rather than a
        // failed Result.
        val isWhiteList = whiteListRepository.checkIsWhiteList(param).getOrNull()== CheckResult.ACCESS_TO_POST

        LogEventController.logEvent(TAG,"最後一關判斷是否為白名單 ${isWhiteList}")

        isWhiteList
    }

    suspend fun getData(): Result<AccountInfo> = request()


    /**
     * 判斷會員當前狀態
     */
    private suspend fun request(): Result<AccountInfo> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val param = MemberApiParam(
                appId = 17,
                memberGuid = sharedPreferenceManager.getMemberGuid(),
                token = sharedPreferenceManager.getMemberToken()
            )

            // getOrThrow rethrows the service failure so runCatching returns it as a failed
            // Result; the whole call runs on the IO dispatcher.
            cellphoneWeb.getAccountInfo(param).getOrThrow()
        }
    }
}
