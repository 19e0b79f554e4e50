package com.privovio.android_backend.util

import com.privovio.android_backend.exception.EmptyBodyException
import com.privovio.android_backend.response.error.CMoneyError
import com.privovio.android_backend.service.ServerException
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response

/**
 * Retrofit's body() is also null for non-2xx responses, so those end up here as EmptyBodyException
 * unless checkIsSuccessful runs first.
 */
fun <T1 : Response<T2>, T2> T1.requireBody(): T2 = body() ?: throw EmptyBodyException()
/**
 * Returns the same response so calls can chain, e.g. checkIsSuccessful().requireBody().
 */
fun <T1 : Response<T2>, T2> T1.checkIsSuccessful(): T1 {
    if (!isSuccessful) throw HttpException(this)
    return this
}

/**
 * Get [Response] body
 *
 * @param gson A gson instance to parse error body string
 * @return retrofit [Response] body
 * @throws EmptyBodyException if http code is 2XX but body is null
 * @throws HttpException if http code is not 2XX and not 4XX
 * @throws ServerException if http code is 4XX, parsed from the error body as [CMoneyError]
 */
fun <T : Any, T1 : Response<T>> T1.getResponse(gson: Gson): T {
    if (this.isSuccessful) {
        return body() ?: throw EmptyBodyException()
    }
    // Only 4xx bodies are parsed as CMoneyError; 3xx and 5xx fall through to HttpException.
    if (this.code() in 400..499) {
        val errorString = this.errorBody()?.string()
        val cmoneyError = gson.fromJson(errorString, CMoneyError::class.java)

        // When errorDetail is absent the exception carries code -1 and an empty message.
        val errorCode = cmoneyError?.errorDetail?.code ?: -1
        val errorMessage = cmoneyError?.errorDetail?.message ?: ""
        throw ServerException(
            errorCode,
            errorMessage
        )
    }
    throw HttpException(this)
}
