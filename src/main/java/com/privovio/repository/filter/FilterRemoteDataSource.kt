/*
 * Turns two callback-based backend requests, one for the monitor stock list and one for all filter
 * conditions, into suspend functions that return a Result. Each call creates a fresh service
 * object and registers a listener that resumes the coroutine exactly once: with the response, or
 * with an exception on a server error or a failure. It then starts the request and links coroutine
 * cancellation to the service's cancel method. Failures surface as Result.failure through
 * runCatching rather than being thrown to the caller.
 */
package com.privovio.repository.filter

import com.privovio.kotlinbackendlib.OkHttpService.CMPortalService.GetAllConditionService
import com.privovio.kotlinbackendlib.OkHttpService.CMPortalService.GetMonitorStockListService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.OnServiceResult
import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.repository.exception.CmoneyErrorException
import com.privovio.utils.LogEventController
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class FilterRemoteDataSource {

// INIT
	init {
		LogEventController.logEvent( "TEST_SCOPE", "FilterRemoteDataSource" )
	}

// 取得監控名單文字
	suspend fun getMonitorObjectList() : Result<GetMonitorStockListService.GetMonitorStockListResponse> =
		kotlin.runCatching {
			// Suspends until one of the three callbacks fires; a server error is wrapped in
			// CmoneyErrorException carrying its code and message so callers can tell it apart from
			// transport exceptions.
			suspendCancellableCoroutine { continuation ->
				val obs = GetMonitorStockListService()
				obs.setResultEvent( object : OnServiceResult<GetMonitorStockListService.GetMonitorStockListResponse> {
					override fun onResponse(result: GetMonitorStockListService.GetMonitorStockListResponse) {
						continuation.resume( result )
					}
					override fun onServerError( error: Error ) {
						continuation.resumeWithException( CmoneyErrorException( error.code, error.message ) )
					}
					override fun onException( exception: Exception ) {
						continuation.resumeWithException( exception )
					}
				} )
				obs.startGetServiceAsync( Unit )
				// If the caller's coroutine is cancelled while waiting, the running request is
				// cancelled too.
				continuation.invokeOnCancellation { obs.cancelService() }
			}
		}

// 	取得監控名單篩選條件
	suspend fun getFilterCondition(): Result<ColumnRowResponse>  =
		kotlin.runCatching {
			// Same suspend-and-resume pattern as the stock list call, here with the all-conditions
			// service.
			suspendCancellableCoroutine { continuation ->
				val obs = GetAllConditionService()
				obs.setResultEvent( object : OnServiceResult<ColumnRowResponse> {
					override fun onResponse(result: ColumnRowResponse) {
						continuation.resume( result )
					}
					override fun onServerError( error: Error ) {
						continuation.resumeWithException( CmoneyErrorException( error.code, error.message ) )
					}
					override fun onException( exception: Exception ) {
						continuation.resumeWithException( exception )
					}
				} )
				obs.startGetServiceAsync( Unit )
				continuation.invokeOnCancellation { obs.cancelService() }
			}
		}

}
