/*
 * Loads a person's activity history as an array of GuessBullBearHistory using its own callback. A
 * non-success status fails with a blank ErrorResponse, and a success body is parsed with the base
 * parseToResult and posted to the main thread.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.CMPortalService.variable.GuessBullBearHistory
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ErrorResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class GetPersonActivityHistoryService : GetServiceBase<GetPersonActivityHistoryParam, Array<GuessBullBearHistory>>() {
    private val customCallBack = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            mHandler.post { mOnResult.onFailure(ErrorResponse()) }
        }

        // A non-success status is sent to onFailure; otherwise the reply body is parsed as the
        // array and sent to onResponse.
        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                // The body is left unread on this path, so closing the response releases its
                // connection.
                response.close()
                mHandler.post { mOnResult.onFailure(ErrorResponse()) }
                return
            }
            // The body is read only after the status check; a missing body becomes an empty
            // string.
            val json = response.body()?.string() ?: ""
            val result = parseToResult(json)
            mHandler.post { mOnResult.onResponse(result) }
        }
    }

    override fun startGetServiceAsync(param: GetPersonActivityHistoryParam){
        super.startGetServiceAsync(param)
        // This array class is what parseToResult hands to Gson, so the reply is expected to be a
        // JSON array.
        this.mClass = Array<GuessBullBearHistory>::class.java
        mCall = BackendService.CMPortalService.getPersonActivityHistory(param)
        FirebasePerfOkHttpClient.enqueue(mCall, customCallBack)
    }
}
