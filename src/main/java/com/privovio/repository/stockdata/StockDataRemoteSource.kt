/*
 * Turns two callback-based remote services into suspend functions that return Result. Each
 * function builds a service, attaches a listener that resumes the waiting coroutine with the
 * response or with an exception, starts the request asynchronously, and cancels the service if the
 * awaiting coroutine is cancelled. runCatching then turns any resumed exception into a failed
 * Result instead of throwing it to the caller.
 */
package com.privovio.repository.stockdata

import com.privovio.kotlinbackendlib.OkHttpService.CMPortalService.GetDisplayInfoFieldService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoParam
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetDtnoDataService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.OnServiceResult
import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.model.DisplayFieldEnum
import com.privovio.repository.exception.CmoneyErrorException
import com.privovio.utils.LogEventController
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class StockDataRemoteSource {

    init {
        LogEventController.logEvent("TEST_SCOPE", "StockDataRemoteSource")
    }

    /**
     * Suspends until the stock-info request reports back; a response yields a successful
     * DtnoResponse, while exceptions and server errors become Result.failure.
     */
    suspend fun getStockInfo(): Result<DtnoResponse> = runCatching {
        val dtnoResponse = suspendCancellableCoroutine<DtnoResponse> { continuation ->
            val getDtnoDataService = GetDtnoDataService().apply {
                // The listener is set here, before the request is started below, so it is in place
                // when the service reports.
                resultEvent = object : OnServiceResult<DtnoResponse> {
                    override fun onException(exception: Exception) {
                        continuation.resumeWithException(exception)
                    }

                    override fun onResponse(result: DtnoResponse) {
                        continuation.resume(result)
                    }

                    override fun onServerError(error: Error) {
                        // Server errors are thrown as CmoneyErrorException carrying the error's
                        // code and message, so callers can tell them apart from other exceptions.
                        continuation.resumeWithException(CmoneyErrorException(error.code, error.message))
                    }
                }
            }
            getDtnoDataService.startGetServiceAsync(DtnoParam(0, 6034571, "", "", "SPMode=2;DTMode=0;"))

            // Cancelling the awaiting coroutine also cancels the in-flight service call.
            continuation.invokeOnCancellation {
                getDtnoDataService.cancelService()
            }
        }
        dtnoResponse
    }

    suspend fun getStockDataField(displayFieldDataEnum: DisplayFieldEnum): Result<ColumnRowResponse> = runCatching {
        val columnRowResponse = suspendCancellableCoroutine<ColumnRowResponse> { continuation ->
            val getDisplayInfoFieldService = GetDisplayInfoFieldService().apply {
                resultEvent = object : OnServiceResult<ColumnRowResponse> {
                    override fun onException(exception: Exception) {
                        continuation.resumeWithException(exception)

                    }

                    override fun onResponse(result: ColumnRowResponse) {
                        continuation.resume(result)
                    }

                    override fun onServerError(error: Error) {
                        continuation.resumeWithException(CmoneyErrorException(error.code,error.message))
                    }
                }
            }
            // The request is keyed only by the enum's settingId.
            getDisplayInfoFieldService.startGetServiceAsync(displayFieldDataEnum.settingId)

            continuation.invokeOnCancellation {
                getDisplayInfoFieldService.cancelService()
            }
        }
        columnRowResponse
    }
}
