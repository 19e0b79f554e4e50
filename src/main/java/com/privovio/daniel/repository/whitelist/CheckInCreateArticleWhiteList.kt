/*
 * Calls the injected whitelist use case only when this checker is last in the chain. Whenever
 * another checker follows, it returns that checker's answer without calling the use case.
 */
package com.privovio.daniel.repository.whitelist

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.daniel.repository.whitelist.CheckResult.ACCESS_TO_POST
import com.privovio.daniel.repository.whitelist.CheckResult.NEED_TO_BIND_CELLPHONE
import timber.log.Timber

/**
 * 有下一個檢查者時交由其判斷，否則詢問白名單檢查，可說話者通行
 * @param whiteListInspectorChainUseCase 白名單檢查的use case
 */
class CheckInCreateArticleWhiteList(
    private val whiteListInspectorChainUseCase: WhiteListInspectorChainUseCase
) : WhiteListChecker() {

    override suspend fun checkAllowPost(whiteListUser: CheckWhiteListUserInfo): CheckResult {
        val nextChecker = nextChecker
        if (nextChecker != null) {
            return nextChecker.checkAllowPost(whiteListUser)
        }

        val inspectorResult = whiteListInspectorChainUseCase.invoke()
        // Only a CanTalk result counts as a pass; every other WhiteListInspectorResult maps to
        // NEED_TO_BIND_CELLPHONE.
        val pass = inspectorResult is WhiteListInspectorResult.CanTalk
        Timber.d("TEST_WHITE_LIST_CHECK, CheckInCreateArticleWhiteList $pass")
        return if (pass) {
            ACCESS_TO_POST
        } else {
            NEED_TO_BIND_CELLPHONE
        }
    }
}
