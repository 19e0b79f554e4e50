/*
 * Ends the chain with GUEST for a guest user and never grants ACCESS_TO_POST itself. Any other
 * user goes to the next checker, or gets NEED_TO_BIND_CELLPHONE if none follows.
 */
package com.privovio.daniel.repository.whitelist

import com.privovio.daniel.repository.whitelist.CheckResult.NEED_TO_BIND_CELLPHONE

class CheckIsGuest : WhiteListChecker() {

    override suspend fun checkAllowPost(whiteListUser: CheckWhiteListUserInfo): CheckResult =
        if (whiteListUser.isGuest) {
            CheckResult.GUEST
        } else {
            val nextChecker = nextChecker
            nextChecker?.checkAllowPost(whiteListUser)
                ?: NEED_TO_BIND_CELLPHONE
        }
}
