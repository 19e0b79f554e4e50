/*
 * Passes a user whose account domain exactly equals an entry in the remote config list; otherwise
 * the next checker decides, or NEED_TO_BIND_CELLPHONE is returned.
 */
package com.privovio.daniel.repository.whitelist

import com.privovio.daniel.repository.whitelist.CheckResult.ACCESS_TO_POST
import com.privovio.daniel.repository.whitelist.CheckResult.NEED_TO_BIND_CELLPHONE
import timber.log.Timber

/**
 * 檢查來源是否為remote config的白名單
 * 例如：
 *  使用者帳號信箱「****@aaa.bbb」，擷取內容為aaa.bbb，當aaa.bbb符合remote config白名單之一，是為通行
 *
 */
class CheckRemoteConfigWhitList : WhiteListChecker() {

    override suspend fun checkAllowPost(whiteListUser: CheckWhiteListUserInfo): CheckResult {
        val whiteList = whiteListUser.remoteConfigWhiteList
        Timber.d("TEST_WHITE_LIST_CHECK, CheckRemoteConfigWhitList ${whiteListUser.userAccount}")

        val splitSymbol = "@"
        val data = whiteListUser.userAccount.split(splitSymbol)
        if (data.size >= 2) {
            val userDomain = data[1]
            // 能通行
            val canPass = whiteList.any { directDomain ->
                directDomain == userDomain
            }
            if (canPass) {
                return ACCESS_TO_POST
            }
        }

        val nextChecker = nextChecker
        return nextChecker?.checkAllowPost(whiteListUser)
            ?: NEED_TO_BIND_CELLPHONE
    }
}
