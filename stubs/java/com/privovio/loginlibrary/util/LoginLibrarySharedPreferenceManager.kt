/* Stand-in written for this project: where the stand-in sign-in keeps what the program reads back
 * (account, member guid, token, first use). */
package com.privovio.loginlibrary.util

import android.content.Context

class LoginLibrarySharedPreferenceManager private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("login_library", Context.MODE_PRIVATE)

    /** The last account signed in (kept after logout, to fill the sign-in page). */
    var userAccount: String
        get() = prefs.getString(KEY_ACCOUNT, "") ?: ""
        set(value) = prefs.edit().putString(KEY_ACCOUNT, value).apply()

    /** True until the first sign-in on this device. */
    var isFirstUseApp: Boolean
        get() = prefs.getBoolean(KEY_FIRST_USE, true)
        set(value) = prefs.edit().putBoolean(KEY_FIRST_USE, value).apply()

    /** The account as shown to the member. */
    val showAccount: String
        get() = userAccount

    /** Empty while signed out. */
    var memberGuid: String
        get() = prefs.getString(KEY_GUID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_GUID, value).apply()

    /** Empty while signed out. */
    var authToken: String
        get() = prefs.getString(KEY_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    companion object {
        private const val KEY_ACCOUNT = "user_account"
        private const val KEY_FIRST_USE = "is_first_use_app"
        private const val KEY_GUID = "member_guid"
        private const val KEY_TOKEN = "auth_token"

        @Volatile
        private var instance: LoginLibrarySharedPreferenceManager? = null

        fun getInstance(context: Context): LoginLibrarySharedPreferenceManager =
            instance ?: synchronized(this) {
                instance ?: LoginLibrarySharedPreferenceManager(context).also { instance = it }
            }
    }
}
