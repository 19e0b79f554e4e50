/*
 * memberApiParam builds a new MemberApiParam on every read, so it always uses the current guid and
 * authToken.
 */
package com.privovio.utils

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.model.variable.AppSetting

class UserInfo {
    var guid = ""
    var authToken = ""
    val memberApiParam: MemberApiParam
        get() = MemberApiParam(AppSetting.APP_ID.value, guid, authToken)
}
