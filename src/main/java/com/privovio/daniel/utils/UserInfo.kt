/*
 * Holds a logged-in member's guid and token, and builds MemberApiParam from them with app id 17.
 */
package com.privovio.daniel.utils

import com.privovio.backend2.base.model.request.MemberApiParam

/** 登入的會員資訊 */
class UserInfo {
    var guid = ""
    var authToken = ""

    fun getMemberApiParam(): MemberApiParam =
        MemberApiParam(
            appId = 17,
            memberGuid = guid,
            token = authToken
        )
}
