/* Stand-in written for this project: the signed-in member's profile, read from what the stand-in
 * sign-in stored (no profile server here). */
package com.privovio.loginlibrary.util

import kotlin.math.abs

class MemberProfileCache(private val prefs: LoginLibrarySharedPreferenceManager) {

    class Data(
        val cellphone: String,
        val fbEmail: String?,
        val channelId: Long,
        val headImagePath: String?,
        val nickName: String
    )

    sealed class Update {
        object FromLocal : Update()
    }

    var data: Data = read()
        private set

    suspend fun update(update: Update) {
        when (update) {
            Update.FromLocal -> data = read()
        }
    }

    /** An account of digits is a cellphone sign-in, one with '@' an e-mail one. */
    private fun read(): Data {
        val account = prefs.userAccount
        return Data(
            cellphone = if (account.isNotEmpty() && account.all { it.isDigit() }) account else "",
            fbEmail = account.takeIf { '@' in it },
            channelId = if (prefs.memberGuid.isEmpty()) 0L else abs(prefs.memberGuid.hashCode().toLong()),
            headImagePath = null,
            nickName = account
        )
    }
}
