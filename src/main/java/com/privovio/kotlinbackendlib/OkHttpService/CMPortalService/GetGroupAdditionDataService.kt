/*
 * Fetches group addition data as a map from String keys to lists of Strings. It bypasses mClass
 * and the base mCallback, using its own callback that parses with a Gson TypeToken and posts the
 * outcome to the main thread.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ErrorResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class GetGroupAdditionDataService : GetServiceBase<Unit, HashMap<String, ArrayList<String>>>() {
    // 回傳為泛型map，無法用mClass解析，改以TypeToken解析
    protected val customCallBack: Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            mHandler.post { mOnResult.onFailure(ErrorResponse()) }
        }

        // Error statuses and bodies that do not parse to a map go to onFailure; otherwise the
        // map is passed to onResponse.
        override fun onResponse(call: Call, response: Response) {
            // The body is read before the status check, so the stream is consumed on both paths; a
            // missing body becomes an empty string.
            val json = response.body()?.string() ?: ""
            if (!response.isSuccessful) {
                // Unlike the base callback, the error body is not parsed here, so a blank
                // ErrorResponse is sent.
                mHandler.post { mOnResult.onFailure(ErrorResponse()) }
                return
            }
            val mapToken = object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type
            val map = try {
                Gson().fromJson<HashMap<String, ArrayList<String>>>(json, mapToken)
            } catch (e: JsonParseException) {
                null
            }
            // Gson yields null for an empty body, so an empty reply fails here just like malformed
            // JSON caught above.
            if (map == null) {
                mHandler.post { mOnResult.onFailure(ErrorResponse()) }
                return
            }
            mHandler.post { mOnResult.onResponse(map) }
        }
    }

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mCall = BackendService.CMPortalService.getGroupAdditionalData()
        // customCallBack replaces mCallback, so mClass is never needed for this service.
        FirebasePerfOkHttpClient.enqueue(mCall, customCallBack)
    }
}
