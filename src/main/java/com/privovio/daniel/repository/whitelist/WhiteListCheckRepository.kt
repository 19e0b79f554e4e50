/*
 * Repository contract for the cellphone-binding lookup and the whitelist decision, both reporting
 * failure through Result.
 */
package com.privovio.daniel.repository.whitelist

interface WhiteListCheckRepository {

    /**
     * 取得用戶是否已綁定手機號碼
     */
    suspend fun checkHasBindCellPhone(): Result<Boolean>

    suspend fun checkIsWhiteList(whiteListUser: CheckWhiteListUserInfo): Result<CheckResult>
}
