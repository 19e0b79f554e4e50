/*
 * Marks notifications as read on the mobile backend by sending their ids as one comma-joined
 * string in an asynchronous call.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.util.ArrayList

class SetNotificationIsReadService:GetServiceBase<ArrayList<Long>,BaseResponse>()
{
    override fun startGetServiceAsync(param: ArrayList<Long>) {
        super.startGetServiceAsync(param)

        val builder = StringBuilder()
        var isFirst = true

        // Builds the string in list order, with a comma before every id but the first, so [3, 7,
        // 9] becomes "3,7,9". An empty list still sends the call, with no ids in the string.
        for( key in param)
        {
            if(!isFirst) {
                builder.append(",")
            }
            isFirst = false
            builder.append(key)
        }

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.setNotificationIsRead(builder.toString())
        FirebasePerfOkHttpClient.enqueue(mCall,mCallback)

    }

}
