/*
 * Records the user's type as a Firebase Analytics user property, derived from an
 * AuthManager.AuthStatus. Callers get one cached instance from getInstance and then call
 * setUserProperty with the current status.
 */
package com.privovio.service

import android.content.Context
import com.privovio.module.AuthManager
import com.google.firebase.analytics.FirebaseAnalytics

class AudiencesService private constructor(context: Context) {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun setUserProperty(authStatus: AuthManager.AuthStatus) {
        // PC_VERSION and MOBILE write VALUE_PAID_USER_TYPE under KEY_USER_TYPE, and every other
        // status writes VALUE_FREE_USER_TYPE.
        when (authStatus) {
            AuthManager.AuthStatus.PC_VERSION,
            AuthManager.AuthStatus.MOBILE -> {
                setUserProperty(
                    KEY_USER_TYPE,
                    VALUE_PAID_USER_TYPE
                )
            }
            else -> {
                setUserProperty(
                    KEY_USER_TYPE,
                    VALUE_FREE_USER_TYPE
                )
            }
        }
    }

    private fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    companion object {
        private var instances: AudiencesService? = null

        private const val KEY_USER_TYPE = "usertype"
        private const val VALUE_PAID_USER_TYPE = "2"
        private const val VALUE_FREE_USER_TYPE = "1"

        /**
         * The first call builds and caches the instance. Later calls return that instance, and the
         * context they pass is not used.
         */
        fun getInstance(context: Context): AudiencesService {
            return instances ?: AudiencesService(context).apply {
                instances = this
            }
        }
    }
}
