/*
 * Decides whether the signed-in user may create an article, and fetches account info through the
 * cellphone service. Both paths read stored user data from SharedPreferenceManager. The permission
 * check also consults remote config, and it consults the whitelist repository only as a last
 * resort. Each public method returns a Result instead of throwing.
 */
package com.privovio.model.forum

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo
import com.privovio.kotlinbackendlib.Variable.AppId
import com.privovio.module.AuthManager
import com.privovio.module.CustomRemoteConfig
import com.privovio.module.SharedPreferenceManager
import com.privovio.module.repository.WhiteListRepository
import com.privovio.utils.LogEventController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdPreventUseCase(
    private val customRemoteConfig: CustomRemoteConfig,
    private val cellphoneWeb: CellphoneWeb,
    private val whiteListRepository: WhiteListRepository,
    private val sharedPreferenceManager: SharedPreferenceManager,
) {
    private val TAG = "AdPreventUseCase"

    /**
     * 判斷使用者是否有權限建立文章
     */
    suspend fun getIsAuthToCreateArticle(): Result<Boolean> {
        // Any exception from the reads below, including the preference and config lookups, becomes
        // a failed Result instead of propagating.
        return runCatching {
            val email = sharedPreferenceManager.getUserEmail() //使用者 email
            val emailDomainWhiteList =
                customRemoteConfig.getEmailDomainWhiteList()//遠端設定的網域白名單

            val host = email.substringAfter("@") // 取得 @ 之後的網域

            val IS_IN_DOMAIN = emailDomainWhiteList.getDomain()
                .contains(host)//為 true 即代表信箱網域在白名單

            val isBindCellphone: Boolean =
                sharedPreferenceManager.getIsBindCellphone()// 手機是否已綁定

            // Checks run in order and stop at the first one that passes, so the whitelist request
            // at the end is made only when the domain, phone binding and auth status checks all
            // fail.
            when {
                //如果使用者信箱網域在白名單，則有權限
                IS_IN_DOMAIN -> {
                    LogEventController.logEvent(TAG, "使用者信箱網域在白名單")
                    return@runCatching true
                }
                // 如果使用者信箱網域不在白名單，則判斷手機是否已綁定
                isBindCellphone -> {
                    LogEventController.logEvent(TAG, "使用者手機已綁定")
                    return@runCatching true
                }
                sharedPreferenceManager.getAuthStatus() != AuthManager.AuthStatus.FREE -> {
                    LogEventController.logEvent(TAG, "如果不是免費用戶就return true")
                    // 如果不是免費用戶則有權限
                    return@runCatching true
                }
                else -> {
                    // 若以上皆非，則判斷使用者是否有在建立文章白名單內
                    val result = whiteListRepository.isInCreateArticleWhiteList()
                    // A failed whitelist lookup counts as not whitelisted, so this branch yields
                    // false instead of a failed Result.
                    val isInWhiteList = result.getOrNull() ?: false
                    LogEventController.logEvent(TAG, "最後一關判斷是否為白名單 $isInWhiteList")
                    return@runCatching isInWhiteList
                }
            }
        }
    }

    suspend fun getData(): Result<AccountInfo> {
        return request()
    }

    /**
     * 請求GetAccountInfo
     */
    private suspend fun request(): Result<AccountInfo> = withContext(Dispatchers.IO) {
        runCatching {
            val param = MemberApiParam(
                appId = AppId.Daniel.value,
                memberId = sharedPreferenceManager.getMemberGuid(),
                memberToken = sharedPreferenceManager.getMemberToken(),
            )
            cellphoneWeb.getAccountInfo(param).getOrThrow()
        }
    }
}
