/*
 * Turns the callback-based GetCustomGroupAndListService into a suspend call. The coroutine is
 * suspended until one of the three callbacks resumes it. A server error becomes
 * CmoneyErrorException, other exceptions are resumed as they are, and a response resumes with its
 * value. runCatching then wraps the outcome in a Result. Cancelling the coroutine cancels the
 * running service.
 */
package com.privovio.repository.customgroup

import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetCustomGroupAndListService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.OnServiceResult
import com.privovio.kotlinbackendlib.Response.GetCustomGroupAndListResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.repository.exception.CmoneyErrorException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CustomGroupRemoteDataSource {
    suspend fun getCustomGroup(): Result<GetCustomGroupAndListResponse> {
        return runCatching {
            suspendCancellableCoroutine { continuation ->

                val service = GetCustomGroupAndListService()
                val result = object : OnServiceResult<GetCustomGroupAndListResponse> {

                    override fun onServerError(error: Error) {
                        // Carries the server's error code and message, so callers can tell server
                        // failures apart from transport exceptions.
                        val exception = CmoneyErrorException(error.code, error.message)
                        continuation.resumeWithException(exception)
                    }

                    override fun onException(exception: Exception) {
                        continuation.resumeWithException(exception)
                    }

                    override fun onResponse(
                        result: GetCustomGroupAndListResponse
                    ) {
                        continuation.resume(result)
                    }
                }
                service.setResultEvent(result)
                service.startGetServiceAsync(Unit)
                // Cancelling the waiting coroutine stops the request.
                continuation.invokeOnCancellation { service.cancelService() }
            }
        }
    }
}
