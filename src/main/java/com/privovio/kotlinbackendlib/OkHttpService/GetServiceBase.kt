/*
 * Base for the asynchronous GET services. A subclass's startGetServiceAsync sets mClass, builds
 * mCall and enqueues it with mCallback, which parses the reply on an OkHttp thread and posts the
 * result or an ErrorResponse to mOnResult on the main thread. setResultEvent must run before a
 * reply arrives.
 */
package com.privovio.kotlinbackendlib.OkHttpService

import android.os.Handler
import android.os.Looper
import com.privovio.kotlinbackendlib.OkHttpService.Variable.OnServiceResult
import com.privovio.kotlinbackendlib.Response.ErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 所有get方法的最底層父類別，這份共用的父類別主要會有下列屬性
 * mCall: 用來記錄okhttp3進行到哪個call
 * mClass: 用來記錄Response Body要parse到哪個物件
 * mCallback: 會是okhttp3用來判斷成敗的物件
 * mOnResult: 使用者透過在外面實作setResultEvent傳進來的物件，會再onFailure或onResponse時回呼
 * mHandler: 用來將使用者實作的mOnResult回呼切到main thread
 *
 * 所有這份共用的父類別主要會有下列方法
 * setResultEvent: 用來記錄使用者傳進來的事件
 * cancelService: 取消這次的呼叫
 * isExecuted: 該call是否已經執行
 * isCancel: 是否已經取消該service
 *
 * 所有這份共用的父類別主要會有下列可覆寫方法
 * startGetServiceAsync: 實際進行呼叫動作的method
 */
open class GetServiceBase<Param, Result> {
    protected lateinit var mCall:Call
    /**
     * Read by parseToResult, so subclasses must set it before enqueueing, or parsing throws for an
     * uninitialized lateinit.
     */
    lateinit var mClass: Class<Result>
        protected set

    protected val mCallback: Callback
    lateinit var mOnResult: OnServiceResult<Result>
        protected set
    val mHandler: Handler

    init {
        // Bound to the main looper, so every posted callback runs on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        // 將回應解析後切回main thread回呼mOnResult
        mCallback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.post { mOnResult.onFailure(ErrorResponse()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read once, before the status check, so both branches work on the
                // same string.
                val json = response.body()?.string() ?: ""
                if (response.isSuccessful) {
                    val result = parseToResult(json)
                    mHandler.post { mOnResult.onResponse(result) }
                } else {
                    // Gson returns null for an empty error body and malformed JSON is caught, so
                    // either way a blank ErrorResponse is sent.
                    val error: ErrorResponse? = try {
                        parseToErrorResponse(json)
                    } catch (e: JsonParseException) {
                        null
                    }
                    mHandler.post { mOnResult.onFailure(error ?: ErrorResponse()) }
                }
            }
        }
    }

    open fun setResultEvent(event: OnServiceResult<Result>) {
        mOnResult = event
    }

    open fun startGetServiceAsync(param: Param) {

    }

    fun cancelService() {
        // Calling this before startGetServiceAsync has assigned mCall does nothing.
        if(::mCall.isInitialized)
            mCall.cancel()
    }

    /**
     * There is no isInitialized guard here, so call this only after mCall is set.
     */
    fun isExecuted(): Boolean {
        return mCall.isExecuted
    }

    fun isCancel(): Boolean {
        return mCall.isCanceled
    }

    /**
     * Internal so that subclasses with their own callbacks can reuse the mClass-based parsing.
     */
    internal fun parseToResult(json:String):Result {
        var gson = Gson()
        return gson.fromJson(json, mClass)
    }

    private fun parseToErrorResponse(json:String):ErrorResponse? {
        return Gson().fromJson(json,ErrorResponse::class.java)
    }
}
