/*
 * Loads a page of paid media: GetPaidMediaListParam carries skip and fetch counts and the whole
 * param goes to the backend call. The reply goes to a CustomCallBack built in init, not the base
 * mCallback, and no mClass is set here.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetPaidMediaListResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetPaidMediaListService : GetServiceBase<GetPaidMediaListService.GetPaidMediaListParam, ArrayList<GetPaidMediaListResponse>>() {
    class GetPaidMediaListParam(val skipCount: Int, val fetchCount: Int) {
        val getParam: String

        init {
            // Example: skipCount 20 and fetchCount 10 give "skipCount=20&fetchCount=10".
            getParam = "skipCount=$skipCount&fetchCount=$fetchCount"
        }
    }

    /**
     * Created once per service instance in init and reused for every request this instance starts.
     */
    private val mCustomCallBack: CustomCallBack<ArrayList<GetPaidMediaListResponse>>
    override fun startGetServiceAsync(param: GetPaidMediaListParam) {
        super.startGetServiceAsync(param)
        mCall = BackendService.mobileService.getPaidMediaList(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCustomCallBack)
    }

    init {
        mCustomCallBack = CustomCallBack(this)
    }
}
