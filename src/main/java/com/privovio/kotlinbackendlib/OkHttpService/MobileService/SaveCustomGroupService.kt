/*
 * Asks the mobile backend to save a custom group, given by name, number and a list of strings,
 * through an asynchronous call. The whole parameter object goes to the backend method, and the
 * reply is typed as BaseResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.util.ArrayList

class SaveCustomGroupService : GetServiceBase<SaveCustomGroupService.SaveCustomGroupParam, BaseResponse>() {
    /**
     * The constructor arguments are copied into mutable properties, so callers can still change
     * them after construction and before the call is built.
     */
    class SaveCustomGroupParam(groupName: String, groupNo: Int, stockList: ArrayList<String>) {
        var customGroupName = groupName
        var customGroupNo = groupNo
        var customGroupList = stockList
    }

    override fun startGetServiceAsync(param: SaveCustomGroupParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.saveCustomGroupStockList(param)
        FirebasePerfOkHttpClient.enqueue(mCall,mCallback)
    }
}
