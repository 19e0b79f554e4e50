/* Stand-in written for this project: sign-in event listeners and logout. */
package com.privovio.loginlibrary.util

import android.content.Context
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener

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
    }

    internal fun log(event: LoginEvent) = listeners.forEach { it.onLogEvent(event) }
}
