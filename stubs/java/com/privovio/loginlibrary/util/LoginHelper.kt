/* Stand-in written for this project: sign-in event listeners and logout. */
package com.privovio.loginlibrary.util

import android.content.Context
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import org.koin.core.context.GlobalContext

object LoginHelper {
    private val listeners = mutableListOf<LoginEventListener>()

    fun registerEventListener(listener: LoginEventListener) {
        listeners += listener
    }

    /** Signs the member out: the guid and token go, the account stays to fill the page. */
    fun logOut(context: Context) {
        val prefs = LoginLibrarySharedPreferenceManager.getInstance(context)
        prefs.memberGuid = ""
        prefs.authToken = ""
        setIdentity("", "")
    }

    /** The back end answers as the member whose guid and token stand in the Koin BACKEND2_SETTING. */
    internal fun setIdentity(memberGuid: String, token: String) {
        GlobalContext.getOrNull()?.getOrNull<Setting>(BACKEND2_SETTING)?.identityToken = IdentityToken(memberGuid, token)
    }

    internal fun log(event: LoginEvent) = listeners.forEach { it.onLogEvent(event) }
}
