/*
 * Tags the Firebase Analytics user with a usertype property derived from the auth status: paid for
 * PC_VERSION or MOBILE, free otherwise. A single instance is created lazily through getInstance
 * and kept in the companion, so the FirebaseAnalytics client comes from the first context passed
 * and later contexts are ignored.
 */
package com.privovio.daniel.service

import android.content.Context
import com.privovio.daniel.module.AuthManager
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 受眾設定
 */
class AudiencesService private constructor(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * For example MOBILE sets usertype to 2, and any other status sets 1.
     */
    fun setUserProperty(authStatus: AuthManager.AuthStatus) {
        when (authStatus) {
            AuthManager.AuthStatus.PC_VERSION,
            AuthManager.AuthStatus.MOBILE -> {
                setUserProperty(KEY_USER_TYPE, VALUE_PAID_USER_TYPE)
            }
            else -> {
                setUserProperty(KEY_USER_TYPE, VALUE_FREE_USER_TYPE)
            }
        }
    }

    private fun setUserProperty(
        key: String,
        value: String
    ) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    companion object {
        private const val KEY_USER_TYPE = "usertype"
        private const val VALUE_PAID_USER_TYPE = "2"
        private const val VALUE_FREE_USER_TYPE = "1"
        private var instances: AudiencesService? = null
        fun getInstance(context: Context): AudiencesService {
            return instances ?: AudiencesService(context).also { instances = it }
        }
    }
}
