/*
 * Checks, for a posting user, whether the account has a bound cellphone and whether the given
 * WhiteListChecker allows posting, the latter run on the IO dispatcher; thrown exceptions become
 * failed Results.
 */
package com.privovio.daniel.repository.whitelist

import com.privovio.backend2.cellphone.service.CellphoneWeb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhiteListCheckRepositoryImpl(
    private val cellphoneWeb: CellphoneWeb,
    private val checker: WhiteListChecker
) : WhiteListCheckRepository {
    override suspend fun checkHasBindCellPhone(): Result<Boolean> {
        return runCatching {
            // A failed or missing account lookup, or an empty number, yields success(false).
            cellphoneWeb.getAccountInfo().getOrNull()
                ?.cellphone
                ?.isNotEmpty() ?: false
        }
    }

    override suspend fun checkIsWhiteList(whiteListUser: CheckWhiteListUserInfo): Result<CheckResult> {
        return withContext(Dispatchers.IO) {
            runCatching {
                checker.checkAllowPost(whiteListUser)
            }
        }
    }
}
