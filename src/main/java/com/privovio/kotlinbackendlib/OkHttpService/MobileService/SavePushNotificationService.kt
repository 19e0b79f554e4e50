/*
 * Saves a push notification token on the mobile backend in one of two ways: queued through the
 * instance method, or blocking through the companion saveToken. Both paths wrap the token in the
 * same parameter class and use the same backend method.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson

import java.io.IOException

class SavePushNotificationService:GetServiceBase<SavePushNotificationService.SavePushNotificationParam,BaseResponse>()
{
    class SavePushNotificationParam(var token:String="")

    override fun startGetServiceAsync(param: SavePushNotificationParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService!!.savePushNotificationToken(param)
        FirebasePerfOkHttpClient.enqueue(mCall,mCallback)
    }

    companion object {

        // Synchronous call to save the token.
        @Throws(IOException::class)
        fun saveToken(token:String):Boolean
        {
            // Stays false unless a call is built and the parsed reply reports success.
            var success:Boolean = false
            val mCall = BackendService.mobileService.savePushNotificationToken(SavePushNotificationParam(token))
            if(mCall!=null)
            {
                // Blocks the calling thread until the reply arrives, and network failures
                // propagate as IOException.
                val response = FirebasePerfOkHttpClient.execute(mCall)
                val result= response.body()?.string()
                // A missing body gives a null string, which Gson turns into null, so the result
                // falls back to false instead of throwing.
                success = Gson().fromJson(result,BaseResponse::class.java)?.isSuccess ?: false
            }
            return success
        }


    }

}
