/*
 * Holds process-wide authorization state in a companion object. The status is read once from the
 * Koin-provided SharedPreferenceManager, and the expiry starts as "-" until updateAuth replaces
 * both. getAuthFromCache wraps the current pair in an AuthInfo.
 */
package com.privovio.module

import org.koin.core.KoinComponent

class AuthManager : KoinComponent {

  companion object : KoinComponent {

    private val rootScope = getKoin().rootScope

    private val sharedPreferenceManagerDelegate by lazy {
      rootScope.get<SharedPreferenceManager>()
    }

    /**
     * Read only on first companion access, so later preference changes reach this cache only
     * through updateAuth.
     */
    private var authTypeCache =
      getSharedPreferenceManager().getAuthStatus()

    private var authExpTimeCache: String = "-"


    fun updateAuth(authType: AuthStatus, authTime: String) {
      authTypeCache = authType
      authExpTimeCache = authTime
    }

    fun getAuthFromCache(): AuthInfo {
      return AuthInfo(
        authTypeCache,
        authExpTimeCache
      )
    }

    fun getSharedPreferenceManager(): SharedPreferenceManager {
      return sharedPreferenceManagerDelegate
    }
  }

  class AuthInfo(
    val authType:AuthStatus,
    val authTime:String,
  ){
    val isFree: Boolean
      get() = authType != AuthStatus.MOBILE

    val isInTri: Boolean
      get() = authType == AuthStatus.FREE || authTime == "-"
  }

  enum class AuthStatus(val value: Int) {
    FREE(0),

    PC_VERSION(2),

    MOBILE(1);

    companion object {
      /**
       * Any unknown int falls back to FREE.
       */
      fun fromInt(value: Int): AuthStatus {
        return when (value) {
          FREE.value->FREE
          PC_VERSION.value-> PC_VERSION
          MOBILE.value-> MOBILE
          else -> FREE
        }
      }
    }
  }
}
