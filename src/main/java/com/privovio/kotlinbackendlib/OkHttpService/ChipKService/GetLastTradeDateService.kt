/*
 * Fetches the latest trade date from the ChipK backend as a string and keeps it in a cache shared
 * by every instance. startGetServiceAsync returns a cached date to the result listener right away.
 * Otherwise it enqueues mCustomCallBack, which parses the JSON body with parseResponse, saves the
 * result in the cache and passes it to the listener.
 */
package com.privovio.kotlinbackendlib.OkHttpService.ChipKService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.OkHttpService.Variable.CacheManager
import com.privovio.kotlinbackendlib.Response.ErrorResponse
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class GetLastTradeDateService : GetServiceBase<Unit, String>() {
    companion object {
        /**
         * Because this lives in the companion, once any instance saves a date, every later start
         * on any instance returns it and never enqueues mCall.
         */
        val mCacheManager = CacheManager<String>()
    }

    // Parses the last trade date, caches it and hands it to the result listener; a failed call
    // reports a failure to it instead
    private val mCustomCallBack = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Failures go through mHandler.post, while onResponse below calls the listener
            // directly.
            mHandler.post { mOnResult.onFailure(ErrorResponse()) }
        }

        override fun onResponse(call: Call, response: Response) {
            // A response without a body returns here, so neither onResponse nor onFailure reaches
            // the listener.
            val body = response.body()?.string() ?: return
            val result = parseResponse(body)
            mCacheManager.saveCache(result)
            mOnResult.onResponse(result)
        }
    }

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        mCall = BackendService.getChipKService().getLastTradeDate()
        val cache = mCacheManager.getCache()
        // On a cache hit the listener is called before this method returns, and the call built
        // above is never enqueued.
        if(cache != null) {
            mOnResult.onResponse(cache)
            return
        }
        mCall.enqueue(mCustomCallBack)
    }

    /**
     * Gson fills dates from the JSON "Data" field, which holds rows of string columns.
     */
    private class LastDateResponse {
        @SerializedName("Data")
        val dates = ArrayList<ArrayList<String>>()
    }

    internal fun parseResponse(json: String): String {
        val type: Type = object : TypeToken<LastDateResponse>() {}.type
        val response = Gson().fromJson<LastDateResponse>(json, type)
        // Takes the first column of the last row. For example, Data [["d1"],["d2"]] gives "d2". An
        // empty Data array makes lastIndex -1, and the lookup throws.
        return response.dates[response.dates.lastIndex][0]
    }
}
