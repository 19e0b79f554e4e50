/*
 * Passes a paid user; an unpaid user goes to the next checker, and with no next checker the result
 * is NEED_TO_BIND_CELLPHONE, the same value the cellphone check returns.
 */
package com.privovio.daniel.repository.whitelist

import com.privovio.daniel.repository.whitelist.CheckResult.ACCESS_TO_POST
import com.privovio.daniel.repository.whitelist.CheckResult.NEED_TO_BIND_CELLPHONE
import timber.log.Timber

class CheckHasPaid : WhiteListChecker() {

    override suspend fun checkAllowPost(whiteListUser: CheckWhiteListUserInfo): CheckResult {
        Timber.d("TEST_WHITE_LIST_CHECK, CheckHasPaid ${whiteListUser.hasPaid}")

        return if (whiteListUser.hasPaid) {
            ACCESS_TO_POST
        } else {
            val nextChecker = nextChecker
            nextChecker?.checkAllowPost(whiteListUser)
                ?: NEED_TO_BIND_CELLPHONE
        }
    }
}
