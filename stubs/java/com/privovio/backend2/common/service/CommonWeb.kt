/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.common.service

import com.privovio.backend2.base.Backend2Http
import com.privovio.backend2.base.post

data class InvocationSerialNumberResponse(val isSuccess: Boolean?)

data class AccessTokenResponse(val accessToken: String)

class CommonWeb internal constructor(private val http: Backend2Http) {
    /** Redeems a serial number for the signed-in member; isSuccess tells whether the back end accepted it. */
    suspend fun invocationSerialNumber(serialKey: String): Result<InvocationSerialNumberResponse> =
        http.post("Common/api/InvocationSerialNumber", mapOf("serialKey" to serialKey))

    /** A short-lived access token of the signed-in member (for the member web pages). */
    suspend fun getAccessToken(): Result<AccessTokenResponse> =
        http.post("Common/api/GetAccessToken", emptyMap<String, String>())
}
