/*
 * Passes a user who has bound a cellphone; otherwise the next checker in the chain decides, and
 * with no next checker the answer is NEED_TO_BIND_CELLPHONE.
 */
package com.privovio.daniel.repository.whitelist

import com.privovio.daniel.repository.whitelist.CheckResult.ACCESS_TO_POST
import com.privovio.daniel.repository.whitelist.CheckResult.NEED_TO_BIND_CELLPHONE
import timber.log.Timber

/**
 * 檢查是否已綁定手機號碼，已綁定表示可通行
 */
class CheckHasBindCellphone : WhiteListChecker() {

    override suspend fun checkAllowPost(whiteListUser: CheckWhiteListUserInfo): CheckResult {
        Timber.d("TEST_WHITE_LIST_CHECK, CheckHasBindCellphone ${whiteListUser.hasBindCellphone}")

        return if (whiteListUser.hasBindCellphone) {
            ACCESS_TO_POST
        } else{
            // Copying the inherited property into a local means the null check and the call below
            // use the same value.
            val nextChecker = nextChecker
            nextChecker?.checkAllowPost(whiteListUser)
                ?: NEED_TO_BIND_CELLPHONE
        }
    }
}
