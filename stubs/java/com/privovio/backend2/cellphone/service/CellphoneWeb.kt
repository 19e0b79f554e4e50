/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.Backend2Http
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.post
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo

class CellphoneWeb internal constructor(private val http: Backend2Http) {
    /** The account of [param]'s member, or of the signed-in member when null. */
    suspend fun getAccountInfo(param: MemberApiParam? = null): Result<AccountInfo> =
        http.post("Cellphone/api/GetAccountInfo", param ?: emptyMap<String, String>())
}
