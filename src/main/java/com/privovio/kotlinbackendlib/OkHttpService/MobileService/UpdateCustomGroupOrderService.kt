/*
 * Sends a new ordering of custom groups to the mobile backend through an asynchronous call, as a
 * map from Long keys to Int values.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.privovio.kotlinbackendlib.Tools
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.util.HashMap

class UpdateCustomGroupOrderService : GetServiceBase<UpdateCustomGroupOrderService.UpdateCustomGroupOrderParam, BaseResponse>() {
    data class UpdateCustomGroupOrderParam(val orderMap:HashMap<Long, Int>){
        /**
         * Rebuilt on every read as a new map with one entry, "ordermap", whose value is the string
         * Tools.toJson returns for orderMap. The service itself passes the whole param to the
         * backend method, not this map.
         */
        val postParam: HashMap<String,String>
            get() {
                val hashMap = HashMap<String, String>()

                hashMap.put("ordermap", Tools.toJson(orderMap))
                return hashMap


            }
    }

    override fun startGetServiceAsync(param: UpdateCustomGroupOrderParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.updateCustomGroupOrder(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
