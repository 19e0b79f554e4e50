/*
 * Fetches the ranking as an array of GuessBullBearRankInfo through a private callback. That
 * callback skips the base error-body parsing, reuses parseToResult for success replies and posts
 * each outcome to the main thread.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.CMPortalService.variable.GuessBullBearRankInfo
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ErrorResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class GetRankingService : GetServiceBase<GetRankingParam, Array<GuessBullBearRankInfo>>() {
    private val customCallBack = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            mHandler.post { mOnResult.onFailure(ErrorResponse()) }
        }

        // A non-success status is sent to onFailure; otherwise the reply body is parsed as the
        // array and sent to onResponse.
        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                // No body is consumed before returning, so closing here frees the connection.
                response.close()
                mHandler.post { mOnResult.onFailure(ErrorResponse()) }
                return
            }
            val json = response.body()?.string() ?: ""
            // parseToResult reads mClass, which startGetServiceAsync sets before the call is
            // enqueued.
            val result = parseToResult(json)
            mHandler.post { mOnResult.onResponse(result) }
        }
    }

    override fun startGetServiceAsync(param: GetRankingParam){
        super.startGetServiceAsync(param)
        this.mClass = Array<GuessBullBearRankInfo>::class.java
        // getRanking builds the Call from param; it is stored so that cancelService can cancel it.
        mCall = BackendService.CMPortalService.getRanking(param)
        FirebasePerfOkHttpClient.enqueue(mCall, customCallBack)
    }
}
