/*
 * Keeps the current authorization status and expiry text in a process-wide cache and hands them
 * out as AuthInfo snapshots. The status is first read from SharedPreferenceManager when the
 * companion initializes, and the expiry always starts as "-". updateAuth overwrites both values,
 * and getAuthFromCache reads them.
 */
package com.privovio.daniel.module

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthManager : KoinComponent {
    enum class AuthStatus(val value: Int) {
        FREE(0), //未付費使用者
        PC_VERSION(2), //pc三倍版
        MOBILE(1), // 只有手機版
        ;

        companion object {
            /**
             * Unknown codes fall back to FREE, so fromInt(5) returns FREE.
             */
            fun fromInt(value: Int): AuthStatus {
                return when (value) {
                    FREE.value -> FREE
                    PC_VERSION.value -> PC_VERSION
                    MOBILE.value -> MOBILE
                    else -> FREE
                }
            }
        }
    }

    class AuthInfo(
        val authType: AuthStatus,
        val authTime: String
    ) {
        /**
         * True for both FREE and PC_VERSION, and false only for MOBILE.
         */
        val isFree: Boolean
            get() = authType != AuthStatus.MOBILE

        /**
         * Also true whenever the expiry text is exactly "-", which is the cache's starting value.
         */
        val isInTri: Boolean
            get() = (authType == AuthStatus.FREE || authTime == "-")
    }

    companion object : KoinComponent {
        val sharedPreferenceManager: SharedPreferenceManager by inject()
        private var authTypeCache: AuthStatus = sharedPreferenceManager.getAuthStatus()
        private var authExpTimeCache: String = "-"

        fun updateAuth(authType: AuthStatus, authTime: String) {
            authTypeCache = authType
            authExpTimeCache = authTime
        }

        fun getAuthFromCache(): AuthInfo {
            return AuthInfo(authTypeCache, authExpTimeCache)
        }
    }
}
