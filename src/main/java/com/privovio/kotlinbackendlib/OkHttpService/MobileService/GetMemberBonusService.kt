/*
 * Fetches a member's bonus: the string parameter goes to the mobile backend's getMemberBonus call,
 * and the reply is read into a GetMemberBonusResponse through the base class callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetMemberBonusService : GetServiceBase<String, GetMemberBonusService.GetMemberBonusResponse>() {
    class GetMemberBonusResponse {
        /**
         * Gson fills this from the JSON key "Bonus"; it stays 0 when the key is absent.
         */
        @SerializedName(value = "Bonus")
        var bonus: Int = 0
    }

    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)
        mClass = GetMemberBonusResponse::class.java
        mCall = BackendService.mobileService.getMemberBonus(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
